/*
 * Picasso target that saves a downloaded bitmap to dir/fileName and displays nothing;
 * PromiseAdapter creates one for each uncached icon.
 */
package com.calritro.cart;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

class ImageSaveTarget implements Target {

    final PromiseAdapter promiseAdapter;
    final File dir;
    final String fileName;

    ImageSaveTarget(PromiseAdapter promoseAdapter, File dir, String fileName) {
        this.promiseAdapter = promoseAdapter;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // Picasso calls this on the main thread, so the encode and disk write move to a new
        // thread. Failures are ignored, so a failed download leaves no file and a later bind
        // fetches the image again.
        new Thread(new SaveBitmapTask(this,bitmap)).start();
    }




    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}

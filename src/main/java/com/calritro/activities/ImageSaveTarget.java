/*
 * Receives a bitmap from a Picasso load and passes it to a new thread running BitmapSaveRunnable,
 * which writes it to dir/fileName; failed loads and placeholders are ignored.
 */
package com.calritro.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

class ImageSaveTarget implements Target {
    final File dir;
    final String fileName;
    final TeldetraRatingActvity activity;
    ImageSaveTarget( TeldetraRatingActvity activity, File dir, String fileName) {
        this.activity=activity;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // Picasso delivers this callback on the main thread, so the file write is moved onto its
        // own thread.
        new Thread(new BitmapSaveRunnable(this, bitmap)).start();
    }
}

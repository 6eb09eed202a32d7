/*
 * Picasso target that saves each loaded bitmap by starting a BitmapSaveTask on a new thread,
 * keeping the file write off the callback. Failed loads and the prepare step do nothing, so no
 * file is written for them.
 */
package com.calritro.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

class ImageSaveTarget implements Target {

    final File directory;
    final String fileName;
    AdapterRecommndedSdOffNew adapter;

    ImageSaveTarget(AdapterRecommndedSdOffNew adapter, File directory, String fileName) {
        this.adapter = adapter;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        new Thread(new BitmapSaveTask(this, bitmap)).start();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}

/*
 * Picasso target that receives a downloaded bitmap and passes it, with this target's directory and
 * file name, to a BitmapSaveRunnable on a new thread, so the disk write does not run on the
 * callback's thread. The failure and placeholder callbacks do nothing.
 */
package com.calritro.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

class BitmapSaveTarget implements Target {
    final File directory;
    final String fileName;
    final RecommendationTeldetraAdapter adapter;

    BitmapSaveTarget(RecommendationTeldetraAdapter adapter, File directory, String fileName) {
        this.adapter = adapter;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        new Thread(new BitmapSaveRunnable(this, bitmap)).start();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}

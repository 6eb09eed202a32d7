/*
 * Picasso target that hands a downloaded banner bitmap to a SaveBitmapTask on a new thread, which
 * writes it as fileName inside file; load failures and the placeholder stage do nothing.
 */
package adapters.product;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

class BannerTarget implements Target {
    final NotificationAdapter adapter;
    final File file;
    final String fileName;

    BannerTarget(NotificationAdapter adapter, File file, String fileName) {
        this.adapter = adapter;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // Runs the PNG compression and file write off the callback thread so they do not block it.
        new Thread(new SaveBitmapTask(this, bitmap)).start();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}

/*
 * Writes a loaded bitmap as a PNG file named by an ImageSaveTarget's dir and fileName, on whatever
 * thread runs it, and closes the stream whenever one was opened.
 */
package com.calritro.activities;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveRunnable implements Runnable {
    final ImageSaveTarget target;
    final Bitmap bitmap;

    BitmapSaveRunnable(ImageSaveTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override public void run() {
        File file = new File(target.dir, target.fileName);
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

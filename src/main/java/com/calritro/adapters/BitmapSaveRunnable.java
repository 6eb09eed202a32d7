/*
 * Writes a loaded bitmap to disk as a PNG on whichever thread runs it. The file is named from the
 * directory and file name held by its BitmapSaveTarget. Stream errors are printed, and the stream
 * is closed whenever it was opened.
 */
package com.calritro.adapters;

import android.graphics.Bitmap;

import com.calritro.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveRunnable implements Runnable {
    final BitmapSaveTarget target;
    final Bitmap bitmap;

    BitmapSaveRunnable(BitmapSaveTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = new File(target.directory, target.fileName);
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            // Android's compressor ignores the quality value of 100 for lossless PNG, and the
            // whole bitmap goes to the opened stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ostream != null) {
                    ostream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!AppConstants.DEBUG)
            new StringBuilder().append("image saved to >>>").append(file.getAbsolutePath());
    }
}

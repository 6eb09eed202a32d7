/*
 * Writes one bitmap as a PNG into the directory, under the file name, held by an ImageSaveTarget,
 * replacing any file of that name. It runs on whatever thread starts it; ImageSaveTarget starts it
 * on a new thread.
 */
package com.calritro.adapters;

import android.graphics.Bitmap;

import com.calritro.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveTask implements Runnable {
    private final ImageSaveTarget target;
    private final Bitmap bitmap;

    BitmapSaveTask(ImageSaveTarget imageSaveTarget, Bitmap bitmap) {
        this.target = imageSaveTarget;
        this.bitmap = bitmap;
    }

    @Override public void run() {
        File file = new File(target.directory, target.fileName);
        // Skips the write when the name resolves outside the directory, e.g. a name containing ../
        // segments.
        if (!isInsideDirectory(target.directory, file)) {
            return;
        }
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether or not writing succeeded; if opening failed, the stream is
            // still null and nothing is closed.
            try {
                if (ostream != null) {
                    ostream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(!AppConstants.IS_RELEASE)
            new StringBuilder().append("image saved to >>>").append(file.getAbsolutePath());
    }

    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}

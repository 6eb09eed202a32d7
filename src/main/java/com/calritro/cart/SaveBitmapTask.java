/*
 * Writes an ImageSaveTarget's bitmap as a PNG to that target's dir and fileName, on the thread the
 * target starts.
 */
package com.calritro.cart;

import android.graphics.Bitmap;

import com.calritro.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask implements Runnable {

    final ImageSaveTarget imageSaveTarget;
    final Bitmap bitmap;

    SaveBitmapTask(ImageSaveTarget imageSaveTarget,Bitmap bitmap) {
        this.imageSaveTarget = imageSaveTarget;
        this.bitmap = bitmap;
    }

    /**
     * A canonical-path prefix test with a trailing separator. A name like "../x.png" resolves
     * outside dir and fails, so run returns without writing.
     */
    private static boolean isWithin(File dir, File file) throws IOException {
        return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }

    public void run() {

        File mypath = new File(imageSaveTarget.dir,imageSaveTarget.fileName);
        FileOutputStream fos = null;
        try {
            if (!isWithin(imageSaveTarget.dir, mypath)) {
                return;
            }
            fos = new FileOutputStream(mypath);
            // PNG encoding ignores the quality value. IOExceptions from opening or closing are
            // printed and otherwise swallowed, so the target never learns of a failure.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!AppConstants.DISABLE_LOGS) {
           new StringBuilder().append("image saved to >>>").append(mypath.getAbsolutePath());
        }

    }
}

/*
 * Runnable that BannerTarget starts on a new thread to write a downloaded bitmap as a PNG named
 * fileName inside the target's directory. A name whose canonical path falls outside that directory
 * is refused. I/O errors are printed, and the stream is closed in finally on every path.
 */
package adapters.product;

import android.graphics.Bitmap;

import com.calritro.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask implements Runnable {
    final BannerTarget target;
    final Bitmap bitmap;

    SaveBitmapTask(BannerTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File myImageFile = new File(target.file, target.fileName);

        FileOutputStream fos = null;

        try {

            // Checks before opening the stream, so a name that escapes the directory never creates
            // a file.
            if (!isInsideDirectory(target.file, myImageFile)) {
                return;
            }

            fos = new FileOutputStream(myImageFile);

            // PNG is lossless, so the quality value of 100 has no effect on the output.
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

        if (!AppConstants.isDebug) {
            new StringBuilder().append("image saved to >>>").append(myImageFile.getAbsolutePath());
        }
    }

    /**
     * Unlike the adapter's check this throws IOException, which run catches and prints, skipping
     * the write.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String basePath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}

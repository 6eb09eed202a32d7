package app.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads an image file off the main thread. execute takes the file's path; onPostExecute receives
 * its bytes, or an empty array when the file cannot be read.
 */
public abstract class ImageLoadTask extends AsyncTask<String, Void, Object> {

    @Override
    protected Object doInBackground(String... paths) {
        try {
            return Files.readAllBytes(new File(paths[0]).toPath());
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        }
    }
}

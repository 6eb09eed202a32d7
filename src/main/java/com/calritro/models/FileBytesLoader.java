/*
 * Reads a whole file into a byte array and hands it to a PlayerVisualizerSeekbar. loadBytesAsync
 * does the read on an AsyncTask worker thread, then passes the bytes to the seekbar and redraws it
 * on the UI thread.
 */
package com.calritro.models;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class FileBytesLoader {

    public static byte[] readFileBytes(File file) {
        // The buffer is sized from file.length(); a missing file reports length 0, which gives an
        // empty array.
        byte[] b = new byte[(int) file.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(file));
            bis.read(b, 0, b.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An open or read failure is only printed, and the buffer is returned anyway, so callers
        // always get an array the size of the file even if it was never filled.
        return b;
    }

    /**
     * The context must be an Activity, because onPostExecute casts it to Activity to call
     * runOnUiThread; any other Context throws ClassCastException.
     */
    public static void loadBytesAsync(final Context context, final File file, final PlayerVisualizerSeekbar seekbar) {

        AsyncTask<Void, Void, byte[]> task = new AsyncTask<Void, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Void... voids) {
                byte[] bytes=readFileBytes(file);
                return bytes;
            }

            @Override
            protected void onPostExecute(final byte[] bytes) {
                super.onPostExecute(bytes);
                String.valueOf(bytes.length);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setBytes is followed by invalidate so that the seekbar redraws with the
                        // new data.
                        seekbar.setBytes(bytes);
                        seekbar.invalidate();

                    }
                });
            }
        };
        task.execute();
    }
}

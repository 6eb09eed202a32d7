/*
 * Turns the byte array that the image load hands to onPostExecute into a bitmap, stores it as the
 * profile activity's selected image, then starts that activity's profile picture upload.
 */
package com.calritro.activities;

import android.graphics.BitmapFactory;

import app.util.ImageLoadTask;

class LoadBitmapTask extends ImageLoadTask {

    final UserProfileActivity activity;


    LoadBitmapTask(UserProfileActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onBitmapBytesLoaded(byte[] bytes) {
        activity.selectedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        activity.uploadProfileImage();
    }

    @Override
    protected void onPostExecute(Object result) {
        onBitmapBytesLoaded((byte[]) result);
    }
}

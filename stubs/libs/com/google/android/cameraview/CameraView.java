// Stand-in for CameraView (com.google.android.cameraview, a sample library no registry serves): the camera
// preview area. No camera is reached here; it only keeps whether the preview was started.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private boolean cameraOpened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        cameraOpened = true;
    }

    public void stop() {
        cameraOpened = false;
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }
}

/*
 * When an autofocus pass ends, takes a picture and hands the JPEG to the activity's
 * pictureCallback, whatever the focus result; it skips the shot when camera is null.
 */
package com.velmeria.activity;

import android.hardware.Camera;

class CaptureAutoFocusCallback implements Camera.AutoFocusCallback {
    final CapturePhotoActivity activity;

    CaptureAutoFocusCallback(CapturePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (activity.camera != null) {

            activity.camera.takePicture(null, null, activity.pictureCallback);
        }
    }
}

/*
 * Click handler that starts an autofocus pass on the activity's camera; CaptureAutoFocusCallback
 * then takes the picture, so one click means focus and then capture.
 */
package com.velmeria.activity;

import android.view.View;

final class CaptureFocusListener implements View.OnClickListener {
    final CapturePhotoActivity activity;

    CaptureFocusListener(CapturePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.camera != null) {
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}

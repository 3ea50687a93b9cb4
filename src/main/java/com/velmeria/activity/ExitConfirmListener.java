/*
 * Click handler for the "Yes" button of TopActivity's exit prompt: it finishes the activity, then
 * calls ActivityCompat.a on it.
 */
package com.velmeria.activity;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    ExitConfirmListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If either call throws, the catch repeats the same two calls once; an exception thrown
        // there is not caught.
        try {
            activity.finish();
            ActivityCompat.a(activity);
            return;
        } catch (Exception e) {
            activity.finish();
            ActivityCompat.a(activity);
        }
    }
}

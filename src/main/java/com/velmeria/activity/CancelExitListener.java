/*
 * Click handler for the "No" button of TopActivity's exit prompt; it only cancels the dialog and
 * leaves the activity running.
 */
package com.velmeria.activity;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
    final TopActivity activity;

    CancelExitListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

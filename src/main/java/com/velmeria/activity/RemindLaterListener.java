/*
 * Handler for "Remind me later": it only dismisses the rate dialog, so launch counting goes on and
 * the dialog can come back on a later launch.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
    final Dialog dialog;

    RemindLaterListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}

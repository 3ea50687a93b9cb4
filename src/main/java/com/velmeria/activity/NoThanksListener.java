/*
 * Handler for the rate dialog's "No, thanks" button: it stores the "dontshowagain" flag, which
 * makes showRateIfNeeded return early on later launches, then dismisses the dialog.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    NoThanksListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // With a null editor nothing is stored and only the dialog closes.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}

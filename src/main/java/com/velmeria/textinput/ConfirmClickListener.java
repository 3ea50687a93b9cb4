/*
 * Click listener for the done button that calls the dialog's confirm, which dismisses it and
 * reports the text.
 */
package com.velmeria.textinput;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    ConfirmClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}

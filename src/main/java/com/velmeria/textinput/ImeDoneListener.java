/*
 * Lets the keyboard's Done action confirm the dialog, the same as the done button.
 */
package com.velmeria.textinput;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ImeDoneListener implements TextView.OnEditorActionListener {
    final TextInputDialog dialog;

    ImeDoneListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks Done as handled, while any other action returns false so the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.confirm();
            return true;
        }
        return false;
    }
}

/*
 * Runnable that the dialog's show posts after a delay. It gets the input method service from the
 * input field's context and toggles the soft keyboard.
 */
package com.velmeria.textinput;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final TextInputDialog dialog;

    ShowKeyboardTask(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) dialog.input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

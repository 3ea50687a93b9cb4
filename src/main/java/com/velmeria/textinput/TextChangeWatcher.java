/*
 * Supplies an edit-text listener whose three callbacks all do nothing, so attaching it to a field
 * changes nothing about how the field behaves.
 */
package com.velmeria.textinput;

import android.text.Editable;
import android.text.TextWatcher;

// No-op: the dialog reads the field only when the text is confirmed, so edits need no handling.
class TextChangeWatcher implements TextWatcher {
    /**
     * The dialog argument is accepted but never stored.
     */
    TextChangeWatcher(TextInputDialog dialog) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}
}

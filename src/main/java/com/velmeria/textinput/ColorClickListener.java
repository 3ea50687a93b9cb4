/*
 * Click listener that forwards a tap to the owning dialog's openColorPicker, which shows the color
 * picker.
 */
package com.velmeria.textinput;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    ColorClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openColorPicker();
    }
}

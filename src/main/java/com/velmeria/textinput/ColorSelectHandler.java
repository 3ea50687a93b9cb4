/*
 * Receives the color picker's result. Cancel leaves the dialog untouched. OK stores the chosen
 * color on the dialog and applies it to its input field.
 */
package com.velmeria.textinput;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorSelectHandler implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final TextInputDialog dialog;

    ColorSelectHandler(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {}

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        this.dialog.color = color;
        this.dialog.input.setTextColor(this.dialog.color);
    }
}

/*
 * Click listener that calls the dialog's showFonts, which fills the dialog's grid with the
 * available fonts to pick from.
 */
package com.velmeria.textinput;

import android.view.View;

class FontClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    FontClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showFonts();
    }
}

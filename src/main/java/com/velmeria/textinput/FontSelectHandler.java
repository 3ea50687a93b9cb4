/*
 * Applies a font picked from the grid. The item string is kept as the font name and used as an
 * asset path to build the typeface shown in the input.
 */
package com.velmeria.textinput;

import android.graphics.Typeface;
import android.view.View;

import com.velmeria.OnItemClickListener;

class FontSelectHandler implements OnItemClickListener {
    final TextInputDialog dialog;

    FontSelectHandler(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View v, String item, int position) {
        dialog.fontName = item;
        dialog.typeface = Typeface.createFromAsset(dialog.getContext().getAssets(), dialog.fontName);
        dialog.input.setTypeface(dialog.typeface);
    }
}

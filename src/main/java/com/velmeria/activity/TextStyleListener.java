package com.velmeria.activity;

import android.graphics.Typeface;
import android.view.View;

import com.velmeria.textinput.ColorStickerView;
import com.velmeria.textinput.TextInputDialog;

class TextStyleListener implements TextInputDialog.OnTextConfirmedListener {

    final Decorate decorate;

    TextStyleListener(Decorate decorate) {
        this.decorate = decorate;
    }

    /**
     * cont must be a ColorStickerView, or the cast throws ClassCastException. Text, colour and
     * typeface are all applied to that view.
     */
    @Override
    public void onTextConfirmed(View cont,String text, int cint,Typeface sfont) {
        ColorStickerView content = (ColorStickerView)cont;
        content.setText(text);
        content.setfontcolor(cint);
        content.setfontfamily(sfont);
    }
}

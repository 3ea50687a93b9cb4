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
     * view must be a ColorStickerView, or the cast throws ClassCastException. Text, colour and
     * typeface are all applied to that view.
     */
    @Override
    public void onTextConfirmed(View view,String text, int color,Typeface typeface) {
        ColorStickerView content = (ColorStickerView)view;
        content.setText(text);
        content.setfontcolor(color);
        content.setfontfamily(typeface);
    }
}

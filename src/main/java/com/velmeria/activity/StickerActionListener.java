/*
 * Handles one ColorStickerView's actions for Decorate: removal drops the sticker from stickerViews
 * and canvasFrame, selection moves edit mode onto the tapped sticker, bring-to-front reorders
 * stickerViews, and options opens optionsPopup for that sticker.
 */
package com.velmeria.activity;

import com.velmeria.textinput.ColorStickerView;

class StickerActionListener implements ColorStickerView.ActionListener {

    final Decorate decorate;
    final ColorStickerView sticker;

    StickerActionListener(Decorate decorate, ColorStickerView sticker
    ) {
        this.decorate = decorate;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        // Removes this listener's sticker from both the list and canvasFrame so the two stay in
        // step.
        decorate.stickerViews.remove(sticker);
        decorate.canvasFrame.removeView(sticker);
    }

    @Override
    public void onSelect(ColorStickerView colorStickerView) {
        if (decorate.selectedSticker != null)
            decorate.selectedSticker.setInEdit(false);
        // selectedColorSticker is dereferenced with no null check, so it must already be set when
        // onSelect runs; selectedSticker, by contrast, may be null.
        decorate.selectedColorSticker.setInEdit(false);
        decorate.selectedColorSticker = colorStickerView;
        decorate.selectedColorSticker.setInEdit(true);
    }

    @Override
    public void onBringToFront(ColorStickerView colorStickerView) {
        int index = decorate.stickerViews.indexOf(colorStickerView);
        // A sticker that is already last in stickerViews is left where it is. Otherwise it moves
        // to the end: with size 4 and index 1, it is removed and then appended at index 3.
        if (index == decorate.stickerViews.size() - 1)
            return;
        ColorStickerView  stickerView = (ColorStickerView) decorate.stickerViews.remove(index);
        decorate.stickerViews.add(decorate.stickerViews.size(), stickerView);
    }

    @Override
    public void onOptions(ColorStickerView colorStickerView) {
        decorate.optionsPopup.setCurrentItem(colorStickerView);
        decorate.optionsPopup.show();
    }
}

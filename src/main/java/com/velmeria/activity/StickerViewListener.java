/*
 * Per-sticker callbacks that keep Decorate's stickerViews list and selection in step: removal
 * drops the sticker from the list and the canvas, focus moves edit mode to the touched sticker,
 * and raise moves it to the end of the list.
 */
package com.velmeria.activity;

import com.velmeria.textinput.StickerView;

final class StickerViewListener implements StickerView.OperationListener {
    final Decorate decorate;
    final StickerView sticker;

    StickerViewListener(Decorate decorate, StickerView sticker) {
        this.decorate = decorate;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        decorate.stickerViews.remove(sticker);
        decorate.canvasFrame.removeView(sticker);
    }

    @Override
    public void onFocus(StickerView mCurrentSticker) {
        if (decorate.selectedColorSticker != null) {
            decorate.selectedColorSticker.setInEdit(false);
        }
        // selectedSticker is dereferenced without a check, so it must be non-null here, unlike
        // selectedColorSticker.
        decorate.selectedSticker.setInEdit(false);
        decorate.selectedSticker = mCurrentSticker;
        decorate.selectedSticker.setInEdit(true);
    }

    @Override
    public void onRaise(StickerView mCurrentSticker) {
        final int indexOfSticker = decorate.stickerViews.indexOf(mCurrentSticker);
        // The last index counts as the top, so with 3 stickers index 2 returns early; otherwise
        // [A,B,C] raising A gives [B,C,A]. The sticker must be in the list, since indexOf gives -1
        // and remove(-1) throws.
        if (indexOfSticker == decorate.stickerViews.size() - 1) {
            return;
        }
        final StickerView toTop = (StickerView) decorate.stickerViews.remove(indexOfSticker);
        decorate.stickerViews.add(decorate.stickerViews.size(), toTop);
    }
}

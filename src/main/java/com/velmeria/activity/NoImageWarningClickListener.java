/*
 * When sourceBitmap is null, shows a short toast asking the user to choose an image; otherwise
 * takes any selected stickers out of edit mode and shows thumbnailScroll while hiding the frame
 * and sticker lists.
 */
package com.velmeria.activity;

import android.view.View;
import android.widget.Toast;

class NoImageWarningClickListener implements View.OnClickListener {

    final Decorate decorate;

    NoImageWarningClickListener(Decorate decorate) {
        this.decorate = decorate;
    }

    @Override
    public void onClick(View v) {
        if (decorate.sourceBitmap == null)
            Toast.makeText(decorate, "Yoh haven't Choose any Image.Please choose Image", Toast.LENGTH_SHORT).show();
        else {
            // Either selection may be null, so each is checked on its own.
            if (decorate.selectedSticker != null)
                decorate.selectedSticker.setInEdit(false);
            if(decorate.selectedColorSticker != null)
                decorate.selectedColorSticker.setInEdit(false);
            decorate.thumbnailScroll.setVisibility(View.VISIBLE);
            decorate.frameRecycler.setVisibility(View.GONE);
            decorate.stickerRecycler.setVisibility(View.GONE);
        }
    }
}

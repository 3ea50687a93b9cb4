/*
 * Share button handler for one sticker-list item. It animates the button, picks a timestamped file
 * in the Download folder of the activity's storage directory and stores it in the activity's
 * imageFile. Once loadItemThen has handled the item at position, the callback wraps that file in a
 * FileProvider Uri and opens a share chooser.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

class StickerShareClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    StickerShareClickListener(Mainstickeractivity mainstickeractivity, int i) {
        this.activity = mainstickeractivity;
        this.position = i;
    }

    public void onClick(View view) {
        // Clears the existing animations before the zoom starts, so only the more button animates.
        this.activity.clearAllAnimations();
        this.activity.moreButton.startAnimation(this.activity.zoomInAnimation);
        File parent = activity.getStorageDir(this.activity.getApplicationContext());
        File downloadDir = new File(parent.getAbsolutePath() + "/Download");
        // mkdir creates one level only. Its result is not checked.
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        // The file name is "img" plus current milliseconds. It ends in .gif only when category
        // equals "gif", otherwise .jpg.
        if (this.activity.category.equals("gif")) {
            this.activity.imageFile = new File(downloadDir, "img" + System.currentTimeMillis() + ".gif");
        } else {
            this.activity.imageFile = new File(downloadDir, "img" + System.currentTimeMillis() + ".jpg");
        }
        // The share Intent is built once the item is in imageFile.
        activity.loadItemThen(position, () -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The wildcard type covers both the .gif and the .jpg names chosen above.
            share.setType("image/*");
            // The authority must match a declared FileProvider, and imageFile must lie under its
            // configured paths, or getUriForFile throws.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.peopleappsbutterflyframes.provider", activity.imageFile));
            // createChooser lets the user pick the receiving app each time.
            activity.startActivity(Intent.createChooser(share, "Share via"));
        });
    }
}

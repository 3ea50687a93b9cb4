/*
 * Shares the item at one grid position. It clears the animations, zooms the more button, and picks
 * a new JPEG path under a Download folder in the activity's storage directory. It then asks the
 * activity to load the item into that file. Once that is done, it opens a share chooser with an
 * ACTION_SEND intent that carries a FileProvider URI.
 */
package com.velmeria.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;

    final int position;

    ShareClickListener(Mainstickeractivity mainstickeractivity, int i) {
        this.activity = mainstickeractivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearWallpaperAnimations();
        this.activity.moreButton.startAnimation(this.activity.zoomInAnimation);
        File parent = this.activity.getStorageDir(this.activity.getApplicationContext());
        File downloadDir = new File(parent.getAbsolutePath() + "/Download");
        // mkdir creates only this last level, so the storage directory must already exist.
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        this.activity.imageFile = new File(downloadDir, "img" + System.currentTimeMillis() + ".jpg");
        // Bundled images are copied directly, the rest are fetched
        this.activity.loadItemThen(position, () -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The authority must match a provider declared for the app, or getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(this.activity, "com.peopleappsbutterflyframes.provider", this.activity.imageFile);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        });
    }
}

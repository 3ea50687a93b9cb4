package com.velmeria.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Writes the selected image to a new file under Download, then shares that file through a
 * FileProvider URI.
 */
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
        Mainstickeractivity mainstickeractivity = this.activity;
        mainstickeractivity.moreButton.startAnimation(mainstickeractivity.zoomInAnimation);
        Mainstickeractivity mainstickeractivity2 = this.activity;
        File file = mainstickeractivity2.getStorageDir(mainstickeractivity2.getApplicationContext());
        File file2 = new File(file.getAbsolutePath() + "/Download");
        if (!file2.exists()) {
            file2.mkdir();
        }
        // The timestamp makes a new file name per millisecond, so earlier shared images are not
        // overwritten.
        this.activity.imageFile = new File(file2, "img" + System.currentTimeMillis() + ".jpg");
        int pos = position;
        Mainstickeractivity activity2 = this.activity;
        // Bundled images are copied directly, the rest are fetched
        activity2.loadItemThen(pos, () -> {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            Mainstickeractivity mainstickeractivity4 = this.activity;
            // This authority must match a provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri uriForFile = FileProvider.getUriForFile(mainstickeractivity4, "com.peopleappsbutterflyframes.provider", mainstickeractivity4.imageFile);
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        });
    }
}

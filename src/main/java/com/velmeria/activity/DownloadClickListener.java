/*
 * Save-button handler for the download popup, bound to one grid position. It points the activity's
 * shared imageFile at a new timestamped file in a folder named after the app inside getStorageDir,
 * then has loadItemThen fill that file with the item and show a toast once it is ready.
 */
package com.velmeria.activity;

import android.view.View;
import android.widget.Toast;

import com.peopleappsbutterflyframes.R;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;
    final int position;

    DownloadClickListener(Mainstickeractivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearAllAnimations();
        this.activity.saveButton.startAnimation(this.activity.zoomInAnimation);
        File download = this.activity.getStorageDir(this.activity.getApplicationContext());
        File wallpaperDirectory = new File(
                download.getAbsolutePath() + "/" + this.activity.getResources().getString(R.string.app_name));
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdir();
        }
        // The gif category keeps a .gif name so the file matches the bytes copied into it, and
        // every other category gets .jpg, giving names like img<millis>.gif or img<millis>.jpg.
        if (this.activity.category.equals("gif")) {
            this.activity.imageFile = new File(wallpaperDirectory,
                    "img" + System.currentTimeMillis() + ".gif");
        } else {
            this.activity.imageFile = new File(wallpaperDirectory,
                    "img" + System.currentTimeMillis() + ".jpg");
        }
        // The toast sits in the callback so it shows only after a bundled copy or a successful
        // download; a failed download shows its own toast from the task instead.
        this.activity.loadItemThen(this.position, () ->
                Toast.makeText(this.activity, "Downloaded to Folder :-" + this.activity.getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show());
    }
}

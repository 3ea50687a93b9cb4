/*
 * On click, stops the wallpaper animations, plays zoomInAnimation on closeButton and then
 * dismisses the activity's dialog, in that order.
 */
package com.velmeria.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final Mainstickeractivity activity;

    DismissClickListener(Mainstickeractivity mainstickeractivity) {
        this.activity = mainstickeractivity;
    }

    public void onClick(View view) {
        this.activity.clearWallpaperAnimations();
        this.activity.closeButton.startAnimation(this.activity.zoomInAnimation);
        this.activity.dialog.dismiss();
    }

}

/*
 * Handles a tap on the WhatsApp button for one grid position: it stops wallpaper animations, zooms
 * the button, and after 500 ms has DelayedActionTask call the activity's setWallpaper.
 */
package com.velmeria.activity;

import android.os.Handler;
import android.view.View;

class AnimatedClickListener implements View.OnClickListener {
    final Mainstickeractivity activity;

    /**
     * This is fixed at construction and read later by DelayedActionTask, when the delayed task
     * runs.
     */
    final int position;

    AnimatedClickListener(Mainstickeractivity mainstickeractivity, int i) {
        this.activity = mainstickeractivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearWallpaperAnimations();
        this.activity.whatsappButton.startAnimation(this.activity.zoomInAnimation);
        // Let the button animation play before acting on the click
        new Handler().postDelayed(new DelayedActionTask(this), 500L);
    }
}

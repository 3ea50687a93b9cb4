/*
 * Runs when the delayed post from AnimatedClickListener fires, and calls the activity's
 * setWallpaper with the position that listener stored.
 */
package com.velmeria.activity;

class DelayedActionTask implements Runnable {
    final AnimatedClickListener listener;

    DelayedActionTask(AnimatedClickListener animatedClickListener) {
        this.listener = animatedClickListener;
    }

    @Override
    public void run() {
        listener.activity.setWallpaper(listener.position);
    }
}

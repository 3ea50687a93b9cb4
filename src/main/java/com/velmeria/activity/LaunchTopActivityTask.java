/*
 * Runnable that opens TopActivity from the stored FlashScreenActivity and then finishes that
 * activity, so it is not left on the back stack.
 */
package com.velmeria.activity;

import android.content.Intent;

class LaunchTopActivityTask implements Runnable {

    final FlashScreenActivity activity;

    LaunchTopActivityTask(FlashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getBaseContext(), TopActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

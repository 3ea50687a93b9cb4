package com.velmeria.activity;

class PrivacyAdCloseListener extends com.google.android.gms.ads.AdListener {
    final PrivacyActivity activity;

    PrivacyAdCloseListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks PrivacyActivity for a fresh ad request, then finishes it.
     */
    @Override
    public void a() {
        activity.loadAdRequest();
        this.activity.finish();
    }
}

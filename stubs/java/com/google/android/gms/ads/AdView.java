// Plain stand-in for the ads SDK's banner view; it never loads an ad, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Empty, the banner takes no height (a plain View would fill a wrap_content slot).
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), 0);
    }

    public void loadAd(AdRequest request) {
        // No network: nothing is fetched and the banner stays blank.
    }
}

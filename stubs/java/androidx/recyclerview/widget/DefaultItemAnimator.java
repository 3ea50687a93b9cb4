// Stand-in for androidx DefaultItemAnimator: fades in the item views that a data change adds.
package androidx.recyclerview.widget;

import android.view.View;

public class DefaultItemAnimator {
    /**
     * Only additions animate here.
     */
    void animateAdd(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(250);
    }
}

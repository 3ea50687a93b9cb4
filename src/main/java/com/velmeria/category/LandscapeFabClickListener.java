/*
 * Click handler for the fragment's fab1 button; it calls the recycler view's i with argument 0.
 */
package com.velmeria.category;

import android.view.View;

class LandscapeFabClickListener implements View.OnClickListener {
    final LandscapeFragment fragment;

    LandscapeFabClickListener(LandscapeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.recyclerView.i(0);
    }
}

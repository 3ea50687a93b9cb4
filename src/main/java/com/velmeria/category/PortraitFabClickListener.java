/*
 * Click handler for the fragment's fab1 button; it calls the recycler view's i with argument 0.
 */
package com.velmeria.category;

import android.view.View;

class PortraitFabClickListener implements View.OnClickListener {
    final PortraitFragment fragment;

    PortraitFabClickListener(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.recyclerView.i(0);
    }
}

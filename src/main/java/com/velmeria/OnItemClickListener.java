package com.velmeria;

import android.view.View;

public interface OnItemClickListener {
    /**
     * Receives the clicked view, the item's filenamee string and its adapter position.
     */
    void onItemClick(View view, String filenamee, int position);
}

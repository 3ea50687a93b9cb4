package com.velmeria;

import android.view.View;

public interface OnItemClickListener {
    /**
     * Receives the clicked view, the item's file name and its adapter position.
     */
    void onItemClick(View view, String fileName, int position);
}

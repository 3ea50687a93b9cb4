/*
 * Gesture callbacks for RecyclerItemClickListener: a true onSingleTapUp marks a completed tap, and
 * a long press is resolved to the child under the finger and sent to onItemLongClick.
 */
package com.velmeria.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageGridAdapter.RecyclerItemClickListener parent;
    final RecyclerView recyclerView;
    final ImageGridAdapter.ItemClickListener listener;

    ItemGestureListener(ImageGridAdapter.RecyclerItemClickListener parent, RecyclerView recyclerView, ImageGridAdapter.ItemClickListener listener) {
        this.parent = parent;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses arrive here rather than through onInterceptTouchEvent, since the detector
        // raises them on its own timer while the finger stays down.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.h(child));
        }
    }
}

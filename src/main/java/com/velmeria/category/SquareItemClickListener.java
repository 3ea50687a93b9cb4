/*
 * Maps a tapped grid position to a frame path and settings stored in AppStore. It then builds an
 * intent for Decorate with category square and hands it to the fragment's a.
 */
package com.velmeria.category;

import android.content.Intent;
import android.view.View;

import com.velmeria.activity.Decorate;
import com.velmeria.gallery.ImageGridAdapter;

class SquareItemClickListener implements ImageGridAdapter.ItemClickListener {
    final SquareFragment fragment;

    SquareItemClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Downloaded entries begin at position placeholderCount, so position 10 yields index 1,
        // matching the first generated file name.
        fragment.selectedIndex = position - (fragment.placeholderCount - 1);
        Intent intent = new Intent(fragment.i(), Decorate.class);

        // The first items are bundled drawables, the rest are downloaded frames
        if (position < fragment.placeholderCount) {
            String path = "android.resource://" + fragment.i().getPackageName() + "/drawable/" + fragment.drawablePrefix + position;
            fragment.appStore.setPath(path);
        } else {
            // For example, largeFolder big/, position 12 and extension png give big/3.png.
            fragment.appStore.setPath(fragment.largeFolder + fragment.selectedIndex + "." + fragment.extension);
        }

        fragment.appStore.setExtension(fragment.extension);
        fragment.appStore.setFrameCount(fragment.frameCount);
        fragment.appStore.setFolder(fragment.baseName);
        fragment.appStore.setPathPrefix(fragment.largeFolder);
        intent.putExtra("category", "square");
        // When Decorate is already in the task, CLEAR_TOP finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.a(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}

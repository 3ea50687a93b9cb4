// Stand-in for androidx ViewPager: holds every page of a fragment adapter and shows the current one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import b.k.a.x;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private x adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(x adapter) {
        removeAllViews();
        this.adapter = adapter;
        current = 0;
        // Every page is built up front here; androidx ViewPager builds pages lazily, by default
        // only the current one and one on each side.
        for (int i = 0; i < adapter.a(); i++) {
            View page = adapter.instantiateItem(this, i);
            addView(page != null ? page : new View(getContext()));
        }
        show();
    }

    public x getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        current = item;
        show();
        for (OnPageChangeListener l : listeners) {
            l.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show() {
        // Hidden pages stay laid out (INVISIBLE, not GONE) but get no touches.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }
}

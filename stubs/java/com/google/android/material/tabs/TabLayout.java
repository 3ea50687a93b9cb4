// Stand-in for material TabLayout: one tab per ViewPager page title; a tap shows that page, the current tab is underlined.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b.k.a.x;

public class TabLayout extends LinearLayout {
    private final Paint indicator = new Paint();
    private final float dp;
    private int selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        dp = getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicator.setColor(accent.data);
    }

    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        x adapter = pager.getAdapter();
        // Tabs are built once; material TabLayout rebuilds them when the adapter's data changes.
        for (int i = 0; i < adapter.a(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.a(i));
            tab.setAllCaps(true);
            tab.setGravity(Gravity.CENTER);
            tab.setMinHeight((int) (48 * dp));
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each call adds another listener; material TabLayout removes the one it added before.
        pager.addOnPageChangeListener(this::select);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.7f);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - 3 * dp, tab.getRight(), getHeight(), indicator);
        }
    }
}

// Stand-in for androidx DrawerLayout: a FrameLayout whose child with a start/end layout_gravity is a drawer shown over a scrim.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    /**
     * Only opened and closed callbacks exist; the androidx listener also has onDrawerSlide and
     * onDrawerStateChanged.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private int side(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        int h = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g != LayoutParams.UNSPECIFIED_GRAVITY && (h == Gravity.LEFT || h == Gravity.RIGHT) ? h : 0;
    }

    private View drawer(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == want) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (side(c) != 0 && c.getVisibility() == VISIBLE) {
                return c;
            }
        }
        return null;
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isDrawerOpen(int gravity) {
        View d = drawer(gravity);
        return d != null && d.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View d = drawer(gravity);
        if (d != null && d.getVisibility() != VISIBLE) {
            // Opening just makes the drawer visible at once, with no edge swipe to open it;
            // androidx slides it in with an animation.
            d.setVisibility(VISIBLE);
            d.bringToFront();
            for (DrawerListener l : listeners) {
                l.onDrawerOpened(d);
            }
        }
    }

    public void a(int gravity) {
        close(drawer(gravity));
    }

    private void close(View d) {
        if (d != null && d.getVisibility() == VISIBLE) {
            d.setVisibility(GONE);
            for (DrawerListener l : listeners) {
                l.onDrawerClosed(d);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View d = openDrawer();
        if (d != null && e.getActionMasked() == MotionEvent.ACTION_DOWN
                && (e.getX() < d.getLeft() || e.getX() >= d.getRight())) {
            close(d);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == openDrawer()) {
            canvas.drawColor(0x99000000);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}

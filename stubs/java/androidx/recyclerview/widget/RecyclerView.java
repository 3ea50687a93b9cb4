// Stand-in for androidx RecyclerView: builds, binds, lays out (grid of N columns or a line) and scrolls a view per adapter item,
// and passes every touch to its item touch listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item gets its own child view, created and bound up front and never recycled;
 * androidx creates views only for the visible range and reuses them as they scroll off.
 */
public class RecyclerView extends ViewGroup {
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void c() {
            if (view != null) {
                view.fill(true);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int m() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int spans = 1;
        boolean horizontal;
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final int slop;
    private Adapter<?> adapter;
    private LayoutManager layout;
    private DefaultItemAnimator animator;
    private OnItemTouchListener active;
    private int[] starts = new int[0];
    private int offset;
    private int content;
    private int pending = -1;
    private float last;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        offset = 0;
        requestLayout();
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
        this.animator = animator;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        removeAllViews();
        holders.clear();
        offset = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        fill(false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void fill(boolean changed) {
        Adapter a = adapter;
        int n = a == null ? 0 : a.getItemCount();
        while (holders.size() > n) {
            holders.remove(holders.size() - 1);
            removeViewAt(holders.size());
        }
        for (int p = 0; p < n; p++) {
            if (p == holders.size()) {
                // The view type is always 0 here; androidx passes the adapter's getItemViewType
                // for the position.
                ViewHolder h = a.onCreateViewHolder(this, 0);
                holders.add(h);
                addView(h.itemView);
                if (changed && animator != null) {
                    animator.animateAdd(h.itemView);
                }
            }
            ViewHolder h = holders.get(p);
            h.position = p;
            a.onBindViewHolder(h, p);
        }
        requestLayout();
        invalidate();
    }

    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void i(int position) {
        if (position < starts.length && !isLayoutRequested()) {
            scrollContent(starts[position] - mainPadding() - offset);
        } else {
            pending = position;
            requestLayout();
        }
    }

    public int h(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h.position;
            }
        }
        return -1;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) {
                return c;
            }
        }
        return null;
    }

    private boolean horizontal() {
        return layout != null && layout.horizontal;
    }

    private int spans() {
        return layout == null ? 1 : Math.max(1, layout.spans);
    }

    private int mainPadding() {
        return horizontal() ? getPaddingLeft() : getPaddingTop();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean hz = horizontal();
        int spans = spans();
        int crossSpec = hz ? heightSpec : widthSpec;
        int crossPad = hz ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / spans;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell,
                MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int n = getChildCount();
        starts = new int[n];
        int main = mainPadding(), row = 0, cross = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int mh = lp.leftMargin + lp.rightMargin, mv = lp.topMargin + lp.bottomMargin;
            if (hz) {
                c.measure(getChildMeasureSpec(freeSpec, mh, lp.width), getChildMeasureSpec(cellSpec, mv, lp.height));
            } else {
                c.measure(getChildMeasureSpec(cellSpec, mh, lp.width), getChildMeasureSpec(freeSpec, mv, lp.height));
            }
            if (i > 0 && i % spans == 0) {
                main += row;
                row = 0;
            }
            starts[i] = main;
            row = Math.max(row, hz ? c.getMeasuredWidth() + mh : c.getMeasuredHeight() + mv);
            cross = Math.max(cross, hz ? c.getMeasuredHeight() + mv : c.getMeasuredWidth() + mh);
        }
        content = main + row + (hz ? getPaddingRight() : getPaddingBottom());
        cross = cross * Math.min(spans, Math.max(n, 1)) + crossPad;
        setMeasuredDimension(resolveSize(hz ? content : cross, widthSpec), resolveSize(hz ? cross : content, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pending >= 0 && pending < starts.length) {
            offset = starts[pending] - mainPadding();
        }
        pending = -1;
        offset = clamp(offset);
        place();
    }

    private int clamp(int o) {
        return Math.max(0, Math.min(o, content - (horizontal() ? getWidth() : getHeight())));
    }

    private void place() {
        boolean hz = horizontal();
        int spans = spans();
        int cell = (hz ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
        for (int i = 0; i < getChildCount() && i < starts.length; i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            int cross = (hz ? getPaddingTop() : getPaddingLeft()) + (i % spans) * cell;
            int main = starts[i] - offset;
            int left = (hz ? main : cross) + lp.leftMargin, top = (hz ? cross : main) + lp.topMargin;
            c.layout(left, top, left + w, top + h);
        }
    }

    private void scrollContent(int delta) {
        int o = clamp(offset + delta);
        if (o != offset) {
            offset = o;
            place();
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            active = null;
        }
        if (active != null) {
            active.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                active = null;
            }
            return true;
        }
        for (OnItemTouchListener l : touchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                active = l;
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : touchListeners) {
            l.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return true;
    }

    /**
     * Dragging moves the content only by the finger's travel; nothing flings after release and
     * there is no overscroll effect, both of which androidx has.
     */
    private boolean drag(MotionEvent e) {
        float pos = horizontal() ? e.getX() : e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = pos;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (last - pos);
                if (!dragging && Math.abs(d) > slop && getParent() != null) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && d != 0) {
                    scrollContent(d);
                    last -= d;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

// Stand-in for androidx GridLayoutManager: tells the RecyclerView to lay its items out in rows of spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        spans = spanCount;
    }
}

// Stand-in for androidx LinearLayoutManager: tells the RecyclerView to lay its items out in one horizontal or vertical line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike androidx.
        horizontal = orientation == HORIZONTAL;
    }
}

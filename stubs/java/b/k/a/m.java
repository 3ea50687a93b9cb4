// Stand-in for the androidx FragmentManager (shrunk name m): attaches fragments to its activity and builds their views.
package b.k.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class m {
    private final Activity activity;

    public m(Activity activity) {
        this.activity = activity;
    }

    View attach(g fragment, ViewGroup container) {
        fragment.activity = activity;
        return fragment.a(activity.getLayoutInflater(), container, null);
    }
}

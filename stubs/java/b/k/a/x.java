// Stand-in for the androidx FragmentPagerAdapter (shrunk name x): pages, titles and fragments for a ViewPager.
package b.k.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class x {
    private final m manager;

    public x(m manager) {
        this.manager = manager;
    }

    public abstract int a();

    public abstract CharSequence a(int position);

    public abstract g c(int position);

    public View instantiateItem(ViewGroup container, int position) {
        // Returns the page's view; androidx returns the fragment.
        return manager.attach(c(position), container);
    }
}

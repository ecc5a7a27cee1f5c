// Stand-in for the support library's FragmentPagerAdapter (shrunk to android.support.v4.app.ah),
// written from its callers in this project: it puts the fragment of a page into the pager.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class ah {
    private final ab fragmentManager;

    public ah(ab fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of page position. */
    public abstract Fragment a(int position);

    /** The number of pages. */
    public abstract int b();

    /** Replaces the page shown in container (which needs an id) with page position. */
    public void show(ViewGroup container, int position) {
        fragmentManager.manager.beginTransaction().replace(container.getId(), a(position)).commitNow();
    }
}

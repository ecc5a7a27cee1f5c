// Stand-in for the support library's fragment manager (shrunk to android.support.v4.app.ab), written
// from its callers in this project: it carries the activity's platform FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ab {
    final FragmentManager manager;

    public ab(FragmentManager manager) {
        this.manager = manager;
    }
}

// Stand-in for the support library's android.support.v4.app.Fragment, written from its callers in
// this project: the platform fragment plus the shrunk names the help pages call.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** Sets the arguments. */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** The activity this fragment is attached to. */
    public Activity b() {
        return getActivity();
    }
}

// Stand-in for the support library's action bar policy (shrunk to
// android.support.v7.internal.view.a), written from s: it reads the bar's defaults from the
// configuration and the app's info.
package android.support.v7.internal.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class a {
    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    // Tabs sit in the bar itself when there is room for them: landscape or a wide screen.
    public boolean d() {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE || config.screenWidthDp >= 480;
    }

    // The home button starts enabled for apps written before it became opt-in.
    public boolean f() {
        return context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}

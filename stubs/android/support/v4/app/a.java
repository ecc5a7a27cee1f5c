// Stand-in for the support library's ActionBarDrawerToggle (shrunk to android.support.v4.app.a),
// written from its callers in this project: it ties the action bar's home button to the drawer.
package android.support.v4.app;

import android.app.Activity;
import android.app.ActionBar;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDescRes;
    private final int closeDescRes;

    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }

    /** The drawer has opened. */
    public void a(View drawerView) {
        a();
    }

    /** The drawer has closed. */
    public void b(View drawerView) {
        a();
    }

    /** Shows the drawer image as home indicator, described by what pressing it does. */
    public void a() {
        ActionBar bar = activity.getActionBar();
        bar.setHomeAsUpIndicator(drawerImageRes);
        bar.setHomeActionContentDescription(drawerLayout.j(drawerLayout.findDrawer()) ? closeDescRes : openDescRes);
    }

    public void a(Configuration newConfig) {
        a();
    }

    /** The home item toggles the drawer and is consumed; other items are not. */
    public boolean a(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        View drawer = drawerLayout.findDrawer();
        if (drawerLayout.j(drawer)) {
            drawerLayout.i(drawer);
        } else {
            drawerLayout.h(drawer);
        }
        return true;
    }
}

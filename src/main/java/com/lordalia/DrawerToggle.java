/*
 * Drawer toggle that, after the base open and close handling, refreshes the host fragment's
 * options menu and time labels. The first time the drawer opens, it records in default shared
 * preferences that the user has seen the drawer. That record stops setUp from opening the drawer
 * on later launches.
 */
package com.lordalia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
		this.fragment = navigationDrawerFragment;
    }

    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Skipped when the fragment is not added, since the code below needs the fragment's
        // activity.
        if (!fragment.isAdded()) {
            return;
        }
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
            // The key matches LEARNED_DRAWER in NavigationDrawerFragment, which onCreate reads
            // back.
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        fragment.getActivity().invalidateOptionsMenu();
        fragment.updateTimeLabels();
    }

    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateTimeLabels();
        fragment.getActivity().invalidateOptionsMenu();
    }
}

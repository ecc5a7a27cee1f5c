package com.lordalia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps the fragment's learned flag, options menu and time labels in step with drawer open and
 * close events.
 */
class DrawerToggle extends a {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity paramActivity, DrawerLayout paramDrawerLayout, int paramInt1, int paramInt2, int paramInt3) {
        super(paramActivity, paramDrawerLayout, paramInt1, paramInt2, paramInt3);
		this.fragment = navigationDrawerFragment;
    }

    public void a(View paramView) {
        super.a(paramView);
        // Skipped once the fragment is no longer added, since the steps below need its activity.
        if (!fragment.isAdded()) {
            return;
        }
        // Persisted only once; the key must match LEARNED_DRAWER in NavigationDrawerFragment.
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        // Rebuilding the menu lets onCreateOptionsMenu show or hide the global items for the new
        // drawer state.
        fragment.getActivity().invalidateOptionsMenu();
        fragment.updateTimeLabels();
    }

    public void b(View paramView) {
        super.b(paramView);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateTimeLabels();
        fragment.getActivity().invalidateOptionsMenu();
    }
}

/*
 * Syncs the fragment's drawer toggle with the drawer's state; setUp posts it to the DrawerLayout
 * so it runs later.
 */
package com.lordalia;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerSyncRunnable(NavigationDrawerFragment navigationDrawerFragment) {
		this.fragment = navigationDrawerFragment;
    }

    public void run() {
        fragment.drawerToggle.syncState();
    }
}

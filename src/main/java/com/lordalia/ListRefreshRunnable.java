/*
 * Rebuilds MainFragment's two lists from AppState: the contacts fill the call list and the call
 * log fills the favorites grid.
 */
package com.lordalia;

import com.lordalia.adapter.ContactAdapter;
import com.lordalia.adapter.FavoritesAdapter;
import com.lordalia.manager.AppState;

class ListRefreshRunnable implements Runnable {
    final MainFragment fragment;

    ListRefreshRunnable(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void run() {
        // Each list is replaced only when its source is non-empty, so an empty source leaves the
        // old adapter in place.
        if (AppState.getInstance().getContacts().size() > 0)
            this.fragment.callList.setAdapter(new ContactAdapter(this.fragment.rootView.getContext(), AppState.getInstance().getContacts()));
        if (AppState.getInstance().getCallLog().size() > 0) {
            this.fragment.favList.setAdapter(new FavoritesAdapter(this.fragment.rootView.getContext(), AppState.getInstance().getCallLog()));
            return;
        }
    }
}

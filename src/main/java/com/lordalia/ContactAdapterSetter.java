/*
 * Sets a prebuilt SearchContactAdapter on the ContactActivity's contact list, but only when
 * favorites is non-empty at run time, not when the adapter was made.
 */
package com.lordalia;

import com.lordalia.adapter.SearchContactAdapter;
import com.lordalia.manager.AppState;

class ContactAdapterSetter implements Runnable {
    final ContactActivity activity;
    private final SearchContactAdapter contactAdapter;

    ContactAdapterSetter(ContactActivity contactActivity, SearchContactAdapter contactAdapter) {
        this.activity = contactActivity;
        this.contactAdapter = contactAdapter;

    }

    public void run() {
        if (AppState.getInstance().getFavorites().size() > 0)
            try {
                activity.contactList.setAdapter(this.contactAdapter);
                return;
            } catch (Exception exception) {
                return;
            }
    }
}

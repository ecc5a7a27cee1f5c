/*
 * Sets a new SearchContactAdapter over the current favorites on the ContactActivity's contact
 * list, and does nothing when favorites is empty.
 */
package com.lordalia;

import com.lordalia.adapter.SearchContactAdapter;
import com.lordalia.manager.AppState;

class ContactAdapterLoader implements Runnable {
    final ContactActivity activity;

    ContactAdapterLoader(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void run() {
        if (AppState.getInstance().getFavorites().size() > 0)
            try {
                activity.contactList.setAdapter(new SearchContactAdapter(activity.getApplicationContext(), AppState.getInstance().getFavorites()));
                return;
            } catch (Exception exception) {
                return;
            }
    }
}

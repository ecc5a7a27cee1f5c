package com.lordalia;

import com.lordalia.adapter.SearchContactAdapter;

class ContactAdapterSetter implements Runnable {
    final ContactActivity activity;
    private final SearchContactAdapter uiThreadContactAdapterLoader;

    ContactAdapterSetter(ContactActivity contactActivity, SearchContactAdapter contactAdapter) {
        this.activity = contactActivity;
        this.uiThreadContactAdapterLoader = contactAdapter;

    }

    /**
     * Sets the prepared adapter only while favorites are non-empty; otherwise the list keeps its
     * current adapter.
     */
    public void run() {
        if (com.lordalia.manager.AppState.getInstance().getFavorites().size() > 0)
            try {
                activity.contactList.setAdapter(this.uiThreadContactAdapterLoader);
                return;
            } catch (Exception exception) {
                return;
            }
    }
}

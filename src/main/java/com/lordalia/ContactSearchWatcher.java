/*
 * Passes the search field's whole current text to ContactActivity.filterContacts on every change,
 * so the list is filtered again after each edit; the before and after callbacks do nothing.
 */
package com.lordalia;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the phonebook with the search field's text as it changes.
 */
class ContactSearchWatcher implements TextWatcher {
    final ContactActivity activity;

    ContactSearchWatcher(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

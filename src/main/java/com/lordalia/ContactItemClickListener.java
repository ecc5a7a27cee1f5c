/*
 * Stores the tapped contact as the selected contact and opens DialActivity, passing "answer" under
 * the key "name".
 */
package com.lordalia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Contact contact = (Contact) activity.contactList.getItemAtPosition(position);
        // Stored in the shared AppState before the launch, so it is already in place when
        // DialActivity starts.
        AppState.getInstance().setSelectedContact(contact);
        Intent intent = new Intent(activity.getApplicationContext(), DialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", "answer");
        activity.startActivity(intent);
    }
}

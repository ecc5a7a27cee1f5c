/*
 * Turns a tapped call-log row into the selected contact and opens MainFragment's loading dialog.
 */
package com.lordalia;

import android.view.View;
import android.widget.AdapterView;

import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.lordalia.model.Item;

class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

    CallLogItemClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Item item = (Item) fragment.callList.getItemAtPosition(position);
        // Builds a Contact from the row's note, title, a fixed "0" and image URI, in that
        // constructor order.
        Contact contact = new Contact(item.getNote(), item.getTitle(), "0", item.getImageUri());
        AppState.getInstance().setSelectedContact(contact);
        fragment.showLoadingDialog();
    }
}

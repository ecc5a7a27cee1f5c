/*
 * Makes the tapped favorites grid item the selected contact and opens MainFragment's loading
 * dialog.
 */
package com.lordalia;

import android.view.View;
import android.widget.AdapterView;

import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

    FavoriteItemClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The grid's items are cast straight to Contact, unlike call-log rows, which are rebuilt
        // from an Item.
        Contact contact = (Contact) fragment.favList.getItemAtPosition(position);
        AppState.getInstance().setSelectedContact(contact);
        fragment.showLoadingDialog();
    }
}

package com.lordalia;

import android.view.View;

import com.lordalia.model.Item;

class CallLogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainFragment fragment;

    CallLogItemClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void onItemClick(android.widget.AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        Item item = (Item) fragment.callList.getItemAtPosition(paramInt);
        // Builds a Contact from the log entry in constructor order: note, title, the fixed value
        // "0", then image URI.
        com.lordalia.model.Contact contact = new com.lordalia.model.Contact(item.getNote(), item.getTitle(), "0", item.getImageUri());
        // Stored in AppState before the dialog is shown, for later screens to read.
        com.lordalia.manager.AppState.getInstance().setSelectedContact(contact);
        fragment.showLoadingDialog();
    }
}

package com.lordalia;

import android.view.View;

class FavoriteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainFragment fragment;

    FavoriteItemClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void onItemClick(android.widget.AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Favorite items are already Contact objects and are stored in AppState before the dialog
        // is shown.
        com.lordalia.model.Contact contact = (com.lordalia.model.Contact) fragment.favList.getItemAtPosition(paramInt);
        com.lordalia.manager.AppState.getInstance().setSelectedContact(contact);
        fragment.showLoadingDialog();
    }
}

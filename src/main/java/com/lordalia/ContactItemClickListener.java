package com.lordalia;

import android.content.Intent;
import android.view.View;

class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    /**
     * The chosen contact travels through AppState rather than the intent, so it is stored before
     * DialActivity starts; the "name" extra carries "answer".
     */
    public void onItemClick(android.widget.AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        com.lordalia.model.Contact contact = (com.lordalia.model.Contact) activity.contactList.getItemAtPosition(paramInt);
        com.lordalia.manager.AppState.getInstance().setSelectedContact(contact);
        Intent intent = new Intent(activity.getApplicationContext(), DialActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("name", "answer");
        activity.startActivity(intent);
    }
}

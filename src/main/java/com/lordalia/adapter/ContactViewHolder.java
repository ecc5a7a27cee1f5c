/*
 * Groups the thumbnail and three text views of one contact row, together with the adapter that
 * owns the row.
 */
package com.lordalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    final ContactAdapter adapter;
    ImageView thumb;
    TextView title;
    TextView description;
    TextView subtitle;

    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Groups the thumbnail and three text views of one search result row, together with the adapter
 * that owns the row.
 */
package com.lordalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchContactViewHolder {
    final SearchContactAdapter adapter;
    ImageView thumb;
    TextView title;
    TextView description;
    TextView subtitle;

    SearchContactViewHolder(SearchContactAdapter adapter) {
        this.adapter = adapter;
    }
}

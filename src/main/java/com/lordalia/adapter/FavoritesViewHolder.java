/*
 * Groups the thumbnail and three text views of one favorite row, together with the adapter that
 * owns the row.
 */
package com.lordalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FavoritesViewHolder {
    final FavoritesAdapter adapter;
    ImageView thumb;
    TextView title;
    TextView description;
    TextView subtitle;

    FavoritesViewHolder(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Shows a searchable list of Contact objects in contact_list_item rows, with each contact's name,
 * phone and photo. The displayed list lives in items, and ContactFilter replaces it with matches
 * while keeping the full list in originalItems. Count and row lookups always read the current
 * items, so they reflect the latest filter result after notifyDataSetChanged.
 */
package com.lordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalia.R;
import com.lordalia.model.Contact;

import java.util.ArrayList;

public class SearchContactAdapter extends BaseAdapter {

    // full, unfiltered list kept by the filter
    protected ArrayList originalItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so ContactFilter can replace it with the filtered list; until the first
     * filter it is the caller's list itself.
     */
    ArrayList items;

    public SearchContactAdapter(Context context, ArrayList items) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    /**
     * A new filter is returned on every call, but the full-list snapshot lives in this adapter, so
     * all filters share it.
     */
    public Filter getFilter() {
        return new ContactFilter(this);
    }

    public Contact getContact(int position) {
        // Reads the current items list, so after filtering a position refers to a match and not to
        // the full list.
        return (Contact) items.get(position);
    }


    @Override
    public int getCount() {
        // Counts the currently displayed list, not originalItems.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current list, so the same contact gets different ids under
        // different filters.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as it is; only a null convertView makes a new row from the
        // layout.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.contact_list_item, null);
        }

        Contact item = (Contact) items.get(position);
        // The holder is rebuilt on every call and used only inside this method.
        SearchContactViewHolder viewHolder = new SearchContactViewHolder(this);

        viewHolder.thumb = (ImageView) vi.findViewById(R.id.thumb);
        viewHolder.thumb.setDrawingCacheEnabled(true);
        viewHolder.thumb.buildDrawingCache();
        viewHolder.title = (TextView) vi.findViewById(R.id.title);
        viewHolder.description = (TextView) vi.findViewById(R.id.desc);
        viewHolder.subtitle = (TextView) vi.findViewById(R.id.desc2);
        // Name and phone fill the description and subtitle views; the title view is looked up but
        // not written here.
        viewHolder.description.setText(item.getName());
        viewHolder.subtitle.setText(item.getPhone());

        // Without a photo URI the layout's default picture is shown. Load errors are dropped so
        // the row still renders.
        if (item.getPhotoUri()!=null) {
            try {
                viewHolder.thumb.setImageURI(item.getPhotoUri());
            } catch (Exception e) {}
        } else {
            viewHolder.thumb.setImageResource(R.drawable.ic_launcher);
        }
        return vi;
    }

    /**
     * Only delegates to BaseAdapter, so it behaves exactly like the inherited method.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}

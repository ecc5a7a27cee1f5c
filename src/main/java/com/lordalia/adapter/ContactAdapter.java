/*
 * Fills a list of rows from a list of Item objects, inflating contact_list_item and writing each
 * item's note, title, subtitle and image into it. The adapter keeps the caller's list and reads it
 * on every count and row request, so later changes to that list show after the list view is told
 * to refresh.
 */
package com.lordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalia.R;
import com.lordalia.model.Item;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list holding Item objects; it is the caller's list itself, not a copy, and each element
	 * is cast to Item when read.
	 */
	private ArrayList items;

	public ContactAdapter(Context  context, ArrayList items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

    /**
     * Throws ClassCastException if the element at position is not an Item, and
     * IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public Item getContact(int position) {
        return (Item) items.get(position);
    }


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row from the list view is reused as it is; only a null convertView makes a
		// new row from the layout.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.contact_list_item, null);
		}

		Item item = (Item) items.get(position);
        // A fresh holder is built on every call and only used as a local bundle of the row's four
        // views.
        ContactViewHolder viewHolder = new ContactViewHolder(this);

		viewHolder.thumb = (ImageView) vi.findViewById(R.id.thumb);
		viewHolder.thumb.setDrawingCacheEnabled(true);
		viewHolder.thumb.buildDrawingCache();
		viewHolder.title = (TextView) vi.findViewById(R.id.title);
		viewHolder.description = (TextView) vi.findViewById(R.id.desc);
		viewHolder.subtitle = (TextView) vi.findViewById(R.id.desc2);
		// The item's note goes into the title view and the item's title into the description view;
		// the names do not line up one to one.
		viewHolder.title.setText(item.getNote());
		viewHolder.description.setText(item.getTitle());
		viewHolder.subtitle.setText(item.getSubtitle());

        // Rows without an image URI show the layout's default picture, not the recycled one.
        if (item.getImageUri()!=null) {
            // Any exception from loading the image URI is dropped so the row still renders with
            // the other fields filled in.
            try {
                viewHolder.thumb.setImageURI(item.getImageUri());
            } catch (Exception e) {}
        } else {
            viewHolder.thumb.setImageResource(R.drawable.ic_launcher);
        }

		return vi;
	}
    
}

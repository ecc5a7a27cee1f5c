/*
 * Fills a list of rows from a list of Contact objects, inflating fav_list_item and showing each
 * contact's name and photo. The adapter keeps the caller's list and reads it for every count and
 * row request.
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
import com.lordalia.model.Contact;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of Contact objects; it is the caller's list itself, and each element is cast to
	 * Contact when read.
	 */
	private ArrayList items;

	public FavoritesAdapter(Context context, ArrayList items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

    public Contact getFavorite(int position) {
        // Throws ClassCastException for a non-Contact element and IndexOutOfBoundsException for a
        // position outside the list.
        return (Contact) items.get(position);
    }


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFavorite(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contact item = (Contact) items.get(position);
		
		View vi = convertView;
		// A recycled row is reused; only a null convertView makes a new row from fav_list_item.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.fav_list_item, null);
		}

        // A new holder is made per call and used only inside this method.
        FavoritesViewHolder viewHolder = new FavoritesViewHolder(this);

		viewHolder.thumb = (ImageView) vi.findViewById(R.id.thumb);
		viewHolder.thumb.setDrawingCacheEnabled(true);
		viewHolder.thumb.buildDrawingCache();
		viewHolder.title = (TextView) vi.findViewById(R.id.title);
		viewHolder.description = (TextView) vi.findViewById(R.id.desc);
		viewHolder.subtitle = (TextView) vi.findViewById(R.id.desc2);
		// The name goes into the description view. The subtitle is set to an empty string so a
		// recycled row shows no leftover text there.
		viewHolder.description.setText(item.getName());
		viewHolder.subtitle.setText("");
        // The photo URI is passed straight to the image view, with no null check, no fallback
        // picture and no try block.
        viewHolder.thumb.setImageURI(item.getPhotoUri());

		return vi;
	}
    
}

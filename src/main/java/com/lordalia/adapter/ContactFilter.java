/*
 * Narrows a SearchContactAdapter's list to the contacts whose phone or name contains the typed
 * text, ignoring case. Filtering runs off the UI thread and reads the adapter's full list;
 * publishing runs on the UI thread, swaps in the matches and refreshes the list view.
 */
package com.lordalia.adapter;

import android.widget.Filter;

import com.lordalia.model.Contact;

import java.util.ArrayList;

class ContactFilter extends Filter {
    final SearchContactAdapter adapter;

    ContactFilter(SearchContactAdapter searchAdapter) {
        adapter = searchAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // NOTE: this function is *always* called from a background
        // thread, and
        // not the UI thread.
        FilterResults result = new FilterResults();
        ArrayList lItems = new ArrayList();
        // On the first filter the current list is saved as the full list, so later searches always
        // start from every contact and not from the last set of matches.
        if (adapter.originalItems == null) {
            adapter.originalItems = adapter.items;
        }
        // With a null constraint result.values stays null, and publishResults installs that null
        // as the adapter's list.
        if (constraint != null) {

            if (adapter.originalItems != null && adapter.originalItems.size() > 0) {
                for (Contact p : (ArrayList<Contact>) adapter.originalItems) {
                    // The match is a case-insensitive substring test, so "ANN" matches the name
                    // "Joanna" and "55" matches the phone "555-0100"; an empty constraint is
                    // contained in every string, so every contact is kept.
                    if (p.getPhone().toLowerCase()
                            .contains(constraint.toString().toLowerCase()) || p.getName().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        lItems.add(p);
                }
            }
            result.values = lItems;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // NOTE: this function is *always* called from the UI thread.
        adapter.items = (ArrayList) results.values;
        // Tells the list view the data changed so it asks again for the count and rows.
        adapter.notifyDataSetChanged();
    }
}

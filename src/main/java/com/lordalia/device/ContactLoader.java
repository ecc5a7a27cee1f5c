/*
 * Loads the device's contacts into the shared favorites list in AppState, on a background thread.
 * doInBackground passes its parameters to loadContacts, which always returns null. loadContacts
 * runs only when favorites is empty. For each contact flagged as having a phone number, it queries
 * the phone table and adds one Contact per number, carrying the contact's photo-directory URI. Any
 * exception is swallowed, so the list keeps whatever entries were added before the failure.
 */
package com.lordalia.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;

public class ContactLoader extends AsyncTask {
    /**
     * Used only to reach the ContentResolver for the two provider queries.
     */
    private Context context;

    public ContactLoader(Context context) {
        this.context = context;
    }

    protected String loadContacts(String... params) {
        // The size is read once, up front, which makes this a one-time fill: if favorites already
        // holds any entry, nothing is queried and the list is neither refreshed nor deduplicated.
        int size = AppState.getInstance().getFavorites().size();
        try {
            if (size == 0) {
                ContentResolver cr = context.getContentResolver();
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        String contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        // The photo URI is built from the contact ID alone, e.g. ID 42 gives the
                        // contacts URI with /42 and then the photo sub-directory appended; whether
                        // a photo actually exists is not checked.
                        Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                        Uri photoUri = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                        // HAS_PHONE_NUMBER is read as a string and parsed, and only contacts with
                        // a value above 0 get the per-contact phone query.
                        if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{contactId}, null);
                            // A contact with two numbers yields two Contact entries that share the
                            // same name, ID and photo URI.
                            while (pCur.moveToNext()) {
                                String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                AppState.getInstance().getFavorites().add(new Contact(name, phoneNo, contactId, photoUri));
                            }
                            pCur.close();
                        }
                    }
                }
                cur.close();
            }
        } catch (Exception exp) {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts ((String[]) params);
    }
}

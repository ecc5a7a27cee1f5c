/*
 * Saves call entries as rows of the contacts table and reads them back as Item objects.
 * saveContact packs the title and image URI into the number column as "title~uri", and getContacts
 * splits that value apart again. Each read also prepends every item to the shared AppState contact
 * list, so calling getContacts twice adds the same entries there twice.
 */
package com.solrevex.sipcore.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lordalia.manager.AppState;
import com.lordalia.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ContactStore {
	private Context context;
	private ContactDbHelper dbHelper;

	public ContactStore(Context context) {
		this.context = context;
		dbHelper = new ContactDbHelper(this.context);
	}

	public List getContacts() {

		List<Item> contactList = new ArrayList<Item>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + "contacts";

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		Cursor cursor = db.query("contacts", new String[] {
				"id", "number", "name",
				"duration", "callerimage", "callerimage2"}, null, null,
				null, null, null, null);

		// looping through all rows and adding each to the front of the shared and the returned list
		if (cursor.moveToFirst()) {
			do {
				// Each row's number must contain a "~", as saveContact writes it; index 0 becomes
				// the title and index 1 is parsed as the image URI. The name column fills the
				// first argument and the duration column the third.
				Item contact = new Item(cursor.getString(2), cursor.getString(1).split("~")[0], cursor.getString(3), "ورودی", Uri.parse(cursor.getString(1).split("~")[1]));

				// Adding at index 0 reverses the row order: rows read as A, B, C end up as C, B, A
				// in both lists.
				AppState.getInstance().getContacts().add(0, contact);
				contactList.add(0, contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return contactList;
	}

	public void saveContact(Item contact) {

		// A fixed placeholder is used when there is no URI, so the "~" in the number column is
		// always followed by some text.
		String imageUri = "aa";
		if (contact.getImageUri() != null) {
			imageUri = contact.getImageUri().toString();
		}
		
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The id is the current row count plus one, e.g. 3 existing rows give id 4.
		values.put("id", DatabaseUtils.queryNumEntries(database,
				"contacts") + 1L);

		values.put("number", contact.getTitle()+"~"+imageUri);

		values.put("name", contact.getNote());
		values.put("duration", contact.getSubtitle());
		
		if(contact.getImageUri()!=null){
			values.put("callerimage", contact.getImageUri().toString());
			values.put("callerimage2", contact.getImageUri().toString());
		}else{
			values.put("callerimage", "0");
			values.put("callerimage2", "0");
		}
		

		database.insert("contacts", null, values);

		database.close();
	}

}

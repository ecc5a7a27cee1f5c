/*
 * Checks, under Robolectric, how ContactStore writes call records to the contacts table and how
 * getContacts reads them back into the AppState history list. Both tests use saveTwo, which saves
 * one record with a null image and one with a content URI, so each test can compare the null-image
 * case with the set one.
 */
package com.solrevex.sipcore.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.lordalia.Device;
import com.lordalia.manager.AppState;
import com.lordalia.model.Item;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactStoreTest {

    static Context saveTwo() throws Exception {
        Context app = Device.setUp();
        ContactStore store = new ContactStore(app);
        store.saveContact(new Item("Sara", "0912", "01:05", "", null));
        store.saveContact(new Item("Ali", "0935", "00:40", "", Uri.parse("content://c/7")));
        return app;
    }

    @Test
    public void savedCallsReadBackIntoHistory() throws Exception {
        // The returned list is ignored; the test checks what getContacts left in the AppState
        // singleton, and it expects the record saved last to come first.
        new ContactStore(saveTwo()).getContacts();
        List<Item> history = AppState.getInstance().getContacts();
        assertEquals(2, history.size());
        Item ali = history.get(0), sara = history.get(1);
        assertEquals("Ali 0935 00:40 content://c/7",
                ali.getNote() + " " + ali.getTitle() + " " + ali.getSubtitle() + " " + ali.getImageUri());
        // A null image reads back as "aa", the same text that is packed after the tilde in the
        // number column in the test below.
        assertEquals("Sara 0912 01:05 aa",
                sara.getNote() + " " + sara.getTitle() + " " + sara.getSubtitle() + " " + sara.getImageUri());
    }

    @Test
    public void rowsGetCountPlusOneIdAndPackedNumber() throws Exception {
        SQLiteDatabase db = new ContactDbHelper(saveTwo()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT id, number, callerimage, callerimage2 FROM contacts ORDER BY id", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ')
                    .append(c.getString(2)).append(' ').append(c.getString(3)).append(';');
        }
        c.close();
        db.close();
        // Ids run 1 then 2 in save order. The number column holds the number, a tilde and the
        // image. Both image columns hold "0" when the image was null and the URI when one was
        // given.
        assertEquals("1 0912~aa 0 0;2 0935~content://c/7 content://c/7 content://c/7;", rows.toString());
    }
}

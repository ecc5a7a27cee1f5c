/*
 * Robolectric tests of the phonebook: contacts read from the device provider are listed and
 * narrowed by typed text, and a tapped contact is dialled and its call length recorded. They also
 * check that the search adapter's filter matches on name or number without regard to case.
 */
package com.lordalia;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.lordalia.adapter.SearchContactAdapter;
import com.lordalia.device.ContactLoader;
import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.lordalia.model.Item;
import com.lordalia.model.KeyValueLabel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void phonebookFiltersByTypingAndDialsTappedContact() throws Exception {
        MyApplication app = (MyApplication) Device.setUp("Sara Ahmadi", "09121112233", "Reza Karimi", "09357778899");
        // Loads the two provider contacts into app state, waiting up to five seconds, so they are
        // there before the activity opens.
        new ContactLoader(app).execute(new String[0]).get(5, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.phonebook_btn).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
        ContactActivity c = Robolectric.buildActivity(ContactActivity.class, open).setup().get();
        ListView list = c.findViewById(R.id.contactList);
        Device.waitFor(() -> list.getCount() == 2);
        assertEquals(2, list.getCount());
        // Typing one character at a time raises one text change per key; only Reza Karimi contains
        // kar when case is ignored.
        for (char ch : "kar".toCharArray()) {
            c.searchInput.append(String.valueOf(ch));
        }
        Device.waitFor(() -> list.getCount() == 1);
        assertEquals("[Reza Karimi]", names(list.getAdapter()));

        // The SDK is spied only now, after the activities have loaded, so the call placed below
        // can be verified.
        app.sipSdk = spy(app.sipSdk);
        AppState.getInstance().setAccount(new KeyValueLabel("g", "10", "5"));
        list.performItemClick(null, 0, 0);
        DialActivity d = Robolectric.buildActivity(DialActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        verify(app.sipSdk).call("09357778899", true, true);
        long id = app.getCallSlot(0).getCallId();
        app.onInviteAnswered(id, "", "", "", "", "", "", true, false);
        DialActivityTest.idle(3);
        // Three idle seconds after the answer, the duration reads minutes, then seconds.
        assertEquals("0 : 3", d.callDuration.getText().toString());
        app.onInviteClosed(id);
        // Closing the call records its 3-second length as the subtitle of the first contact row.
        assertEquals("3 ثانیه ", ((Item) AppState.getInstance().getContacts().get(0)).getSubtitle());
    }

    @Test
    public void filterMatchesNameOrNumberIgnoringCase() throws Exception {
        SearchContactAdapter a = new SearchContactAdapter(Device.setUp(), new ArrayList<>(Arrays.asList(
                new Contact("Sara Ahmadi", "09121112233", "1", null), new Contact("Khalil", "0935", "2", null))));
        // ALI matches Khalil by name despite the case; 1112 appears only in Sara's number
        // 09121112233; x matches nothing.
        assertEquals("[Khalil]", filter(a, "ALI"));
        assertEquals("[Sara Ahmadi]", filter(a, "1112"));
        assertEquals("[]", filter(a, "x"));
    }

    static String filter(SearchContactAdapter a, String text) throws Exception {
        // A one-element array acts as a flag the listener lambda can set, and waitFor runs the
        // looper until it is set.
        boolean[] done = {false};
        a.getFilter().filter(text, n -> done[0] = true);
        Device.waitFor(() -> done[0]);
        return names(a);
    }

    static String names(android.widget.Adapter a) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            names.add(((Contact) a.getItem(i)).getName());
        }
        return names.toString();
    }
}

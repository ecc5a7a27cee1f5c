/*
 * Exercises MainActivity's navigation drawer, its call-history and favourites lists, and the row
 * recycling of the history adapter. main() builds the activity and idles the main looper. open()
 * reports the drawer state once its frames have run. drawer() also checks the options menu, which
 * swaps action_example and action_settings with the drawer state. tap() taps the first row of a
 * two-row list, confirms the dialog naming the contact, and expects DialActivity to start for that
 * contact.
 */
package com.lordalia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.lordalia.adapter.ContactAdapter;
import com.lordalia.manager.AppState;
import com.lordalia.model.Item;
import com.solrevex.sipcore.contacts.ContactStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what the activity posted during setup before the test reads the screen.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the navigation drawer is open once the frames of its slide have been drawn. */
    static boolean open(MainActivity a) {
        Device.frames(a);
        return ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.navigation_drawer));
    }

    static void drawer(MainActivity a, boolean open, int shownItem, int hiddenItem) {
        assertEquals(open, open(a));
        Menu m = shadowOf(a).getOptionsMenu();
        assertNotNull(m.findItem(shownItem));
        assertNull(m.findItem(hiddenItem));
    }

    @Test
    public void drawerPicksSectionOpensUntilLearnedAndHomeToggles() throws Exception {
        Device.setUp();
        MainActivity a = main();
        // On a fresh install the drawer opens at start, and the menu then shows action_example
        // instead of action_settings.
        drawer(a, true, R.id.action_example, R.id.action_settings);
        ListView list = a.findViewById(R.id.listDrower);
        assertEquals(3, list.getCount());
        assertEquals("Section 3", list.getItemAtPosition(2));

        // Picking position 1 closes the drawer and sets the action bar title to that entry's
        // label, Section 2.
        list.performItemClick(null, 1, 1);
        drawer(a, false, R.id.action_settings, R.id.action_example);
        assertEquals("Section 2", a.getActionBar().getTitle());
        NavigationDrawerFragment f = (NavigationDrawerFragment) a.getFragmentManager().findFragmentById(R.id.navigation_drawer);
        RoboMenuItem home = new RoboMenuItem(android.R.id.home);
        assertTrue(f.onOptionsItemSelected(home));
        drawer(a, true, R.id.action_example, R.id.action_settings);
        // Opening the drawer by hand stores navigation_drawer_learned. That is why the fresh
        // MainActivity in the last assertion starts with the drawer closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("navigation_drawer_learned", false));
        f.onOptionsItemSelected(home);
        drawer(a, false, R.id.action_settings, R.id.action_example);
        // This home press opens the drawer again, and picking position 2 from the open list closes
        // it with title Section 3.
        f.onOptionsItemSelected(home);
        Device.frames(a);
        list.performItemClick(null, 2, 2);
        drawer(a, false, R.id.action_settings, R.id.action_example);
        assertEquals("Section 3", a.getActionBar().getTitle());
        assertFalse(open(main()));
    }

    @Test
    public void historyAndFavouritesAskThenDialTappedContact() throws Exception {
        ContactStore store = new ContactStore(Device.setUp());
        store.saveContact(new Item("Ali", "09121112233", "5", "", null));
        store.saveContact(new Item("Reza", "09357778899", "7", "", null));
        MainActivity a = main();
        MainFragment f = (MainFragment) a.getFragmentManager().findFragmentById(R.id.container);
        // history is newest first; the call log gets the second pick above the first
        tap(a, f.callList, "Reza");
        // tap always uses position 0, so the first saved contact is expected at the top of the
        // favourites.
        tap(a, f.favList, "Ali");
    }

    @Test
    public void recycledHistoryRowWithoutPhotoShowsTheDefaultPicture() throws Exception {
        ContactAdapter history = new ContactAdapter(Device.setUp(), new java.util.ArrayList<>(java.util.Arrays.asList(
                new Item("Ali", "0912", "5", "", android.net.Uri.parse("content://c/7")), new Item("Reza", "0935", "7", "", null))));
        // Row 0 has a photo URI and row 1 has none. Reusing row 0's view for row 1 must reset the
        // thumbnail to ic_launcher rather than keep the earlier picture.
        View row = history.getView(0, null, null);
        history.getView(1, row, null);
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) row.findViewById(R.id.thumb)).getDrawable()).getCreatedFromResId());
    }

    static void tap(MainActivity a, AbsListView list, String name) {
        // Both saved contacts are expected in each list.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.txt_custom_dialog)).getText().toString().contains(name));
        // Yes on the confirm dialog must start DialActivity with name extra answer and store the
        // tapped contact as AppState's selected contact.
        d.findViewById(R.id.btn_yes_custom_dialog).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DialActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("answer", i.getStringExtra("name"));
        assertEquals(name, AppState.getInstance().getSelectedContact().getName());
    }
}

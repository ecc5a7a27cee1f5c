/*
 * Navigation drawer with three entries that reports the chosen position to its activity through
 * NavigationDrawerCallbacks. It also shows labels for the account's call duration, remaining time
 * and app version. The selected position survives recreation through saved state, and a preference
 * records that the user has opened the drawer once. The host must call setUp after the view
 * exists; setUp builds the DrawerToggle, may open the drawer on first use and fills the labels.
 */
package com.lordalia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevex.sipcore.state.DeviceInfo;
import com.lordalia.manager.AppState;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Set in onAttach and cleared in onDetach, so selectItem outside that window skips the
     * notification.
     */
    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerContainer;
    private TextView callTimeText;
    private TextView timeSpentText;
    private TextView versionText;

    /**
     * True when onCreate got saved state; setUp then leaves the drawer closed even for a
     * first-time user.
     */
    private boolean restoredFromState;
    /**
     * Package-private so DrawerToggle can set it the first time the drawer opens.
     */
    boolean drawerLearned;

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Defaults to the first entry; onCreate replaces it from saved state when there is one.
     */
    private int selectedPosition =0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        drawerLearned = sp.getBoolean(LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            restoredFromState = true;
        }

        // At this point the list and drawer do not exist yet, so only the activity's callback
        // fires; onCreateView checks the row later.
        selectItem(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer,container, false);
        drawerList =(ListView)view.findViewById(R.id.listDrower);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        // Three fixed rows built from the section title strings; their indexes are the positions
        // passed to selectItem.
        drawerList.setAdapter(new ArrayAdapter<String>(
                getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                new String[] {
                        getString(R.string.title_section1),
                        getString(R.string.title_section2),
                        getString(R.string.title_section3),
                }));
        // Restores the check on the row chosen in onCreate, which ran before the list existed.
        drawerList.setItemChecked(selectedPosition, true);
        callTimeText = (TextView) view.findViewById(R.id.CallTime);
        timeSpentText = (TextView) view.findViewById(R.id.TimeSpent);
        versionText =(TextView)view.findViewById(R.id.txtVersion);


        return view;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks the container up in the activity by id, so the activity's content view must be set
        // before this call.
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                Gravity.START);
        ActionBar actionBar = getActionBar();
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1b1b1b")));
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        drawerToggle = new DrawerToggle(this,getActivity(), drawerLayout,R.drawable.ic_drawer,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        // Opens the drawer only for a user who has never opened it, and only when the fragment was
        // not recreated from saved state.
        if (!drawerLearned && !restoredFromState) {
            this.drawerLayout.openDrawer(drawerContainer);
        }

        // Posted so the toggle's icon syncs after the layout has settled its open or closed state.
        this.drawerLayout.post(new DrawerSyncRunnable(this));
        this.drawerLayout.setDrawerListener(drawerToggle);
        // Needs onCreateView to have run, since it writes to the label views.
        updateTimeLabels();
    }

    final void selectItem(int position) {
        selectedPosition = position;
        // Each of the list, the layout and the callbacks may not exist yet at this lifecycle
        // stage, so each is checked before use.
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the interface the host activity lacks.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches an activity the fragment has left.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration to the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu and title are set only while the drawer is open; when it is closed, this
        // adds nothing.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            setupActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press that opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.action_example) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    final void updateTimeLabels() {
        // Writes nothing until an account with a call duration exists; then all three labels are
        // written together.
        if (AppState.getInstance().getAccount() != null ) {
            if(AppState.getInstance().getAccount().getCallDuration()!=null) {
                callTimeText.setText("زمان مکالمه شما در هر تماس "+AppState.getInstance().getAccount().getCallDuration() + " دقیقه ");
                timeSpentText.setText("زمان باقی مانده شما " + AppState.getInstance().getAccount().getRemainingTime() + " دقیقه ");
                // The shown version is "2." followed by DeviceInfo's version, so a value of 5
                // displays as "2.5".
                versionText.setText(" نسخه 2." + DeviceInfo.getVersion(getActivity())+" ");
            }
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
       // The title becomes the SIP core's display name only when both exist; otherwise the current
       // title stays.
       if(AppState.getInstance().getSipCore() !=null && AppState.getInstance().getSipCore().getDisplayName()!=null)
             actionBar.setTitle(AppState.getInstance().getSipCore().getDisplayName());
    }

    /**
     * Uses the activity's platform action bar, so it needs an attached activity.
     */
    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }


}

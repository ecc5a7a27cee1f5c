/*
 * Posts a ServerRegisterRunnable when MyApplication reports no registration, then builds the
 * drawer screen and seeds the call log. initSipStack does the SDK setup. It loads the stored
 * SipAccountConfig and starts a RegistrationTask when no usable username exists. Otherwise it
 * creates the call manager, initializes the shared PortSipSdk, applies license and user, and saves
 * the SDK through ConfigStore. While resumed, the activity is recorded on MyApplication as main
 * and top activity so application-level SIP events can show UI on it.
 */
package com.lordalia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.solrevex.sipcore.contacts.ContactStore;
import com.solrevex.sipcore.state.ConfigStore;
import com.solrevex.sipcore.state.CredentialStore;
import com.solrevex.sipcore.state.NetworkInfo;
import com.solrevex.sipcore.state.SipAccountConfig;
import com.portsip.PortSipSdk;
import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.lordalia.model.Item;
import com.lordalia.task.CheckVersionTask;
import com.lordalia.task.GroupFetchTask;
import com.lordalia.task.RegistrationTask;

import java.util.Random;

/**
 * Main screen. It hosts the navigation drawer, starts SIP setup through scheduleServerRegister
 * while the application is not yet registered, and seeds the call log from contacts.
 */
public class MainActivity extends Activity implements NavigationDrawerCallbacks {

    private NavigationDrawerFragment navDrawer;
    private CharSequence title;
    private String storagePath = null;
    private String licenseKey = "PORTSIP_TEST_LICENSE";
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity.
     */
    private Handler uiHandler;
    public MyApplication app;
    public PortSipSdk sipSdk;
    String lastError;

    public MainActivity() {
        this.uiHandler = new Handler();
    }

    /**
     * Reloads, updates and saves the stored config before returning it. initSipStack passes the
     * username it has just read, so the effective change is the password taken from
     * CredentialStore.
     */
    private SipAccountConfig configureSipAccount(String authId) {
        SipAccountConfig config = ConfigStore.load(getApplicationContext());
        config.setUsername(authId);
        config.setPassword(CredentialStore.getPassword(getApplicationContext()));
        ConfigStore.save(getApplicationContext(), config);

        return config;
    }

    /**
     * Acts only while AppState holds no contacts, and rereads that list after
     * ContactStore.getContacts, so nothing is added unless the list was filled by then. Each
     * insert goes to index 0, and a title equal to the first one taken is skipped. Example: titles
     * A, A, B, C take A, skip A, take B and ignore C, leaving B before A at the front of the log.
     */
    private void seedCallList() {

        if (AppState.getInstance().getContacts().size() == 0) {
            ContactStore contactStore = new ContactStore(getApplicationContext());

            contactStore.getContacts();

            String first = "";
            String second = "";

            // Put up to two distinct contacts into the call log
            for (int i = 0; i < AppState.getInstance().getContacts().size(); i++) {

                // Counts entries already in the log, so a log holding three or more before this
                // method runs gets nothing.
                if (AppState.getInstance().getCallLog().size() >= 3) {
                    break;
                }
                Item contact = (Item) AppState.getInstance().getContacts().get(i);
                if (first.equals("")) {
                    AppState.getInstance().getCallLog().add(0, new Contact(contact.getNote(), contact.getTitle(), "0", contact.getImageUri()));
                    first = contact.getTitle();
                    continue;
                }

                if (second.equals("") && !first.equals(contact.getTitle())) {
                    AppState.getInstance().getCallLog().add(0, new Contact(contact.getNote(), contact.getTitle(), "0", contact.getImageUri()));
                    second = contact.getTitle();
                }
            }
        }

    }

    /**
     * Clears the top activity only while it still points here, so an activity that became top in
     * its own onResume is kept.
     */
    private void releaseActivity() {
        if (this.equals(this.app.getTopActivity())) {
            app.setTopActivity(null);
        }
    }

    void scheduleRetry() {
        // Each call queues one more attempt ten seconds out; attempts already pending stay queued.
        uiHandler.postDelayed(new MainInitRunnable(this), 10000);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, MainFragment.newInstance(position + 1))
                .commit();
    }

    /**
     * Posting lets onCreate finish before the runnable executes; the result is always 0.
     */
    public int scheduleServerRegister() {
        uiHandler.post(new ServerRegisterRunnable(this));
        return 0;
    }

    public void setSectionTitle(int number) {
        switch (number) {
            case 1:
                title = getString(R.string.title_section1);
                break;
            case 2:
                title = getString(R.string.title_section2);
                break;
            case 3:
                title = getString(R.string.title_section3);
                break;
        }
    }

    /**
     * Returns 0 after initialize, license and setUser all pass, or the SDK's code when initialize
     * or setUser fails. It returns -1 when no configured account exists or setLicenseKey returns
     * -60086.
     */
    int initSipStack() {

        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + '/';
        int sipPort;

        NetworkInfo networkInfo = new NetworkInfo(getApplicationContext());
        String localIP = networkInfo.getLocalAddress(false);
        Random random = new Random();
        // nextInt(4940) yields 0 to 4939, so the local port lies in 5060 to 9999; for example 1234
        // gives 6294.
        sipPort = 5060 + random.nextInt(4940);

        SipAccountConfig sac = ConfigStore.load(getApplicationContext());
        // Only a non-empty username of exactly five characters counts as an account. Otherwise a
        // RegistrationTask starts and sac becomes null, so AppState receives null and the method
        // returns -1.
        if(!sac.getUsername().equals("") && sac.getUsername().length() == 5)
        {
            sac = configureSipAccount(sac.getUsername());

        } else {
            new RegistrationTask(this).execute(new Boolean[]{false});
            sac = null;

        }
        new GroupFetchTask(getApplicationContext()).execute(new String[0]);
        AppState.getInstance().setSipCore(sac);

        int result;
        if (sac != null && sac.isConfigured()) {

            sipSdk.CreateCallManager(getApplicationContext());

            result = sipSdk.initialize(sac.getTransport(), -1,
                    storagePath, 1,
                    "Atabat for Android", 0, 0);

            if (result != 0) {
                lastError = "init Sdk Failed";
                return result;
            }

            result = sipSdk.setLicenseKey(licenseKey);

            // Only this result aborts here; any other value continues to setUser.
            if (result == -60086) {
                return -1;
            }

            result = sipSdk.setUser(sac.getUsername(),
                    sac.getProxy(),
                    sac.getDisplayName(),
                    sac.getPassword(),
                    localIP,
                    sipPort,
                    sac.getAuthId(),
                    sac.getServer(),
                    sac.getLocalPort(),
                    sac.getRealm(),
                    sac.getServerPort(),
                    null,
                    5060);

            if (result != 0) {
                lastError = "setUser resource failed";
                return result;
            }

            ConfigStore.storeSdk(getApplicationContext(), sipSdk);
            result = 0;

        } else {
            result = -1;

        }
        return result;
    }

    public void updateActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new CheckVersionTask(this).execute(new String[0]);

        app = (MyApplication) getApplicationContext();
        sipSdk = app.getSipSdk();
        if (!app.isRegistered()) {
            scheduleServerRegister();

        }
        navDrawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        title = getTitle();
        navDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        seedCallList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The main menu and the title are applied only while the drawer is closed.
        if (!navDrawer.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            updateActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        releaseActivity();
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pausing keeps this activity set as main, so application toasts still appear while it is
        // paused.
        app.setMainActivity(this);
        super.onPause();
    }

    @Override
    protected void onResume() {

        app.setMainActivity(this);
        // A non-null top activity is what lets MyApplication show an AnswerDialog for an incoming
        // audio call instead of refusing it as busy.
        app.setTopActivity(this);
        super.onResume();
    }

}

package com.lordalia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.lordalia.adapter.SearchContactAdapter;
import com.lordalia.manager.AppState;

public class ContactActivity extends Activity {

	MyApplication app;
	ListView contactList;
	EditText searchInput;
	private SearchContactAdapter contactAdapter;
	private Handler handler = new Handler();

	/**
	 * Returns null when context is null; otherwise builds an unfiltered adapter over the shared
	 * favorites list.
	 */
	private SearchContactAdapter createAdapter(Context context) {
		SearchContactAdapter adapter = null;
		if (context != null) {
			adapter = new SearchContactAdapter(getApplicationContext(),
					AppState.getInstance().getFavorites());
		}
		return adapter;
	}

	/**
	 * Clears the top-activity slot only while it still points here, so a newer activity that
	 * registered itself keeps it.
	 */
	private void releaseApp() {
		if (equals(app.getTopActivity())) {
			app.setTopActivity(null);
		}
	}

	private void postAdapterUpdate(SearchContactAdapter adapter) {
		// Posting defers the adapter swap to a later pass of the thread that created the handler.
		handler.post(new ContactAdapterSetter(this, adapter));
	}

	private void postLoadContacts() {
		handler.post(new ContactAdapterLoader(this));
	}

	/**
	 * Null or empty text swaps in a fresh unfiltered adapter; other text filters the current
	 * adapter (a fresh one for the first letter, or for pasted text before any), and any exception
	 * leaves the list as it was.
	 */
	public void filterContacts(String contactName) {
		try {
			if (getApplicationContext() == null) {
				return;
			}
			if (contactName == null || contactName.equals("")) {
				contactAdapter = createAdapter(getApplicationContext());
				postAdapterUpdate(contactAdapter);
			} else {
				// a fresh adapter is built when a new search begins, or when none exists yet
				if (contactName.length() == 1 || contactAdapter == null) {
					contactAdapter = createAdapter(getApplicationContext());
				}
				contactAdapter.getFilter().filter(contactName);
				postAdapterUpdate(contactAdapter);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setContentView(R.layout.activity_contact);

		app = ((MyApplication) getApplicationContext());
		contactList = (ListView) findViewById(R.id.contactList);
		searchInput = (EditText) findViewById(R.id.Contact_search);
		postLoadContacts();
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		searchInput.addTextChangedListener(new ContactSearchWatcher(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contact, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		releaseApp();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Registers this activity as top activity; releaseApp clears that on destroy only if it
		// still matches.
		app.setTopActivity(this);
		super.onResume();
	}

}

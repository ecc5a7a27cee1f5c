/*
 * Runs the dialer and in-call screen for call slot 0 of the application. Button clicks go through
 * onClick, which starts calls with startCall, sends DTMF, toggles loudspeaker and mute, or hangs
 * up. setCallState switches between the idle dial pad and the in-call function pad, starting or
 * stopping the timer and the proximity wake lock. Stopping the timer writes the finished call into
 * AppState's contacts and call log and hands it to ContactStore. onCreate picks the starting mode
 * from the intent extras and the contact selected in AppState.
 */
package com.lordalia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevex.sipcore.contacts.ContactStore;
import com.solrevex.sipcore.state.CallState;
import com.portsip.PortSipSdk;
import com.lordalia.task.CallDurationTask;
import com.lordalia.manager.AppState;
import com.lordalia.model.Contact;
import com.lordalia.model.Item;

public class DialActivity extends Activity implements View.OnClickListener {

	private TableLayout dialerPad;
	private TableLayout functionPad;
	private EditText addressInput;
	private LinearLayout dialLayout;
	private RelativeLayout functionPadLayout;
	MyApplication app;
	PortSipSdk sipSdk;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private TextView callerNumber;
	private ImageView callerImage;
	TextView callDuration;
	/**
	 * Loudspeaker and mute toggles, both cleared when setCallState returns to idle.
	 */
	private boolean loudspeakerOn = false;
	private boolean sessionMuted = false;
	/**
	 * A proximity lock turns the screen off while something is close to the sensor, such as the
	 * ear during a call.
	 */
	private int wakeLockType = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
	Handler handler = new Handler();
	/**
	 * Seconds of the current call; updateTimer logs this value and then resets it to 0.
	 */
	int elapsedSeconds = 0;

	private Runnable timerTask = new DialTimerTick(this);

	/**
	 * Every child of keyPad is cast to TableRow, so the layout must hold only rows, and every cell
	 * gets the same listener.
	 */
	private void setKeyListeners(TableLayout keyPad,
			View.OnClickListener onClickListener) {
		for (int row = 0; row < keyPad.getChildCount(); row++) {
			TableRow tableRow = (TableRow) keyPad.getChildAt(row);
			for (int key = 0; key < tableRow.getChildCount(); key++) {
				tableRow.getChildAt(key).setOnClickListener(onClickListener);
			}
		}
	}

	/**
	 * Nothing is dialed unless an account exists, its credit parses to a positive integer, the
	 * number field is non-empty, and slot 0 is neither connected nor muted with an audio codec
	 * available.
	 */
	private void startCall(Contact selectedContact) {
		if (AppState.getInstance().getAccount() == null) {
			Toast.makeText(
					app,
					"لطفا دقایقی دیگر مجددا سعی نمایید",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (Integer.parseInt(AppState.getInstance().getAccount().getCredit()) <= 0) {
			Toast.makeText(app,
					"اعتبار شما به پایان رسیده",
					Toast.LENGTH_SHORT).show();
			return;
		}
		String numberToCall = addressInput.getText().toString();
		if (numberToCall == null || numberToCall.length() <= 0) {
			return;
		}
		CallState currentCallState = app.getCallSlot(0);
		if (!currentCallState.isConnected() && !currentCallState.isMuted()
				&& !this.sipSdk.isAudioCodecEmpty()) {
			// Spaces are stripped before dialing. A session id above 0 means the SDK accepted the
			// call, and that id is stored as the slot's start time, which hangUp, mute and DTMF
			// later pass back to the SDK.
			long callSessionId = this.sipSdk.call(
					numberToCall.replace(" ", ""), true, true);
			if (callSessionId > 0) {
				// A hand-typed number gets a placeholder contact with the number as both name and
				// phone and id "-1", so setCallState(false) and updateTimer have a contact to show
				// and log.
				if (selectedContact == null) {
					AppState.getInstance().setSelectedContact(
							new Contact(numberToCall, numberToCall, "-1", null));
				}
				currentCallState.setStartTime(callSessionId);
				currentCallState.setConnected(true);
				currentCallState.setRecording(false);
				app.setCurrentCall(null);
				setCallState(false);
				app.refreshCallUi();
			}
		}
	}

	/**
	 * Clears the top activity only while it is still this one, so a newer activity that has
	 * already registered stays set.
	 */
	private void releaseApp() {
		if (equals(app.getTopActivity())) {
			app.setTopActivity(null);
		}
	}

	/**
	 * Enabling creates and acquires a new lock each time. Disabling releases the last one and
	 * swallows the exception release throws on a lock no longer held, so onPause, onDestroy and
	 * setCallState may each call this.
	 */
	private void setWakeLock(boolean enable) {
		if (enable) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(wakeLockType,
					getLocalClassName());
			wakeLock.acquire();
		} else if (wakeLock != null) {
			try {
				wakeLock.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * true posts timerTask once, one second later; false cancels it and, when a contact is
	 * selected and elapsedSeconds is nonzero, records the call before resetting the count and the
	 * display.
	 */
	final void updateTimer(boolean isActive) {
		if (isActive) {
			handler.postDelayed(timerTask, 1000);
		} else {
			handler.removeCallbacks(timerTask);
			if (AppState.getInstance().getSelectedContact() != null) {
				if (elapsedSeconds != 0) {
					// calls shorter than three seconds are logged as zero
					if (elapsedSeconds < 3) {
						elapsedSeconds = 0;
					}
					Contact contact = AppState.getInstance()
							.getSelectedContact();
					// The new outgoing entry goes to the front of the contacts list, so the newest
					// call comes first.
					AppState.getInstance().getContacts().add(
							0,
							new Item(contact.getName(), contact.getPhone(),
									elapsedSeconds + " ثانیه ", "خروجی",
									contact.getPhotoUri()));

					// Removes every earlier log entry with the same phone, so the contact then
					// appears once at index 0. Example: a log of [A, B, A] for phone A becomes
					// [B], then [A, B].
					for (int i = 0; i < AppState.getInstance().getCallLog()
							.size(); i++) {
						if (((Contact) AppState.getInstance().getCallLog().get(i))
								.getPhone().equals(contact.getPhone())) {
							AppState.getInstance().getCallLog().remove(i);
							// the next entry moved into this index
							i--;
						}
					}

					AppState.getInstance().getCallLog().add(0, contact);
					ContactStore contactStore = new ContactStore(
							getApplicationContext());
					contactStore.saveContact(new Item(contact.getName(), contact
							.getPhone(), elapsedSeconds + " ثانیه ", "خروجی",
							contact.getPhotoUri()));
				}
			}
			elapsedSeconds = 0;
			callDuration.setText("0:0");
		}
	}

	/**
	 * setCallState(true) runs first, so the timer stops and the call is logged before the SDK
	 * session ends.
	 */
	public void hangUp() {
		setCallState(true);
		CallState currentCallState = app.getCallSlot(0);
		// A muted slot is refused with SIP 486 Busy Here instead of hung up. setCallState has
		// stopped the count; the refresh and notification happen only on the other path.
		if (currentCallState.isMuted()) {
			this.sipSdk.rejectCall(currentCallState.getStartTime(), 486);
			currentCallState.reset();
		} else {
			if (currentCallState.isConnected()) {
				this.sipSdk.hangUp(currentCallState.getStartTime());
				currentCallState.reset();
			}
			app.refreshCallUi();
			app.setKeepAlive(false);
			app.showNotification("پایان تماس", "");
		}
	}

	/**
	 * true shows the dial pad and tears down in-call state; false shows the function pad with the
	 * selected contact's name and photo, so a contact must already be selected in AppState.
	 */
	public void setCallState(boolean isIdle) {
		if (isIdle) {
			loudspeakerOn = false;
			sessionMuted = false;
			findViewById(R.id.mic)
					.setBackgroundResource(R.xml.bottom_dial_selector);
			findViewById(R.id.mute)
					.setBackgroundResource(R.xml.bottom_dial_selector);
			updateTimer(false);
			setWakeLock(false);
			dialerPad.setVisibility(View.VISIBLE);
			addressInput.setVisibility(View.VISIBLE);
			dialLayout.setVisibility(View.VISIBLE);
			functionPadLayout.setVisibility(View.GONE);
			// keepAliveCount is reported only when registered and the contact's phone has more
			// than 5 characters. The count is stopped either way, so each count is sent at most
			// once and ends with its call.
			if (app.keepAliveCount != 0) {
				if (AppState.getInstance().getSelectedContact() != null) {
					if (AppState.getInstance().getSelectedContact().getPhone() != null) {
						if (AppState.getInstance().getSelectedContact()
								.getPhone().length() > 5) {
							if (app.isRegistered()) {
								new CallDurationTask(getApplicationContext())
										.execute(new String[] { String
												.valueOf(app.keepAliveCount) });
							}
						}
					}
				}
				this.app.setKeepAlive(false);
			}
			return;
		}
		updateTimer(true);
		setWakeLock(true);
		dialerPad.setVisibility(View.GONE);
		addressInput.setVisibility(View.GONE);
		dialLayout.setVisibility(View.GONE);
		functionPadLayout.setVisibility(View.VISIBLE);
		// A missing name or photo leaves the view as it was.
		if (AppState.getInstance().getSelectedContact().getName() != null) {
			callerNumber.setText(AppState.getInstance().getSelectedContact()
					.getName());
		}
		if (AppState.getInstance().getSelectedContact().getPhotoUri() != null) {
			callerImage.setImageURI((AppState.getInstance()
					.getSelectedContact().getPhotoUri()));
		}
	}

	/**
	 * Example: 3725 gives 1 hour and a rest of 125, which splits into 2 minutes and 5 seconds, so
	 * the result is {1, 2, 5}.
	 */
	public int[] splitDuration(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int rest = totalSeconds - 3600 * hours;
		int minutes = rest / 60;
		int seconds = rest - 60 * minutes;
		return new int[] { hours, minutes, seconds };
	}

	/**
	 * Same teardown as hangUp, but when slot 0 is muted the call is refused and the activity stays
	 * open; otherwise it closes after the refresh.
	 */
	@Override
	public void onBackPressed() {
		setCallState(true);
		CallState currentCallState = app.getCallSlot(0);
		if (currentCallState.isMuted()) {
			this.sipSdk.rejectCall(currentCallState.getStartTime(), 486);
			currentCallState.reset();
		} else {
			if (currentCallState.isConnected()) {
				this.sipSdk.hangUp(currentCallState.getStartTime());
				currentCallState.reset();
			}
			app.refreshCallUi();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Every button, including digits and delete, needs a registered app; otherwise only a
		// toast appears.
		if (!app.isRegistered()) {
			Toast.makeText(app,
					"ارتباط با اینترنت برقرار نمی باشد", Toast.LENGTH_SHORT)
					.show();

			return;
		}
		switch (v.getId()) {
		case R.id.dial:
			startCall(null);
			break;

		// Each press flips the loudspeaker and sets the button background to match the new state.
		case R.id.mic:
			if (!loudspeakerOn) {
				v.setBackgroundResource(R.xml.bottom_dial_active);
				this.sipSdk.setLoudspeakerStatus(true);
			} else {
				v.setBackgroundResource(R.xml.bottom_dial_selector);
				this.sipSdk.setLoudspeakerStatus(false);
			}
			loudspeakerOn = !loudspeakerOn;
			break;

		case R.id.hangup:
			hangUp();
			break;
		// Mutes or unmutes the session in slot 0, passing the same flag for all four mute options.
		case R.id.mute:
			CallState currCallState = app.getCallSlot(0);
			if (!sessionMuted) {
				this.sipSdk.muteSession(currCallState.getStartTime(),
						true, true, true, true);
				v.setBackgroundResource(R.xml.bottom_dial_active);
			} else {
				this.sipSdk.muteSession(currCallState.getStartTime(),
						false, false, false, false);
				v.setBackgroundResource(R.xml.bottom_dial_selector);
			}
			sessionMuted = !sessionMuted;
			break;

		case R.id.delete:
			// Deletes the character before the cursor; at position 0 nothing changes.
			int cursorPos = addressInput.getSelectionStart();
			if (cursorPos - 1 >= 0) {
				addressInput.getText().delete(cursorPos - 1, cursorPos);
			}
			break;

		case R.id.one:
		case R.id.two:
		case R.id.three:
		case R.id.four:
		case R.id.five:
		case R.id.six:
		case R.id.seven:
		case R.id.eight:
		case R.id.nine:
		case R.id.star:
		case R.id.zero:
		case R.id.sharp:
			// The first character of the label is appended. While connected it is also sent as
			// DTMF, so the digit labels must parse as integers.
			String buttonText = ((Button) v).getText().toString();
			CallState callState = app.getCallSlot(0);
			char keyCode = buttonText.charAt(0);
			addressInput.getText().append(keyCode);
			if (app.isRegistered()) {
				if (callState.isConnected()) {
					// DTMF event codes: 10 for '*', 11 for '#', digits as-is
					if (keyCode == '*') {
						this.sipSdk.sendDtmf(callState.getStartTime(), 0, 10,
								160, true);
					} else if (keyCode == '#') {
						this.sipSdk.sendDtmf(callState.getStartTime(), 0, 11,
								160, true);
					} else {
						int mappedCode = Integer.parseInt(buttonText);
						this.sipSdk.sendDtmf(callState.getStartTime(), 0,
								mappedCode, 160, true);
					}
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// The title-less window must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dial);
		app = ((MyApplication) getApplicationContext());
		sipSdk = app.getSipSdk();
		callerNumber = (TextView) findViewById(R.id.caller_phone_number);
		callerImage = (ImageView) findViewById(R.id.caller_image);
		callDuration = (TextView) findViewById(R.id.caller_call_duration);
		addressInput = (EditText) findViewById(R.id.etsipaddress);
		dialLayout = (LinearLayout) findViewById(R.id.dialLayout);
		functionPadLayout = (RelativeLayout) findViewById(R.id.function_pad_layout);
		dialerPad = (TableLayout) findViewById(R.id.dialer_pad);
		functionPad = (TableLayout) findViewById(R.id.function_pad);
		// dial and delete are set here directly because setKeyListeners reaches only the cells of
		// the two pads.
		findViewById(R.id.dial).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		setKeyListeners(dialerPad, this);
		setKeyListeners(functionPad, this);
		// With no extras, the idle dial pad opens. A selected contact with a real id is dialed at
		// once. Id "-1", as in the placeholder startCall creates, shows the in-call view without
		// dialing.
		if (getIntent().getExtras() == null) {
			setCallState(true);
		} else if (!AppState.getInstance().getSelectedContact().getContactId()
				.equals("-1")) {
			addressInput.setText(AppState.getInstance().getSelectedContact()
					.getPhone().toString());
			startCall(AppState.getInstance().getSelectedContact());
		} else {
			setCallState(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dial, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		releaseApp();
		setWakeLock(false);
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
		// The wake lock is dropped whenever this screen leaves the foreground.
		setWakeLock(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each resume unmutes slot 0's session, turns the loudspeaker off and marks this activity
		// as the application's top one.
		CallState currentCallState = app.getCallSlot(0);
		this.sipSdk.muteSession(currentCallState.getStartTime(), false, false,
				false, false);
		this.sipSdk.setLoudspeakerStatus(false);
		app.setTopActivity(this);
		callDuration.setText("0");
		super.onResume();
	}

}

package com.solrevex.sipcore.state;

import android.util.Log;

/**
 * One call slot of the application. The session id is kept in CallState's startTime, so the slot
 * answers it both as getCallId() and as getStartTime(); -1 means the slot holds no session.
 */
public class SessionRef extends CallState {
	private final int line;
	private boolean video;
	private boolean earlyMedia;
	private boolean referred;
	private long referrerId = -1;

	public SessionRef(int line) {
		this.line = line;
	}

	public int getLine() {
		return line;
	}

	public long getCallId() {
		return startTime;
	}

	public void setCallId(long callId) {
		startTime = callId;
	}

	/**
	 * A slot is busy while its session is established, whether it was answered, placed or set up
	 * by an accepted REFER.
	 */
	public boolean isBusy() {
		return connected;
	}

	public void setActive(boolean active) {
		connected = active;
	}

	@Override
	public boolean isOnHold() {
		return onHold;
	}

	public void setHeld(boolean held) {
		onHold = held;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	public void setEarlyMedia(boolean earlyMedia) {
		this.earlyMedia = earlyMedia;
	}

	/**
	 * Only an incoming INVITE rings a slot, so a ringing slot holds an incoming call.
	 */
	public boolean isIncoming() {
		return ringing;
	}

	public boolean isReferred() {
		return referred;
	}

	public long getReferrerId() {
		return referrerId;
	}

	public void setReferState(boolean referred, long referrerId) {
		this.referred = referred;
		this.referrerId = referrerId;
	}

	/**
	 * Links this slot's session to the call whose REFER created it.
	 */
	public void attachTo(boolean referred, long referrerId) {
		setReferState(referred, referrerId);
	}

	public void addLog(String text) {
		Log.i("SessionRef", text);
	}

	public void log(String text) {
		addLog(text + line);
	}

	/**
	 * Frees the slot for the next call.
	 */
	public void release() {
		reset();
		video = false;
		earlyMedia = false;
		setReferState(false, -1);
	}
}

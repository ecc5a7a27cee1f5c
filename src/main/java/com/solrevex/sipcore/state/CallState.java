/*
 * Mutable flags for the current call. The times use -1 to mean "not recorded yet". reset puts
 * every field back to its starting value so one instance can be reused from call to call.
 */
package com.solrevex.sipcore.state;

public class CallState {
	/**
	 * -1 until setStartTime is called; endTime uses the same convention.
	 */
	public long startTime = -1;

	public boolean ringing = false;
	public boolean connected = false;
    public boolean onHold = false;
	public boolean muted = false;
	public boolean speakerOn = false;
	public boolean recording = false;
	public boolean terminated = false;
	public long endTime = -1;

	public void setStartTime(long beginTime) {
		startTime = beginTime;
	}

	public void setSpeakerOn(boolean speakerOn) {
		this.speakerOn = speakerOn;
	}

	/**
	 * The end time is stored together with the flag, so setTerminated(false, -1) also clears a
	 * recorded end time.
	 */
	public void setTerminated(boolean terminated, long endTime) {
		this.terminated = terminated;
		this.endTime = endTime;
	}

	public void setRinging(boolean ringing) {
		this.ringing = ringing;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Sets the same values as the field initialisers; a new field must be added here too, or it
	 * will carry over into the next call.
	 */
	public void reset() {
		startTime = -1;
		ringing = false;
		connected = false;
		onHold = false;
		muted = false;
		speakerOn = false;
		recording = false;
		terminated = false;
		endTime = -1;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public boolean isSpeakerOn() {
		return speakerOn;
	}

	public boolean isTerminated() {
		return terminated;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isRinging() {
		return ringing;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Returns the same flag as isTerminated.
	 */
	public boolean isEnded() {
		return terminated;
	}

    /**
     * onHold has no setter, so besides reset only code in this package changes it.
     */
    boolean isOnHold() {
       return onHold;
    }
	
	
}

/*
 * Holds one call's details (name, number, duration, direction and missed state) behind setters and
 * getters. name starts as an empty string. answered has a getter but no setter here, so it stays
 * false unless code in this package writes the field.
 */
package com.solrevex.sipcore.state;

public class CallRecord {
	boolean answered;
	String name= "";
	String number;
	long   duration;
	boolean incoming;
	boolean missed;
	
	public String getNumber() {
		return number;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setMissed(boolean missed) {
		this.missed = missed;
	}
	public long getDuration() {
		return duration;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}
	public boolean isMissed() {
		return missed;
	}
	public boolean isAnswered() {
		return answered;
	}
	
	
	
}

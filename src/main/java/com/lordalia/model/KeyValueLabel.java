package com.lordalia.model;

// KeyValue class for key, value and label object.
public class KeyValueLabel {
    private String key = "";
    private String value = "";
    private String label = "";

    public KeyValueLabel(String key, String value, String label) {
        setKey(key);
        setValue(value);
        setLabel(label);
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    // The label holds the minutes allowed per call.
    public String getCallDuration() {
        return label;
    }

    // The value holds the remaining minutes, which are also the credit.
    public String getRemainingTime() {
        return value;
    }

    public String getCredit() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

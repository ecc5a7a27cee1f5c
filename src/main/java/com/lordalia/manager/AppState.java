/*
 * Lazily created, process-wide singleton holding the data shared across screens. It keeps the
 * contacts, call-log and favorites lists, the service base URL, the account, the selected contact
 * and the SIP account config. The getters return the live lists, and callers mutate them directly,
 * as ContactLoader does when it appends to favorites. Account, selected contact and SIP config
 * stay null until their setters run.
 */
package com.lordalia.manager;

import com.solrevex.sipcore.state.SipAccountConfig;
import com.lordalia.model.Contact;
import com.lordalia.model.KeyValueLabel;

import java.util.ArrayList;

public class AppState {
    private static AppState instance = null;
    /**
     * Raw ArrayList, so element types are not checked; favorites receives Contact objects.
     */
    private ArrayList contacts;
    private ArrayList callLog;
    private ArrayList favorites;
    private String serviceUrl;
    private KeyValueLabel account;
    private Contact selectedContact;
    private SipAccountConfig sipCore;

    private AppState() {
        // Read once, at construction: the lordalia.serviceUrl system property overrides the
        // built-in default.
        serviceUrl = System.getProperty("lordalia.serviceUrl", "http://203.0.113.10:8080/Service1.svc/");
        contacts = new ArrayList();
        callLog = new ArrayList();
        favorites = new ArrayList();
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void setSipCore(SipAccountConfig sipCore) {
        this.sipCore = sipCore;
    }

    public void setSelectedContact(Contact selectedContact) {
        this.selectedContact = selectedContact;
    }

    public void setAccount(KeyValueLabel account) {
        this.account = account;
    }

    public ArrayList getContacts() {
        return contacts;
    }

    public ArrayList getCallLog() {
        return callLog;
    }

    /**
     * Returns the live list, not a copy, so additions are seen by every holder of AppState.
     */
    public ArrayList getFavorites() {
        return favorites;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public KeyValueLabel getAccount() {
        return account;
    }

    public SipAccountConfig getSipCore() {
        return sipCore;
    }

    public Contact getSelectedContact() {
        return selectedContact;
    }
}

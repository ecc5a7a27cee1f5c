/*
 * Holds one contact phone entry: display name, phone number, provider contact ID and photo URI.
 * The empty-string defaults are always overwritten by the constructor, so null arguments stay
 * null.
 */
package com.lordalia.model;

import android.net.Uri;

public class Contact {
    private String phone = "";
    private String name = "";
    private String contactId = "";
    private Uri photoUri;

    public Contact(String name, String phone, String contactId, Uri photoUri) {
        this.phone = phone;
        this.contactId = contactId;
        this.photoUri = photoUri;
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactId() {
        return contactId;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getName() {
        return name;
    }
}

/*
 * List-row model holding a note, title, subtitle, label and image URI, all set once in the
 * constructor with no setters.
 */
package com.lordalia.model;

import android.net.Uri;

public class Item {
    private String title = "";
    private String label = "";
    private String subtitle = "";
    private String note = "";
    private Uri imageUri;

    /**
     * The constructor takes the note first and the title second, unlike the field order, so
     * callers must pass arguments in this order.
     */
    public Item(String note, String title, String subtitle, String label, Uri imageUri) {
        this.title = title;
        this.label = label;
        this.subtitle = subtitle;
        this.note = note;
        this.imageUri = imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNote() {
        return note;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}

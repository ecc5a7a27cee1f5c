package com.lordalia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.lordalia.manager.AppState;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import backend.ServiceStandIn;

/**
 * Plays the phone's part for the app under Robolectric, for the tests and the start: its IMEI,
 * its granted permissions, its contacts provider, and the backend stand-in on this machine.
 */
public final class Device {
    public static final String IMEI = "356938035643809";
    public static ServiceStandIn backend;

    /** Starts the backend once and points the app's service address at it (before AppState exists). */
    public static ServiceStandIn backend() throws Exception {
        if (backend == null) {
            backend = new ServiceStandIn(0, "3");
            System.setProperty("lordalia.serviceUrl", backend.getBaseUrl());
        }
        return backend;
    }

    /** A fresh device: IMEI, permissions, and contacts given as name, number pairs. */
    public static Application setUp(String... namesAndNumbers) throws Exception {
        backend();
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        Contacts contacts = new Contacts(namesAndNumbers);
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        contacts.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        return app;
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Draws the activity's window for a second of frames, as the screen does, so slides and scrolls end. */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The phone's contacts provider: one row a contact, one phone number each. */
    static class Contacts extends ContentProvider {
        private final String[] namesAndNumbers;

        Contacts(String[] namesAndNumbers) {
            this.namesAndNumbers = namesAndNumbers;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(phones
                    ? new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[] {ContactsContract.Contacts._ID, "display_name", ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (int i = 0; i < namesAndNumbers.length; i += 2) {
                if (!phones) {
                    cursor.addRow(new Object[] {String.valueOf(i + 1), namesAndNumbers[i], "1"});
                } else if (args[0].equals(String.valueOf(i + 1))) {
                    cursor.addRow(new Object[] {namesAndNumbers[i + 1]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

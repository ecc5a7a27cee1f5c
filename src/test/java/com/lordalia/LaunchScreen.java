/*
 * Boots the app the way a launcher would: it resolves the launcher activity from the manifest,
 * then follows the intent the splash screen starts. launch() prints the backend URL, the activity
 * classes and the favourite count. dump() then walks the visible view tree depth-first into one
 * string, and the decor view is drawn into an ARGB bitmap saved as PNG.
 */
package com.lordalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire skips the name): run by {@link Launcher}. Plays the device's part (IMEI,
 * contacts, the backend stand-in on this machine), starts the manifest's launcher activity, lets
 * the splash's 3 seconds pass, opens the screen the app goes to, prints it and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        Application app = Device.setUp("Sara Ahmadi", "09121112233", "Reza Karimi", "09354445566");
        System.out.println("backend:     " + Device.backend.getBaseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity in this package that answers MAIN with LAUNCHER. The explicit
        // class name is then set so the activity receives the same intent a launcher sends.
        ResolveInfo found = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app.getPackageName(), found.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("started:     " + splash.getLocalClassName());
        // Half a second of real time lets work on other threads progress before the looper's
        // virtual clock moves.
        Thread.sleep(500);
        // idleFor moves the main looper's virtual clock 3 s ahead, running the splash's delayed
        // step, which lets the splash shadow report the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built from that very intent, so its extras reach it.
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after 3 s:   " + activity.getLocalClassName() + (splash.isFinishing() ? " (splash finished)" : ""));
        System.out.println("contacts:    " + com.lordalia.manager.AppState.getInstance().getFavorites().size());
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "  ", out);
        System.out.print(out);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size from the layout done by setup(); NATIVE graphics
        // mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Path from the screen.png system property, defaulting to target/screen.png, made absolute
        // for the printed line.
        File png = new File(System.getProperty("screen.png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot:  " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void dump(View v, String indent, StringBuilder out) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException,
                // when the id has no entry name; only the name is then omitted.
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each level adds two spaces. The decor prints at two spaces, so a view two groups
                // below it prints at six.
                dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }
}

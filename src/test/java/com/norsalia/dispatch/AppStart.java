/*
 * Boots the app in Robolectric against an in-process stub server, with the needed permissions
 * granted and GPS enabled, and captures the screen it settles on. For 40 rounds it feeds one fixed
 * GPS fix, lets the main looper run and builds each activity the app starts, so the last one built
 * becomes `top`. The server is stopped before capture. The texts of `top` and of any showing
 * dialog are then printed, and both are drawn into one bitmap that is saved as a PNG named after
 * the screen's class.
 */
package com.norsalia.dispatch;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.WelcomeAct;

import java.io.*;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DispatchServer;

import static android.Manifest.permission.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static java.lang.System.out;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app against the in-process stub server and shows its settled screen (not a test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DispatchServer server = DispatchServer.start(0);
        // Port 0 lets the stub server pick any free port. Its real port goes into the
        // dispatch.server property before the launcher activity is built.
        System.setProperty("dispatch.server", "http://127.0.0.1:" + server.getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // `setup()` takes the activity through create, start and resume, so its first screen is
        // laid out before the loop begins.
        Activity top = Robolectric.buildActivity(WelcomeAct.class, launch).setup().get();
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(30.274);
        fix.setLongitude(120.155);
        // Each round stamps the fix with the current time and passes a copy, so every simulated
        // location is its own object. The 100 ms real sleep gives replies on other threads time to
        // arrive, and then 500 ms of looper time runs. Over 40 rounds that is about 4 s of real
        // waiting and 20 s of app time.
        for (int i = 0; i < 40; i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(new Location(fix));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next;
            // Drains every activity started in this round; each one is built in turn and replaces
            // `top`, so only the most recent one is captured.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        server.stop();
        String name = top.getClass().getSimpleName();
        out.println("Screen: " + name);
        View decor = top.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor's laid-out size, so the dialog drawn later is clipped to the
        // activity's area.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("Dialog: " + dialog.getClass().getSimpleName());
            View dialogDecor = dialog.getWindow().getDecorView();
            printTexts(dialogDecor);
            // The 0x99 alpha dims the screen behind the dialog. The translate centres the dialog:
            // a 1080-wide screen and a 900-wide dialog shift x by (1080 - 900) / 2 = 90.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // Prints only shown, non-empty TextViews, with a two-space indent. A ViewGroup's children
        // are visited only while the group itself is shown, so hidden subtrees are skipped.
        if (v.isShown() && v instanceof TextView && ((TextView) v).length() > 0) {
            out.println("  " + ((TextView) v).getText());
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}

package com.norsalia.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.DispatchServer;

import static android.Manifest.permission.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the host would: the stub server in-process, the permissions a user grants, a
 * location fix as the device gives it, and each activity the app starts brought up in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.NullTextToast.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "123456";
    protected DispatchServer server;
    protected Application app;
    protected LocationManager locationManager;
    protected Activity top;
    /** What the app started for other apps (the installer), once a step has passed it by. */
    protected final List<Intent> startedElsewhere = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** ToastUtils makes its Toast with null text, which a device accepts and Robolectric's shadow does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    @Before
    public void startHost() {
        server = DispatchServer.start(0);
        System.setProperty("dispatch.server", "http://127.0.0.1:" + server.getPort());
        app = RuntimeEnvironment.getApplication();
        resetProcess();
        ToastUtils.getInstance(app).toastCancel();
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForeGroundService.class),
                Robolectric.setupService(ForeGroundService.class).onBind(null));
    }

    /** Each test is a fresh start of the app's process: its static state is cleared. */
    private void resetProcess() {
        ContactUitls.USERKEY = null;
        ContactUitls.custId = null;
        ContactUitls.SERVICETEL = null;
        ContactUitls.areaName = null;
        ContactUitls.JOB_STATUS = 0;
        ContactUitls.baseLocation = null;
        try {
            Field instance = LocationUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopHost() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        server.stop();
        System.clearProperty("dispatch.server");
    }

    /** The stored state of a rider who logged in before, so that the start logs in by itself. */
    protected void loggedInBefore(String phone) {
        SPreUtils.setParam(app, "isfirst_login", false);
        SPreUtils.setParam(app, "device_no", Tools.getDeviceId(app));
        SPreUtils.setParam(app, "IS_LOGOUT", "0");
        SPreUtils.setParam(app, "account", phone);
        SPreUtils.setParam(app, "password", Tools.md5(PASSWORD));
        SPreUtils.setParam(app, "code", "");
    }

    /** Launches the app from its launcher activity and lets it run until it settles. */
    protected void startApp() {
        show(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeAct.class));
        settle();
    }

    /** Brings up an activity from its intent, as Android does for a started one. */
    protected Activity show(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            return top = controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives the device's fix to the platform's location service. */
    protected void fix(double lat, double lng) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** One round of the main loop: server replies arrive, time passes, started activities come up. */
    protected void step() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                show(next);
            } else {
                startedElsewhere.add(next);
            }
        }
    }

    protected void settle() {
        for (int i = 0; i < 15; i++) {
            step();
        }
    }

    protected void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits until the given screen is on top, and returns it. */
    protected <T extends Activity> T waitFor(Class<T> screen) {
        waitUntil(screen.getSimpleName() + " on top", () -> screen.isInstance(top));
        return screen.cast(top);
    }

    /** Starts the app as a rider who logged in before and waits for the main screen. */
    protected <T extends Activity> T startLoggedIn(String phone, Class<T> main) {
        loggedInBefore(phone);
        fix(30.274, 120.155);
        startApp();
        return waitFor(main);
    }

    /** The device turns: the top screen is made anew from its saved state, and the new one is on top. */
    protected Activity recreate() {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == top) {
                return top = controller.recreate().get();
            }
        }
        throw new AssertionError("not shown: " + top);
    }

    protected void click(int id) {
        View view = top.findViewById(id);
        assertTrue("clickable " + view, view.isEnabled());
        view.performClick();
        step();
    }

    /** The text of the last toast that ToastUtils showed, or of a plain toast. */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

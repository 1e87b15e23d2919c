/*
 * Starts the app in Robolectric for a person to look at, and asserts nothing. Before the launch a
 * LockBackend is started with one lock and two fault codes, and launch places a SimulatedLock with
 * the same MAC. Without a route property, launch opens the manifest's launcher activity. With one,
 * it navigates through ARouter from a bare FragmentActivity host and handles both a Fragment and a
 * started activity as the result. Once the main looper is idle, it prints every visible non-empty
 * text and saves a screenshot through Screens.capture.
 */
package com.ut.cloudlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.LockBackend;

/**
 * Not a test (its name matches none of surefire's default includes): starts the app for a person.
 *   mvn -B -q test -Dtest=AppLauncher [-Droute=/mall/main] [-Dextras=key=value,key2=value2]
 * It starts the backend stand-in and a simulated lock on this machine, lets Robolectric start
 * MyApplication, opens the launcher activity (or the screen at the route, through ARouter as the
 * app navigates), prints the screen's visible texts and writes target/screenshots/&lt;name&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Before
    public void startStandIns() throws Exception {
        LockBackend backend = new LockBackend();
        // Whatever start returns is printed under the BACKEND prefix, so the person running this
        // can see it.
        System.out.println("BACKEND " + backend.start());
        // The MAC must match the one given to SimulatedLock in launch, so that the backend's lock
        // and the lock in range are the same device.
        backend.makeLock("A0:B1:C2:D3:E4:F5", "Door", 1);
        backend.addFaultCode("E01", "Does not open");
        backend.addFaultCode("E02", "Motor stuck");
    }

    @Test
    public void launch() throws Exception {
        // the lock answers on the main looper, which is there once the app runs
        SimulatedLock.place(new SimulatedLock("A0:B1:C2:D3:E4:F5", "Door"));
        // When -Droute is absent, the default is the empty string, and that selects the launcher
        // branch.
        String route = System.getProperty("route", "");
        Activity activity;
        if (route.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // getLaunchIntentForPackage returns null when no activity in the manifest is declared
            // as the launcher.
            if (launcher == null) {
                throw new IllegalStateException("no launcher activity in the manifest yet: give -Droute=...");
            }
            activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        } else {
            Postcard postcard = ARouter.getInstance().build(route);
            // Extras are split on commas, and each entry is split at its first '='. For example,
            // "a=b=c" gives key "a" and value "b=c". An entry without '=' is skipped, as is the
            // empty string when -Dextras is absent. Every value is passed as a string.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    postcard.withString(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // For a fragment route the result is the Fragment itself. Otherwise the target
            // activity is started from host, and that is looked up below.
            Object page = postcard.navigation(host);
            // Runs the main-thread work queued so far, so the navigation's effects are in place
            // before the result is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            if (page instanceof Fragment) {
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) page).commitNow();
                activity = host;
            } else {
                // The activity route was started from host, so its Intent is recorded on host's
                // shadow.
                Intent next = shadowOf(host).getNextStartedActivity();
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // Lets pending main-thread work, such as replies and loads posted by the screen, run
        // before the texts are read and the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(activity.getWindow().getDecorView());
        // The file name comes from the route: "/mall/main" becomes "mall_main", and an empty route
        // gives "launcher".
        String name = route.isEmpty() ? "launcher" : route.substring(1).replace('/', '_');
        File png = Screens.capture(activity, name);
        System.out.println("SCREEN " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree, so hidden children never print.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Test helpers that act as a user on the app's screens under Robolectric: register and log in,
 * open a screen by route, click the view showing a text, and read all visible texts. next turns an
 * intent that an activity asked to start into a built, resumed activity. waitFor and await let the
 * main looper and RxJava io threads run together: await subscribes on io and waits through
 * waitFor. Each step idles the main looper afterwards, so posted work is done before the next
 * check.
 */
package com.ut.module_mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.database.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** What the mine screens' tests do as a user: open a route, click a text, read the screen; and wait for the backend. */
public final class Ui {
    private Ui() {
    }

    /** A new account with the password "secret", logged in. */
    public static User logInNew(LockBackend backend, String mobile) {
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        return logIn(mobile);
    }

    public static User logIn(String mobile) {
        // Fixed password and device values; the returned data is the logged-in user.
        return await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "")).data;
    }

    static Activity open(String route) {
        // A bare, set-up host activity gives ARouter a context to start the routed screen from;
        // next then builds that screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ARouter.getInstance().build(route).navigation(host);
        return next(host);
    }

    /** Clicks the text and starts the screen that the click opens. */
    static Activity next(Activity from, String text) {
        click(from.getWindow().getDecorView(), text);
        return next(from);
    }

    /** Starts the screen that from (or, without a context, the app) asked for. */
    static Activity next(Activity from) {
        // Idling first runs posted work, so a start requested from the main looper is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Falls back to starts made through the application, for screens started without this
        // activity as context.
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            // Builds and sets up the activity from the intent's component class with the intent
            // itself. Idling afterwards runs work the screen posted while starting.
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view that shows the text, or the nearest parent of it that takes clicks. */
    public static void click(View root, String text) {
        // Searches depth-first and returns the first match; the failure message is the text that
        // was not found.
        View view = find(root, text, null);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text, View clickable) {
        // Carries the nearest clickable view on the path from root, the view itself included. A
        // matching TextView therefore returns itself if it has a click listener, otherwise its
        // nearest clickable ancestor. A match with none on its path is skipped and the search goes
        // on. The text must equal the view's text exactly.
        clickable = view.hasOnClickListeners() ? view : clickable;
        if (clickable != null && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return clickable;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden and gone views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons and fields count too, as TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static <T> T await(Observable<T> call) {
        // Subscribes on an io thread and waits through waitFor for a first value or an error, at
        // most about 3 s. assertNoErrors fails the test on an error. If nothing arrived in time,
        // values().get(0) throws.
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        waitFor(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Lets the main looper and the io threads run (up to 3 s) until done. */
    static void waitFor(BooleanSupplier done) {
        // At most 300 rounds of a 10 ms sleep plus 10 ms of main looper clock, so about 3 s of
        // both. The condition is checked before each round. A timeout returns quietly, and the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}

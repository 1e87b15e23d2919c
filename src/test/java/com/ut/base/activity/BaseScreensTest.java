/*
 * Drives the base group's screens in Robolectric through ARouter routes, with a LockBackend
 * started once for the class. Helpers register accounts, log in and add a lock through ApiClient.
 * They then open the send-key screen from a plain FragmentActivity and build each next activity
 * from the intent its caller started. The account in force is whichever logged in last, so the
 * order of register and logIn calls decides whose requests the screens send.
 */
package com.ut.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.UrlConstants;
import com.example.net.ApiClient;
import com.ut.base.R;
import com.ut.base.customView.DatePicker;
import com.ut.base.fragment.ForeverFragment;
import com.ut.base.fragment.LimitTimeFragment;
import com.ut.base.fragment.LoopFragment;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.LockKey;
import com.ut.module_login.databinding.ActivityLoginBinding;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** The base group's screens from their routes: sending a key (on the backend stand-in) and the web page. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    private static LockBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void routeFromThisApplication() throws Exception {
        // Routing is pointed at this test's application before every test, since each test opens
        // screens through ARouter.
        ShadowARouterClassUtils.routeFrom(RuntimeEnvironment.getApplication());
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round. The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> T await(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        // This takes the first value and rejects only an error; it does not check how many values
        // came.
        waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static void register(String mobile) throws InterruptedException {
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
    }

    private static void logIn(String mobile) throws InterruptedException {
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "")).isSuccess());
    }

    /** The admin's new lock, as the lock list holds it; the admin stays logged in. */
    private static LockKey adminsLock(String admin, String mac) throws InterruptedException {
        register(admin);
        logIn(admin);
        await(ApiClient.addAdminLock(mac, "Front door", "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        // The admin has just added this lock as its only one, so the first entry of page 1 is it.
        return await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    /** The next screen that from starts, built from the intent it gave. */
    private static Activity next(ContextWrapper from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call yields the next
        // screen started from that context, built and set up with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** /base/sendKey for the lock, opened as the lock detail page opens it. */
    private static SendKeyActivity openSendKey(LockKey lock) throws Exception {
        FragmentActivity detail = Robolectric.setupActivity(FragmentActivity.class);
        // The extras are the ones the send-key screen reads: the lock's mac, the caller's user
        // type and the whole LockKey.
        ARouter.getInstance().build("/base/sendKey").withString("extra_lock_sendkey", lock.getMac())
                .withInt("extra_lock_sendkey_usertype", lock.getUserType())
                .withParcelable("extra_lock_key", lock).navigation(detail);
        return (SendKeyActivity) next(detail);
    }

    /** Types the receiver on the page of that kind of key and taps Send. */
    private static void send(SendKeyActivity screen, Class<? extends Fragment> kind, String phone) {
        // Every pager page exists as a fragment, so only pages of the given kind get the receiver
        // typed in. The Send button is found on the activity, not on a page.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page)) {
                ((EditText) page.getView().findViewById(R.id.et_phoneNum)).setText(phone);
                ((EditText) page.getView().findViewById(R.id.et_receiverName)).setText("Guest");
            }
        }
        // Idling lets main-thread work queued by the typing run before Send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_send_key).performClick();
    }

    @Test
    public void aPermanentAndATimeLimitedKeyShowInTheReceiversLockLists() throws Exception {
        // Both receivers are registered before the admin, whose login in adminsLock is the one in
        // force while keys are sent.
        register("13600000002");
        register("13600000003");
        LockKey lock = adminsLock("13600000001", "CD:00:00:00:00:01");

        SendKeyActivity screen = openSendKey(lock);
        send(screen, ForeverFragment.class, "13600000002");
        waitUntil(screen::isFinishing);
        // The first screen finishes after a send, so a fresh one is opened for the second key, and
        // its pager is moved to item 1 for the time-limited page.
        screen = openSendKey(lock);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        send(screen, LimitTimeFragment.class, "13600000003");
        waitUntil(screen::isFinishing);

        // Each receiver logs in in turn and sees the admin's lock first on page 1, with rule type
        // 1 for the key sent from ForeverFragment and 2 for the one from LimitTimeFragment.
        logIn("13600000002");
        List<LockKey> locks = await(ApiClient.getLockKeys(1, 10)).getData();
        assertEquals("CD:00:00:00:00:01", locks.get(0).getMac());
        assertEquals(1, locks.get(0).getRuleType());
        logIn("13600000003");
        locks = await(ApiClient.getLockKeys(1, 10)).getData();
        assertEquals("CD:00:00:00:00:01", locks.get(0).getMac());
        assertEquals(2, locks.get(0).getRuleType());
        assertTrue(locks.get(0).getEndTime().compareTo(locks.get(0).getStartTime()) > 0);
    }

    @Test
    public void aKeyToAnUnknownAccountShowsTheServersMessage() throws Exception {
        SendKeyActivity screen = openSendKey(adminsLock("13600000004", "CD:00:00:00:00:02"));
        // This number was never registered, so the server refuses the key; the test waits for its
        // message as a toast while the screen stays open.
        send(screen, ForeverFragment.class, "13600000099");
        waitUntil(() -> "No user with this mobile".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRecurringKeysEndDateIsPickedFromTheDayAfterItsStart() throws Exception {
        SendKeyActivity screen = openSendKey(adminsLock("13600000005", "CD:00:00:00:00:03"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View loop = null;
        // The recurring-key page is found among all fragments by type; if several matched, the
        // last one would win.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            loop = page instanceof LoopFragment ? page.getView() : loop;
        }
        Calendar day = Calendar.getInstance();
        // The start date is ten days ahead. setDate takes months from 1, so Calendar's 0-based
        // month gets 1 added.
        day.add(Calendar.DAY_OF_MONTH, 10);
        loop.findViewById(R.id.tv_start_date).performClick();
        ((DatePicker) screen.findViewById(R.id.datePicker)).setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        screen.findViewById(R.id.confirm).performClick();
        // Idling for a second lets the confirmed picker close before the end-date field is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        loop.findViewById(R.id.tv_end_date).performClick();
        DatePicker end = screen.findViewById(R.id.datePicker);

        // The end picker is expected to preselect the day after the chosen start. A start on the
        // last day of a month gives the 1st of the next month, which Calendar's add already rolls
        // over.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Both sides use unpadded year/month/day with months from 1, so the strings compare
        // directly.
        assertEquals(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH),
                end.getSelectedYear() + "/" + end.getSelectedMonth() + "/" + end.getSelectedDay());
    }

    @Test
    public void theLoginScreensAgreementOpensInTheWebPage() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The login route is opened from a plain host activity, and its screen is built from the
        // recorded intent.
        ARouter.getInstance().build("/login/login").navigation(host);
        Activity login = next(host);
        // The login layout's data binding is fetched from the content view's first child to reach
        // its textThree view.
        ActivityLoginBinding page = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        page.textThree.performClick();

        Activity web = next(RuntimeEnvironment.getApplication()); // the route is taken without a context
        // The web page is checked by the title it was given and by the URL its WebView loaded
        // last.
        assertEquals(login.getString(com.ut.module_login.R.string.login_protocol), web.getTitle().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(UrlConstants.infoScriptUrl, shadowOf(view).getLastLoadedUrl());
    }
}

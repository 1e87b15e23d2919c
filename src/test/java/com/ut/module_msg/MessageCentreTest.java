/*
 * Runs the message centre screens under Robolectric against a local LockBackend, with its own
 * await and waitUntil helpers, register and logIn helpers, and a route-to-intent helper. Each test
 * calls twoLocksWithMessagesAndAnApplication with its own mobiles and MAC prefix. That call leaves
 * the admin logged in with two locks, three unread lock messages and one key application. The
 * tests then open the centre fragment, the notification screen or the centre activity and check
 * their lists and what the server reports. Every wait idles the main looper without moving its
 * clock.
 */
package com.ut.module_msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockMessage;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_msg.databinding.ActivityApplyMessageInfoBinding;
import com.ut.module_msg.fragment.MsgFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** The message centre from its routes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Started once in startBackend and shared by the class's tests.
     */
    private static LockBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    /**
     * Waits up to 500 rounds of 10 ms (about 5 s), running due main looper tasks each round. It
     * then requires no error and exactly one value.
     */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors().assertValueCount(1);
        return observer.values().get(0);
    }

    /**
     * Same 5 s bound, but asserts the condition at the end, so a timeout fails here.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void register(String mobile) throws InterruptedException {
        // The register code is the one the backend recorded for this mobile.
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
    }

    private static void logIn(String mobile) throws InterruptedException {
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "")).isSuccess());
    }

    /**
     * The admin's two locks: mac + "1" with two unread messages, mac + "2" with one; the applicant
     * applies for a key to the first (job 32's path). The admin is logged in after.
     */
    private static void twoLocksWithMessagesAndAnApplication(String admin, String applicant, String mac) throws InterruptedException {
        // Both accounts must exist before the messages are posted and the application is made; the
        // admin is logged in to add the locks.
        register(applicant);
        register(admin);
        logIn(admin);
        // The index is appended to the prefix: "AB:00:00:00:01:0" gives "AB:00:00:00:01:01" and
        // "AB:00:00:00:01:02".
        for (int i = 1; i <= 2; i++) {
            await(ApiClient.addAdminLock(mac + i, "Door " + i, "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        }
        // Two messages go to the first lock and one to the second, posted last, for three unread
        // in all.
        backend.postLockMessage(admin, mac + 1, "Opened", "Opened by Bob");
        backend.postLockMessage(admin, mac + 1, "Low battery", "Change the batteries");
        backend.postLockMessage(admin, mac + 2, "Opened", "Opened by Ann");
        // The application has to be sent as the applicant; the admin is logged back in afterwards
        // for the screens.
        logIn(applicant);
        assertTrue(await(ApiClient.addKey(0, mac + 1, "Moving in", 1, "Ann", "")).isSuccess());
        logIn(admin);
    }

    /** The intent of the screen that the postcard's route opens, as the app navigates. */
    private static Intent routed(Postcard postcard) {
        // Navigation from a set-up host only records the start, so the routed screen's intent and
        // extras can be read without building that screen.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        postcard.navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theCentreListsEachLocksNotificationsAndTheApplications() throws Exception {
        twoLocksWithMessagesAndAnApplication("13700000001", "13700000002", "AB:00:00:00:01:0");
        // Navigation with no context returns the fragment that the route names, cast to the centre
        // page.
        MsgFragment page = (MsgFragment) ARouter.getInstance().build("/msg/main").navigation();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView notifications = page.getView().findViewById(R.id.notification_list);
        waitUntil(() -> notifications.getCount() == 2);
        // Position 0 is Door 2, whose single message was posted last; Door 1 with its two messages
        // follows.
        LockMessage newest = (LockMessage) notifications.getItemAtPosition(0);
        assertEquals("Door 2", newest.lockName);
        assertEquals(1, newest.unReadCount);
        assertEquals(2, ((LockMessage) notifications.getItemAtPosition(1)).unReadCount);
        // Clicking row 1 opens Door 1's screen, so its MAC is the extra of the started intent.
        notifications.performItemClick(null, 1, 1);
        assertEquals("AB:00:00:00:01:01", shadowOf(host).getNextStartedActivity().getStringExtra("lockMac"));

        ((ViewPager) page.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView applications = page.getView().findViewById(R.id.apply_list);
        waitUntil(() -> applications.getCount() == 1);
        assertEquals("13700000002", ((ApplyMessage) applications.getItemAtPosition(0)).getUserName());
    }

    @Test
    public void aLocksNotificationsShowAndAreMarkedRead() throws Exception {
        twoLocksWithMessagesAndAnApplication("13700000003", "13700000004", "AB:00:00:00:02:0");
        // The server counts all three messages as unread before any screen is opened.
        assertEquals(3, await(ApiClient.getMessageCount()).data.getMsgCount());

        Intent intent = routed(ARouter.getInstance().build("/msg/notificationInfo")
                .withString("lockMac", "AB:00:00:00:02:01").withString("lockName", "Door 1"));
        // The notification screen is built from the routed intent, so it gets the lock MAC and
        // name extras.
        NotificationInfoActivity screen = Robolectric.buildActivity(NotificationInfoActivity.class, intent).setup().get();

        ListView infos = screen.findViewById(R.id.lv_info_list);
        waitUntil(() -> infos.getCount() == 2);
        // Showing Door 1's two messages marks them read, leaving Door 2's one. BooleanSupplier
        // cannot throw checked exceptions, so the interrupt is rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return await(ApiClient.getMessageCount()).data.getMsgCount() == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anApplicationSendsItsKeyOrIsIgnored() throws Exception {
        twoLocksWithMessagesAndAnApplication("13700000005", "13700000006", "AB:00:00:00:03:0");
        // Stores the admin's lock keys on an io thread before the screens open; the send-key
        // intent checked below carries a LockKey with the first lock's MAC.
        await(ApiClient.getLockKeys(1, 10).observeOn(Schedulers.io())
                .doOnNext(locks -> LockKeyRepository.getInstance().insertAll(locks.getData())));
        ActivityController<MsgActivity> centre = Robolectric.buildActivity(MsgActivity.class, routed(ARouter.getInstance().build("/msg/activity"))).setup();
        ((ViewPager) centre.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView applications = centre.get().findViewById(R.id.apply_list);
        waitUntil(() -> applications.getCount() == 1);
        applications.performItemClick(null, 0, 0);
        ActivityController<ApplyMessageInfoActivity> info = Robolectric.buildActivity(ApplyMessageInfoActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup();
        // The info screen's binding is read from the first child of its content view.
        ActivityApplyMessageInfoBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) info.get().findViewById(android.R.id.content)).getChildAt(0));
        // The application's title shows once the info screen has loaded it.
        waitUntil(() -> "Moving in".contentEquals(binding.tvApplyTitle.getText()));

        binding.btnSendKey.performClick();
        // Send key starts the base module's send-key screen, carrying the lock MAC, the
        // applicant's mobile and the lock key.
        Intent sendKey = shadowOf(info.get()).getNextStartedActivity();
        assertEquals("com.ut.base.activity.SendKeyActivity", sendKey.getComponent().getClassName());
        assertEquals("AB:00:00:00:03:01", sendKey.getStringExtra("extra_lock_sendkey"));
        assertEquals("13700000006", sendKey.getStringExtra("extra_lock_sendKey_mobile"));
        assertEquals("AB:00:00:00:03:01", ((LockKey) sendKey.getParcelableExtra("extra_lock_key")).getMac());

        binding.btnIgnoreApply.performClick();
        waitUntil(() -> info.get().isFinishing());
        // The centre is paused and resumed, as when returning from the info screen, before the
        // applications list is checked again.
        centre.pause().resume();
        // The empty view sits two parents above the list.
        View noData = ((View) applications.getParent().getParent()).findViewById(R.id.no_data);
        // The ignored application is gone from the list, and the empty view shows instead.
        waitUntil(() -> applications.getCount() == 0 && noData.getVisibility() == View.VISIBLE);
    }
}

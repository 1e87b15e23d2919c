/*
 * Drives the app from its launcher through its real screens, against a LockBackend started once
 * for the class. Fresh accounts are registered through ApiClient and logged in through the login
 * forms. Before each test UserManager's singleton is cleared by reflection. The consent and login
 * flags are removed from UserPreferences both before and after each test. waitFor awaits
 * background work by alternating real sleeps with advancing the main looper, and next follows a
 * started screen by building the started Intent's activity through setup.
 */
package com.ut.cloudlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.UrlConstants;
import com.example.net.ApiClient;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.UserManager;
import com.ut.base.activity.WebActivity;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyLogUtil;
import com.ut.base.utils.UserPreferences;
import com.ut.cloudlock.activity.SplashActivity;
import com.ut.cloudlock.databinding.ActivitySplashBinding;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;
import com.ut.module_lock.Waits;
import com.ut.module_lock.activity.LockListActivity;
import com.ut.module_lock.databinding.DrawerlayoutLocklistMainBinding;
import com.ut.module_lock.viewmodel.LockUpdateVM;
import com.ut.module_login.databinding.ActivityLoginBinding;
import com.ut.module_login.databinding.ActivityPasswordLoginBinding;
import com.ut.module_login.ui.LoginActivity;
import com.ut.module_mall.databinding.FragmentMallBindingImpl;
import com.ut.module_mall.fragment.MallFragment;
import com.ut.module_mine.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import cn.jpush.android.api.JPushInterface;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The program as it starts from its launcher (/app/splash): the consent, then the login or the
 * lock list; push from the backend stand-in once it runs; what was kept offline uploaded once the
 * network is back; and the mall route's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared by every test in the class and started once in startBackend, so accounts and locks
     * from earlier tests stay on it.
     */
    private static LockBackend backend;
    /**
     * Static, because JUnit makes a new instance for each test, and each logIn needs a mobile that
     * no earlier test has registered.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    /** A first start: the user DAO of UserManager outlives a test in this process. */
    @Before
    public void firstStart() throws Exception {
        ShadowARouterClassUtils.routeFrom(app);
        Field users = UserManager.class.getDeclaredField("instance");
        users.setAccessible(true);
        // Setting the static field "instance" to null means the next use of UserManager starts
        // from nothing. The field is reached by name, so renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        users.set(null, null);
    }

    /**
     * Nothing stored before a test nor after it (the app's preferences outlive a test in this
     * process, and a consent given would start push in the tests that follow).
     */
    @Before
    @After
    public void noConsentNorLogin() {
        UserPreferences.getInstance(app).remove("is_user_agree_policy");
        UserPreferences.getInstance(app).remove("is_user_login_success");
    }

    /**
     * Polls up to 1000 times. Each round sleeps 10 ms of real time for background threads and
     * advances the main looper by 10 ms, so posted and delayed callbacks run. After about 10 s the
     * final assertTrue fails.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T call(Observable<T> request) {
        // subscribeOn(io) runs the request off the test thread, while the TestObserver collects
        // the values that waitFor waits for.
        TestObserver<T> observer = request.subscribeOn(Schedulers.io()).test();
        waitFor(() -> observer.valueCount() > 0);
        // Only the first value is returned. A request that errors adds no value, so waitFor fails
        // instead of returning.
        return observer.values().get(0);
    }

    /** The launcher activity of the manifest, started as the phone starts it. */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, resume and visible, as a phone launch
        // would.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The screen that the given one (or, routed without a context, the app) starts next, once it has asked for one. */
    private static Activity next(ContextWrapper from) throws Exception {
        // peek leaves the Intent in place, so getNextStartedActivity on the next line takes that
        // same Intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static <T extends ViewDataBinding> T page(Activity screen) {
        // Reads the binding of the content view's current first child, so calling it again after a
        // screen swaps its layout gives the new layout's binding.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A new account, its consent given and logged in through the login screen the splash opens. */
    private String agreeAndLogIn() throws Exception {
        SplashActivity splash = launch();
        ((ActivitySplashBinding) page(splash)).btnAgree.performClick();
        // The agree click makes the splash start the login screen, and next builds it.
        return logIn((LoginActivity) next(splash));
    }

    /** A new account, logged in on the login screen with its password. */
    private String logIn(LoginActivity login) {
        // Each call gives a new mobile: the first is "13700000001" and the tenth is
        // "137000000010".
        String account = "1370000000" + ++accounts;
        call(ApiClient.getRegisterVerifyCode(account));
        // codeSentTo returns the code the backend recorded for this account after
        // getRegisterVerifyCode.
        call(ApiClient.registerUser(account, "secret", backend.codeSentTo(account)));
        ((ActivityLoginBinding) page(login)).textOne.performClick();
        ActivityPasswordLoginBinding form = page(login);
        form.protocolCheckBox.setChecked(true);
        form.accountEdit.setText(account);
        form.passwordEdit.setText("secret");
        form.loginButton.performClick();
        // The stored login flag marks the end of the login; noConsentNorLogin removes it again
        // after the test.
        waitFor(() -> UserPreferences.getInstance(app).getBooleanOr("is_user_login_success", false));
        return account;
    }

    /** The lock list that the login opens, once its group tabs are in (its loads end within the test). */
    private LockListActivity lockList() throws Exception {
        // Read from the application's shadow rather than the login activity's, because that is
        // where the lock list's start is found.
        LockListActivity list = (LockListActivity) next(app);
        TabLayout tabs = list.findViewById(R.id.tab_group);
        // Two or more group tabs are taken as the sign that the list's loads have ended.
        waitFor(() -> tabs.getTabCount() >= 2);
        return list;
    }

    @Test
    public void theFirstStartAsksForConsentWhoseLinksOpenTheTextsAndDecliningEndsTheStart() throws Exception {
        SplashActivity splash = launch();
        ActivitySplashBinding page = page(splash);
        assertEquals(View.VISIBLE, page.consentLayout.getVisibility());

        page.tvPolicy.performClick();
        Activity policy = next(splash);
        assertTrue(policy instanceof WebActivity);
        // The policy link opens WebActivity with the privacy URL in its "url" extra.
        assertEquals(UrlConstants.privateScriptUrl, policy.getIntent().getStringExtra("url"));

        page.btnDisagree.performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without starting any screen and without storing consent.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(UserPreferences.getInstance(app).getBooleanOr("is_user_agree_policy", false));
    }

    @Test
    public void agreeingLeadsToTheLoginAndOnceLoggedInTheNextStartOpensTheAccountsLocks() throws Exception {
        agreeAndLogIn();
        assertTrue(UserPreferences.getInstance(app).getBooleanOr("is_user_agree_policy", false));
        // A non-empty JPush registration ID shows that push started once consent was given.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // Gives the logged-in account one lock, so the list on the next launch has exactly one
        // item.
        call(ApiClient.addAdminLock("AE:00:00:00:00:01", "Front door", "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));

        SplashActivity splash = launch();
        // On this second launch the consent flag is stored, so the consent layout is hidden and
        // the splash goes straight on.
        assertEquals(View.GONE, ((ActivitySplashBinding) page(splash)).consentLayout.getVisibility());
        LockListActivity list = (LockListActivity) next(splash);
        RecyclerView locks = list.findViewById(R.id.rv_lock);
        TabLayout tabs = list.findViewById(R.id.tab_group);
        // Waits for the list to hold exactly the one lock added above, with its group tabs loaded.
        waitFor(() -> locks.getAdapter().getItemCount() == 1 && tabs.getTabCount() >= 2);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLogInOnAnotherPhoneShowsThePromptOnTheLockList() throws Exception {
        String account = agreeAndLogIn();
        Activity list = lockList();

        call(ApiClient.sendLoginVerifyCode(account));
        // A second login of the same account with another device code is what brings up the prompt
        // on the first session's list.
        call(ApiClient.loginByVerifyCode(account, backend.codeSentTo(account), "0A:0B:0C:0D:0E:0F", ""));
        String prompt = list.getString(com.ut.base.R.string.base_remote_login);
        // Passes only once the latest dialog is showing and its message_view text equals
        // base_remote_login.
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null ? null : shown.findViewById(com.ut.base.R.id.message_view);
            return message != null && shown.isShowing() && prompt.equals(message.getText().toString());
        });
    }

    @Test
    public void aMessagesNotificationOpensTheLockListOnTheMessages() throws Exception {
        String account = agreeAndLogIn();
        lockList();

        backend.postLockMessage(account, "AE:00:00:00:00:02", "Opened", "Opened by Bob");
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier starts, so the only start read afterwards is the one caused by the
        // notification.
        shadowOf(app).clearNextStartedActivities();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Sends the first notification's PendingIntent, as a tap on it would.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LockListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.ut.cloudlock.forwardmessage", opened.getAction());
    }

    /** The account logged in is the app's user from the login on, and no more once it logs out. */
    @Test
    public void theAccountLoggedInIsTheUserUntilItLogsOut() throws Exception {
        String first = agreeAndLogIn();
        LockListActivity list = lockList();
        // The drawer's binding is that of fl_drawer's first child, and valueOne shows the
        // logged-in account.
        DrawerlayoutLocklistMainBinding drawer = DataBindingUtil.getBinding(((ViewGroup) list.findViewById(R.id.fl_drawer)).getChildAt(0));
        assertEquals(first, drawer.valueOne.getText().toString());

        drawer.valueFour.performClick();
        Activity system = next(list);
        Ui.click(system.getWindow().getDecorView(), system.getString(com.ut.module_mine.R.string.log_out));
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        LoginActivity login = (LoginActivity) next(app);
        // A lock message posted for the logged-out account must not produce a notification.
        backend.postLockMessage(first, "AE:00:00:00:00:04", "Opened", "Opened by Bob");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        // Logging in a second account on the same login screen must replace the user shown in the
        // drawer.
        String second = logIn(login);
        drawer = DataBindingUtil.getBinding(((ViewGroup) lockList().findViewById(R.id.fl_drawer)).getChildAt(0));
        assertEquals(second, drawer.valueOne.getText().toString());
    }

    /** The offline openings and device-key infos are taken by LockDetailTest and DeviceKeyTest. */
    @Test
    public void aLocksNewVersionAndItsKeysRecordsKeptOfflineReachTheServerWhenTheNetworkIsBack() throws Exception {
        // Registers the app's androidx.startup provider under its authority, so its initializers
        // run in this test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ut.cloudlock.androidx-startup");
        agreeAndLogIn();
        call(ApiClient.addAdminLock("AE:00:00:00:00:03", "Back door", "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        LockKey lock = call(ApiClient.getLockKeys(1, 10)).getData().get(0);
        // The version report and the record upload below both happen while Waits.network has the
        // network switched off. The wait after it is switched back on checks that they reach the
        // server.
        Waits.network(backend, false);
        // the version that a firmware update leaves, as the updater reports it
        LockUpdateVM update = new LockUpdateVM(app);
        update.initWithLock(lock);
        update.onPathReady("1.1.0");
        // the records read from the lock's device keys, as OperationVm keeps them when their upload fails
        Record record = new Record();
        record.setLockId(Long.parseLong(lock.getId()));
        record.setDescription("Fingerprint 1 opened");
        UploadDeviceKeyLogUtil.enqueueRecords(Collections.singletonList(record));
        // Two seconds of main-looper time let the queued work make its attempts while the network
        // is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Waits.network(backend, true);
        // Each check makes up to two server calls, and stops as soon as the version contains
        // "1.1.0" and the lock has a record.
        waitFor(() -> call(ApiClient.getLockKeys(1, 10)).getData().get(0).getCommunicationVersion().contains("1.1.0")
                && !call(ApiClient.getLockRecords(record.getLockId(), 1, 10)).getData().isEmpty());
        assertEquals("Fingerprint 1 opened",
                call(ApiClient.getLockRecords(record.getLockId(), 1, 10)).getData().get(0).getDescription());
    }

    @Test
    public void theMallRouteGivesItsPageBoundFromItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Navigating without a context returns the route's fragment instance, which is then hosted
        // in a bare activity.
        MallFragment page = (MallFragment) ARouter.getInstance().build("/mall/main").navigation();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(DataBindingUtil.getBinding(page.getView()) instanceof FragmentMallBindingImpl);
    }
}

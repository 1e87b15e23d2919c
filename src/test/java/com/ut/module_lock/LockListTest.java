/*
 * Drives the lock module's screens in Robolectric against one LockBackend started for the whole
 * class. Each test first creates a logged-in account through ApiClient, mostly with locks and
 * groups, then opens screens by their ARouter routes or by the intents that other screens start.
 * Replies are produced on io threads and handed to the main looper, so await and waitUntil poll
 * with short sleeps while idling the main looper. The static accounts counter gives each test a
 * phone number and lock MACs of its own, so tests can share the backend's data.
 */
package com.ut.module_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.BaseApplication;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.label.LockLabels;
import com.ut.module_lock.activity.LockListActivity;
import com.ut.module_lock.activity.SearchLockActivity;
import com.ut.module_lock.activity.ServiceHelpActivity;
import com.ut.module_lock.databinding.DrawerlayoutLocklistMainBinding;
import com.ut.module_mine.Ui;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** Jobs 8-10 (the lock list, its search, a lock's group) from their routes, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockListTest {
    /**
     * Created and started once in startBackend, then shared by every test and helper in the class.
     */
    private static LockBackend backend;
    /**
     * Bumped once per new account, so each test's mobile numbers and MACs differ from earlier
     * tests'.
     */
    private static int accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    private static <T> T await(Observable<T> call) throws InterruptedException {
        // Subscribing on io keeps the request off the main thread, while the test thread stays
        // free to pump the main looper.
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        // Polls for at most 500 rounds of 10 ms, stopping early on the first value or error;
        // idling the main looper each round lets main-thread work the reply triggers run.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails on an error or on a timeout with no value, so the returned first value is always a
        // real reply.
        observer.assertNoErrors().assertValueCount(1);
        return observer.values().get(0);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms each, with the main looper idled every round so that views
        // and adapters update between checks.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test here
        // instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A new account, logged in, with Front and Back door in the group Home and Garage in Work;
     * returns Home's id and then Work's.
     */
    private static long[] accountWithThreeLocksInTwoGroups() throws Exception {
        // Pre-increment runs before the number is built: when accounts goes from 0 to 1 the mobile
        // is "13600000001".
        String mobile = "1360000000" + ++accounts;
        // With accounts at 1 this is "AC:00:00:00:01:0", and the locks below get
        // "AC:00:00:00:01:00", "...:01" and "...:02" by appending their index.
        String mac = "AC:00:00:00:0" + accounts + ":0";
        BaseApplication.setCurrentUser(Ui.logInNew(backend, mobile));
        // The two groups are created in this order, so index 0 is Home and index 1 is Work, as the
        // callers expect.
        long[] groups = {await(ApiClient.createLockGroup("Home")).data, await(ApiClient.createLockGroup("Work")).data};
        String[] names = {"Front door", "Back door", "Garage"};
        for (int i = 0; i < names.length; i++) {
            await(ApiClient.addAdminLock(mac + i, names[i], "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
            // Indices 0 and 1 (Front and Back door) go to Home; index 2 (Garage) goes to Work.
            await(ApiClient.changeLockGroup(mac + i, groups[i < 2 ? 0 : 1]));
        }
        // Gives the first lock a message for this account, which the first test expects to show as
        // the unread mark.
        backend.postLockMessage(mobile, mac + 0, "Opened", "Opened by Bob");
        return groups;
    }

    /** The screen that the intent starts, as the app starts it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // The class named by the intent's component is built with the same intent, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The screen at the route, as the app navigates to it. */
    private static <T extends Activity> T open(Postcard route) throws Exception {
        // A bare host activity gives the postcard a context to navigate from.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Under Robolectric the navigation only records the started intent, so the next line has
        // to build that screen itself.
        route.navigation(host);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Finds a tab by its tag rather than its position, so tab order does not matter.
     */
    private static TabLayout.Tab tabOf(TabLayout tabs, long groupId) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tag is cast to Long and unboxed, so the comparison is by value and not by
            // reference.
            if ((Long) tabs.getTabAt(i).getTag() == groupId) {
                return tabs.getTabAt(i);
            }
        }
        throw new AssertionError("no tab for group " + groupId);
    }

    @Test
    public void theListShowsTheLocksByGroupWithTheUnreadMark() throws Exception {
        long[] groups = accountWithThreeLocksInTwoGroups();
        LockListActivity screen = open(ARouter.getInstance().build("/lock/lockmain"));
        RecyclerView list = screen.findViewById(R.id.rv_lock);
        TabLayout tabs = screen.findViewById(R.id.tab_group);

        // The test waits until the list holds all three locks and the tab bar holds four tabs
        // before checking anything else.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && tabs.getTabCount() == 4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_unread).getVisibility());
        for (int group = 0; group < 2; group++) {
            tabOf(tabs, groups[group]).select();
            // count is a separate local so the lambda can capture it: Home (group 0) expects 2
            // locks and Work (group 1) expects 1.
            int count = 2 - group;
            waitUntil(() -> list.getAdapter().getItemCount() == count);
        }
    }

    /** The list screen, once it shows the account's three locks (and has stored them, as the app does). */
    private static LockListActivity listOfThree() throws Exception {
        LockListActivity screen = open(ARouter.getInstance().build("/lock/lockmain"));
        RecyclerView list = screen.findViewById(R.id.rv_lock);
        // Returns only after the first load, so later steps find the account's locks already
        // fetched.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return screen;
    }

    private static LockKey garage() {
        // Fetches the keys again on every call, so each call sees the server's current group for
        // Garage.
        try {
            return await(ApiClient.getLockKeys(1, -1)).getData().stream()
                    .filter(key -> key.getName().equals("Garage")).findFirst().get();
        } catch (InterruptedException e) {
            // The checked exception is wrapped because garage() is called inside a BooleanSupplier
            // lambda, which cannot throw it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchFindsALockByPartOfItsNameAndNothingForAnother() throws Exception {
        accountWithThreeLocksInTwoGroups();
        LockListActivity screen = listOfThree();
        screen.findViewById(R.id.tv_search).performClick();
        // The click only records the search screen's intent, so start builds that screen from it.
        SearchLockActivity search = start(shadowOf(screen).getNextStartedActivity());
        EditText word = search.findViewById(R.id.edt_search_word);
        RecyclerView results = search.findViewById(R.id.rv_lock);

        word.setText("Gar");
        // "Gar" is part of Garage only, so exactly one result is expected.
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        word.setText("Attic");
        // "Attic" matches no lock, so the test waits for the empty view and then checks that the
        // adapter is empty.
        waitUntil(() -> search.findViewById(R.id.ll_empty_key).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void aLockMovedToAnotherGroupShowsUnderItsTab() throws Exception {
        long[] groups = accountWithThreeLocksInTwoGroups();
        LockListActivity screen = listOfThree();
        LockKey garage = garage();
        // The chooser route is given Garage's key as the "lock_key" parcelable, just as a caller
        // would pass it.
        Activity choose = open(ARouter.getInstance().build("/lock/chooseLockGroup").withParcelable("lock_key", garage));
        ListView groupList = choose.findViewById(R.id.group_list);
        // A checked position means the screen has marked the lock's current group, so a click made
        // before this point could be overridden.
        waitUntil(() -> groupList.getCount() == 2 && groupList.getCheckedItemPosition() >= 0);

        // The position whose item has Home's id is chosen, so the test does not rely on the order
        // of the list.
        int home = ((LockGroup) groupList.getItemAtPosition(0)).getId() == groups[0] ? 0 : 1;
        shadowOf(groupList).performItemClick(home);
        choose.findViewById(R.id.btn_save_key).performClick();
        // The move counts as done only once the server reports Garage under Home.
        waitUntil(() -> garage().getGroupId() == groups[0]);

        TabLayout tabs = screen.findViewById(R.id.tab_group);
        RecyclerView list = screen.findViewById(R.id.rv_lock);
        waitUntil(() -> tabs.getTabCount() == 4);
        tabOf(tabs, groups[0]).select();
        // With Home selected, the list now holds all three locks, because Garage has joined Front
        // and Back door.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theDrawersServiceCenterListsTheHelpTopicsAndThePhones() throws Exception {
        // Two phone numbers and one help topic, so the help list should have one row and the third
        // phone row should stay hidden.
        backend.setEnterpriseInfo(Arrays.asList("400-800-1000", "400-800-2000"),
                Collections.singletonMap("Pairing a lock", "http://help.example/pair"));
        accountWithThreeLocksInTwoGroups();
        LockListActivity screen = listOfThree();
        ViewGroup drawer = screen.findViewById(R.id.fl_drawer);
        // The drawer's first child holds the binding from which the menu items are taken.
        DrawerlayoutLocklistMainBinding menu = DataBindingUtil.getBinding(drawer.getChildAt(0));
        menu.labelThree.performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceHelpActivity.class.getName(), next.getComponent().getClassName());
        ServiceHelpActivity help = start(next);
        RecyclerView topics = help.findViewById(R.id.rv_help);
        waitUntil(() -> topics.getAdapter().getItemCount() == 1);
        // Clicking the Menu.FIRST item opens the dialog that lists the phone numbers.
        shadowOf(help).clickMenuItem(Menu.FIRST);
        // The root view of the first phone row's layout gives access to the other rows of the same
        // dialog.
        View phones = ShadowDialog.getLatestDialog().findViewById(R.id.layout_service_phone_1).getRootView();
        assertEquals("400-800-2000", ((TextView) phones.findViewById(R.id.txt_service_phone_2)).getText().toString());
        assertEquals(View.GONE, phones.findViewById(R.id.layout_service_phone_3).getVisibility());
    }

    @Test
    public void eachDrawerItemOpensItsRoute() throws Exception {
        accountWithThreeLocksInTwoGroups();
        LockListActivity screen = listOfThree();
        ViewGroup drawer = screen.findViewById(R.id.fl_drawer);
        DrawerlayoutLocklistMainBinding menu = DataBindingUtil.getBinding(drawer.getChildAt(0));
        // items and routes are parallel arrays: the item at index i should start the route at
        // index i.
        View[] items = {menu.containerFirst, menu.labelOne, menu.valueTwo, menu.valueThree, menu.labelTwo,
                menu.valueFive, menu.valueFour};
        String[] routes = {"/mine/edituser", "/mine/IoTCardSearch", "/mine/lockGroup", "/mine/manage",
                "/mine/permission", "/mine/AppShare", "/mine/system"};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            // The route is used as the assertion message, so a failure names the drawer item that
            // went to the wrong screen.
            assertEquals(routes[i], destination(routes[i]), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String destination(String path) {
        Postcard route = ARouter.getInstance().build(path);
        // completion fills in the postcard's destination class from ARouter's route table, giving
        // the class name the started intent should carry.
        LogisticsCenter.completion(route);
        return route.getDestination().getName();
    }

    /** An applicant (a new account) applies for a key to the lock; the admin is logged in again. Returns its id. */
    private static long applicationTo(String mac, String admin, String applicant, String reason) throws Exception {
        // The applicant's login does not set BaseApplication's current user; only the admin's
        // login on the next lines does.
        Ui.logInNew(backend, applicant);
        assertTrue(await(ApiClient.addKey(0, mac, reason, 2, "Ann", "")).isSuccess());
        BaseApplication.setCurrentUser(Ui.logIn(admin));
        // The application is found by its reason, so each call must pass a reason that is
        // distinct.
        return await(ApiClient.getApplyMessages(1, 10)).data.stream()
                .filter(apply -> reason.equals(apply.getReason())).findFirst().get().getId();
    }

    /**
     * An opened push of a key application goes on from the list to the application, which shows
     * (from the server: nothing has loaded the applications yet) and is sent or ignored; one of a
     * lock's opening goes on to the lock's notices.
     */
    @Test
    public void anOpenedPushGoesOnToTheApplicationOrTheLocksNotices() throws Exception {
        accountWithThreeLocksInTwoGroups();
        // These repeat the values built by the call above for the current accounts count, so they
        // name the admin and the MAC prefix of its locks.
        String admin = "1360000000" + accounts, mac = "AC:00:00:00:0" + accounts + ":0";
        // The first application is for Front door (index 0) and the second for Garage (index 2),
        // each from a different new applicant.
        long[] applications = {applicationTo(mac + 0, admin, "1361000000" + accounts, "Moving in"),
                applicationTo(mac + 2, admin, "1362000000" + accounts, "Parking")};
        ActivityController<LockListActivity> list = Robolectric.buildActivity(LockListActivity.class,
                new Intent("com.ut.cloudlock.forwardapply").putExtra("applyId", "" + applications[0])).setup();
        Activity first = start(shadowOf(list.get()).getNextStartedActivity());
        waitUntil(() -> Ui.texts(first).containsAll(Arrays.asList("Moving in", "Ann", "Front door", LockLabels.timeLimitKeyLabel)));
        first.findViewById(com.ut.module_msg.R.id.btn_send_key).performClick();
        Intent sendKey = shadowOf(first).getNextStartedActivity();
        assertEquals(destination("/base/sendKey"), sendKey.getComponent().getClassName());
        // The send-key screen is given the applicant's mobile, the number used in the first
        // applicationTo call.
        assertEquals("1361000000" + accounts, sendKey.getStringExtra("extra_lock_sendKey_mobile"));

        // newIntent passes the second push to the same list screen instead of creating another
        // one.
        list.newIntent(new Intent("com.ut.cloudlock.forwardapply").putExtra("applyId", "" + applications[1]));
        Activity second = start(shadowOf(list.get()).getNextStartedActivity());
        waitUntil(() -> Ui.texts(second).containsAll(Arrays.asList("Parking", "Garage")));
        second.findViewById(com.ut.module_msg.R.id.btn_ignore_apply).performClick();
        waitUntil(second::isFinishing);
        // After one application is ignored, the admin's list of applications holds one entry.
        assertEquals(1, await(ApiClient.getApplyMessages(1, 10)).data.size());

        // A forwardrecord push carries a lock MAC, which is passed on as "lockMac" to the notices
        // screen.
        list.newIntent(new Intent("com.ut.cloudlock.forwardrecord").putExtra("mac", "AC:00:00:00:01:0"));
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(destination("/msg/notificationInfo"), next.getComponent().getClassName());
        assertEquals("AC:00:00:00:01:0", next.getStringExtra("lockMac"));
        // the list's own loads end before the next test starts
        RecyclerView locks = list.get().findViewById(R.id.rv_lock);
        // The existing comment gives the reason: the list screen is left idle only after its own
        // locks and tabs have loaded.
        TabLayout tabs = list.get().findViewById(R.id.tab_group);
        waitUntil(() -> locks.getAdapter().getItemCount() == 3 && tabs.getTabCount() == 4);
    }

    @Test
    public void anAccountWithoutLocksSeesTheEmptyRow() throws Exception {
        // % binds tighter than +, so the last digit of the incremented counter is appended; with
        // accounts going from 6 to 7 the mobile is "13699999997".
        String mobile = "1369999999" + ++accounts % 10;
        Ui.logInNew(backend, mobile);
        // The account has no locks or groups, so the list is expected to show its empty view.
        LockListActivity screen = open(ARouter.getInstance().build("/lock/lockmain"));

        waitUntil(() -> screen.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        // With no locks, the recycler view has no child rows.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_lock)).getChildCount());
    }
}

/*
 * Drives the lock module's device-key screens in Robolectric against a LockBackend and a
 * SimulatedLock. Before each test a new account is registered and logged in, and the backend gets
 * a smart lock with a fresh mac. A simulated lock with that mac is placed in range and bound, the
 * resulting LockKey is kept, and afterwards the simulated lock is removed. Screens are reached
 * through ARouter routes and built from the intents the app starts. Helpers add a key, open its
 * detail and rule pages and confirm pickers and dialogs with fixed idle times, and assertions
 * compare the list, the local table and the server's records.
 */
package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.bindFirstLockInRange;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.network;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.base.customView.DatePicker;
import com.ut.base.customView.DateTimePicker;
import com.ut.base.customView.TimePicker;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.module_lock.viewmodel.DeviceKeyDetailVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.LockBackend;
import io.reactivex.Observable;

/**
 * Jobs 34-38 (device keys) from their routes, on a bound simulated smart lock and the backend:
 * keys added on the lock and listed, a password key once, the admin password reset, a key frozen
 * and deleted, a key's time rule.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceKeyTest {
    private static LockBackend backend;
    /**
     * Counts the tests run in this class. Each setUp increments it to give a distinct mobile
     * number and mac, since the backend lives for the whole class.
     */
    private static int accounts;
    private Application app;
    private LockKey lockKey;
    private String mac;
    /** The device-key list opened last. */
    private ActivityController<Activity> listed;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowARouterClassUtils.routeFrom(app);
        // Location and Bluetooth permissions are granted and the default adapter is switched on
        // before the lock is bound.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Every test starts with the backend reachable; the offline-freeze test switches it off
        // and on again.
        network(backend, true);
        // the manifest's providers start with the app on a phone (WorkManager among them)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ut.cloudlock.androidx-startup");
        // Four digits pad the counter, so the 12th test uses 13600000012.
        String mobile = "1360000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
        // The counter fills the last mac byte in hex, so the 12th test gets A0:B1:C2:D3:18:0C.
        mac = String.format("A0:B1:C2:D3:18:%02X", accounts);
        // The backend lock and the simulated lock share mac and name, so the lock bound from range
        // matches the server's record.
        backend.makeLock(mac, "Door", EnumCollection.LockType.SMARTLOCK.getType());
        SimulatedLock.place(new SimulatedLock(mac, "Door"));
        bindFirstLockInRange(app);
        // The new account owns only this lock, so it is the first entry of page 1.
        lockKey = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    @After
    public void tearDown() {
        // Removing the simulated lock keeps the next test's bind from finding this one in range.
        SimulatedLock.remove(mac);
    }

    @Test
    public void anAddedFingerprintIsOnTheLockInTheListAndAtTheServer() throws Exception {
        // add returns the page where the lock takes the key, and its bottom layout appears once
        // that is done.
        Activity list = list(EnumCollection.DeviceKeyType.FINGERPRINT);
        Activity entry = add(list, "Thumb").get();
        until(() -> entry.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertEquals(String.format(app.getString(R.string.lock_device_number), 3), text(entry, R.id.counter_text));
        // Cancel leaves the entry page, and the list then shows the new key by name.
        entry.findViewById(R.id.cancel_button).performClick();
        until(() -> names(list).equals("Thumb"));

        // The server has the key too, and a newly opened list shows it after reading the lock.
        assertEquals("Thumb", await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData().get(0).getName());
        Activity synced = list(EnumCollection.DeviceKeyType.FINGERPRINT);
        until(() -> names(synced).equals("Thumb"));
    }

    @Test
    public void aPasswordKeyIsAddedOnceAndTheAdminPasswordReset() throws Exception {
        Activity list = list(EnumCollection.DeviceKeyType.PASSWORD);
        ActivityController<Activity> first = add(list, "Cleaner");
        EditText password = first.get().findViewById(R.id.et_password);
        // A five-digit password leaves Register disabled; six digits enable it.
        password.setText("13579");
        assertFalse(first.get().findViewById(R.id.btn_register).isEnabled());
        password.setText("135790");
        first.get().findViewById(R.id.btn_register).performClick();
        // The dialog shown after Register is confirmed with its positive button before the page is
        // closed.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm(R.id.positive_button);
        first.pause().stop().destroy();

        // The second key reuses the password, so the app shows the duplicate toast and a reopened
        // list still holds only Cleaner.
        ActivityController<Activity> second = add(list, "Other");
        ((EditText) second.get().findViewById(R.id.et_password)).setText("135790");
        second.get().findViewById(R.id.btn_register).performClick();
        until(() -> app.getString(R.string.string_password_duplicate).equals(ShadowToast.getTextOfLatestToast()));
        second.pause().stop().destroy();
        Activity synced = list(EnumCollection.DeviceKeyType.PASSWORD);
        until(() -> names(synced).equals("Cleaner"));

        // The manager-password entry page is opened by route with the lock key, and the new
        // password is typed twice and saved.
        Activity reset = route(ARouter.getInstance().build("/lock/deviceKeyEntryPassword")
                .withInt("type", EnumCollection.LockPassword.MANAGER.ordinal())
                .withParcelable("extra_lock_key", lockKey)).get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("246801");
        ((EditText) reset.findViewById(R.id.et_password_again)).setText("246801");
        reset.findViewById(R.id.btn_register).performClick();
        until(reset::isFinishing);
        List<Integer> checked = new ArrayList<>();
        // The new admin password is then checked on the lock. A ready lock records 0 and an error
        // records its code, so only a successful check passes the assertion.
        CloudLockManager.getInstance(app).verifyAdminPassword(new CloudLock("246801".getBytes(), mac), new CloudLockCallback() {
            @Override
            public void onCloudLockReady(CloudLock lock) {
                checked.add(0);
            }

            @Override
            public void onError(int code, String message) {
                checked.add(code);
            }
        });
        until(() -> !checked.isEmpty());
        assertEquals(Integer.valueOf(0), checked.get(0));
    }

    @Test
    public void aFrozenKeyIsFrozenOnTheLockAndADeletedOneGone() throws Exception {
        Activity list = listWithKey(EnumCollection.DeviceKeyType.ICCARD, "Card");

        // Menu.FIRST opens a popup whose item1 freezes the key; the dialog that follows is
        // confirmed with negative_button.
        Activity detail = detail(list);
        idle(500); // the key comes from the local table
        shadowOf(detail).clickMenuItem(Menu.FIRST);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item1).performClick();
        confirm(R.id.negative_button);
        until(() -> app.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));
        Activity synced = list(EnumCollection.DeviceKeyType.ICCARD);
        // The expected label is the status array entry at FROZEN's ordinal, compared with the
        // first row of a newly opened list.
        String frozen = app.getResources().getStringArray(R.array.device_key_status)[EnumCollection.DeviceKeyStatus.FROZEN.ordinal()];
        until(() -> frozen.equals(text(row(synced), R.id.tv_device_key_status)));

        Activity again = detail(synced);
        // Deleting from a second detail page closes it and empties the list still open.
        again.findViewById(R.id.delete_button).performClick();
        confirm(R.id.negative_button);
        until(again::isFinishing);
        until(() -> names(synced).isEmpty());
        Activity emptied = list(EnumCollection.DeviceKeyType.ICCARD);
        // After the idle, a freshly opened list and the server both have no key left.
        idle(500);
        assertEquals("", names(emptied));
        assertTrue(await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData().isEmpty());
    }

    @Test
    public void aLimitedKeysCountAndARecurringKeysDaysAreKeptOnTheLock() throws Exception {
        Activity list = listWithKey(EnumCollection.DeviceKeyType.FINGERPRINT, "Guest");
        Calendar now = Calendar.getInstance();

        // The time-limited rule gets five opens, a start time confirmed as the picker shows it,
        // and an end at 12:00 on the first day of next year.
        Activity rule = rule(detail(list), EnumCollection.DeviceKeyAuthType.TIMELIMIT);
        ((EditText) rule.findViewById(R.id.et_open_count)).setText("5");
        open(rule.findViewById(R.id.container), R.id.tv_start_time);
        picked(rule);
        open(rule.findViewById(R.id.container), R.id.tv_end_time);
        ((DateTimePicker) rule.findViewById(R.id.dateTimePicker)).setDateTime(now.get(Calendar.YEAR) + 1, 1, 1, 12, 0);
        picked(rule);
        rule.findViewById(R.id.btn_save).performClick();
        until(rule::isFinishing);
        Activity limited = detail(list(EnumCollection.DeviceKeyType.FINGERPRINT));
        // The detail page of a reopened list must show the count as read back.
        until(() -> "5".equals(text(limited, R.id.open_count_text)));

        Activity recurring = rule(limited, EnumCollection.DeviceKeyAuthType.CYCLE);
        // The cycle layout is the parent of the weekday layout, and its pickers are reached from
        // that view.
        View cycle = (View) recurring.findViewById(R.id.layout_week).getParent();
        open(cycle, R.id.tv_start_date);
        picked(recurring);
        open(cycle, R.id.tv_end_date);
        ((DatePicker) recurring.findViewById(R.id.datePicker)).setDate(now.get(Calendar.YEAR) + 1, 1, 1);
        picked(recurring);
        open(cycle, R.id.tv_start_time);
        ((TimePicker) recurring.findViewById(R.id.timePicker)).setTime(8, 0);
        picked(recurring);
        open(cycle, R.id.tv_end_time);
        ((TimePicker) recurring.findViewById(R.id.timePicker)).setTime(18, 0);
        picked(recurring);
        cycle.findViewById(R.id.check_mon).performClick();
        cycle.findViewById(R.id.check_wed).performClick();
        recurring.findViewById(R.id.btn_save).performClick();
        until(recurring::isFinishing);
        // no limit on the opens (0xFF): still valid once the list has read the lock again
        Activity relisted = list(EnumCollection.DeviceKeyType.FINGERPRINT);
        idle(1000); // the keys read reach the list through the local table
        // The first row must show the normal status label after the list reads the lock again.
        String valid = app.getResources().getStringArray(R.array.device_key_status)[EnumCollection.DeviceKeyStatus.NORMAL.ordinal()];
        assertEquals(valid, text(row(relisted), R.id.tv_device_key_status));
        // The rule page opened without a new type shows the stored weekdays: Monday and Wednesday
        // on, Tuesday off.
        Activity shown = rule(detail(relisted), null);
        until(() -> ((CheckBox) shown.findViewById(R.id.check_mon)).isChecked()
                && ((CheckBox) shown.findViewById(R.id.check_wed)).isChecked()
                && !((CheckBox) shown.findViewById(R.id.check_tue)).isChecked());
    }

    @Test
    public void aKeyFrozenWhileTheServerIsOutOfReachGetsThereOnceTheNetworkIsBack() throws Exception {
        Activity list = listWithKey(EnumCollection.DeviceKeyType.ELECTRONICKEY, "Fob");
        network(backend, false);
        // The detail view model is used directly, with the lock and the list's first key, so the
        // freeze happens while the backend is unreachable.
        DeviceKeyDetailVM detail = new DeviceKeyDetailVM(app);
        detail.setLockKey(lockKey);
        detail.setDeviceKey((DeviceKey) ((ListView) list.findViewById(R.id.device_list)).getAdapter().getItem(0));
        detail.startBatchOperate(true, Robolectric.buildActivity(BaseActivity.class).setup().get());
        // The operation reports success with the server out of reach, and the idle gives it time
        // to finish locally.
        until(() -> Boolean.TRUE.equals(detail.getResultLiveData().getValue()));
        idle(1000);

        network(backend, true);
        // After the network returns, the server's first key must become FROZEN, so the change is
        // sent once the backend can be reached.
        until(() -> serverKeys().get(0).getKeyStatus() == EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
    }

    /** The key is deleted while its rule page is open; tapping the rule type then says it is gone. */
    @Test
    public void aKeyDeletedWhileItsRulePageIsOpenIsReportedGoneWhenItsRuleTypeIsTapped() throws Exception {
        Activity list = listWithKey(EnumCollection.DeviceKeyType.FINGERPRINT, "Guest");
        // The key object is taken from the list before the rule page is opened.
        DeviceKey key = (DeviceKey) ((ListView) list.findViewById(R.id.device_list)).getAdapter().getItem(0);
        Activity rule = rule(detail(list), null);

        // The delete runs through await, off the main thread, and blocks until the repository call
        // returns.
        await(Observable.fromCallable(() -> {
            DeviceKeyRepository.getInstance().deleteKeys(key);
            return true;
        }));
        idle(500); // the page reloads the key from the local table
        // card1 is the rule-type field, and tapping it now shows the deleted-key toast.
        rule.findViewById(R.id.card1).performClick();
        until(() -> app.getString(R.string.lock_key_had_deleted_tips).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A key renamed on its name page, its list closed meanwhile, stays in the local table under the new name. */
    @Test
    public void aKeyRenamedAfterItsListClosedIsKeptLocallyUnderTheNewName() throws Exception {
        Activity detail = detail(listWithKey(EnumCollection.DeviceKeyType.FINGERPRINT, "Guest"));
        // The list activity is destroyed before the rename, so the rename happens with no list
        // open.
        listed.pause().stop().destroy();
        detail.findViewById(R.id.name_layout).performClick();
        Activity edit = next().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Nanny");
        edit.findViewById(R.id.btn_save).performClick();
        until(edit::isFinishing);

        // The local table is read by the lock's id parsed to a long, off the main thread.
        List<DeviceKey> local = await(Observable.fromCallable(() ->
                DeviceKeyRepository.getInstance().getKeysByLockId(Long.parseLong(lockKey.getId()))));
        assertEquals("Nanny", local.get(0).getName());
    }

    private List<DeviceKey> serverKeys() {
        return await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData();
    }

    /** The device-key list of the lock for the type, once it has read the lock's keys. */
    private Activity list(EnumCollection.DeviceKeyType type) throws Exception {
        // The route carries the lock key and the type's ordinal, and listed keeps the controller
        // so a test can close this list.
        listed = route(ARouter.getInstance().build("/lock/deviceKeyList")
                .withParcelable("extra_lock_key", lockKey).withInt("lock_type", type.ordinal()));
        Activity list = listed.get();
        // The title turns to lock_acquired once the list has read the lock's keys.
        until(() -> app.getString(R.string.lock_acquired).equals(text(list, R.id.title_text)));
        return list;
    }

    /** The type's device-key list with one key of the name, added and taken by the lock. */
    private Activity listWithKey(EnumCollection.DeviceKeyType type, String name) throws Exception {
        Activity list = list(type);
        Activity entry = add(list, name).get();
        until(() -> entry.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        entry.findViewById(R.id.cancel_button).performClick();
        // The key counts as added once the list shows exactly this one name.
        until(() -> names(list).equals(name));
        return list;
    }

    /** Adds a key on the list's add page; returns the page where the lock takes the key. */
    private ActivityController<Activity> add(Activity list, String name) throws Exception {
        // The add button is the last child of the device list's grandparent.
        ViewGroup page = (ViewGroup) list.findViewById(R.id.device_list).getParent().getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        Activity add = next().get();
        ((EditText) add.findViewById(R.id.et_key_name)).setText(name);
        add.findViewById(R.id.btn_next).performClick();
        until(add::isFinishing);
        // After the name page finishes, the app starts the page where the lock takes the key, and
        // that page is returned.
        return next();
    }

    /** The detail page of the list's first key. */
    private Activity detail(Activity list) throws Exception {
        Thread.sleep(850); // the app takes one tap in 800 ms (ClickThrottle, on the phone's clock)
        ListView rows = list.findViewById(R.id.device_list);
        // Waits for a row, then taps a freshly built view for position 0.
        until(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return next().get();
    }

    /** The key's rule page from its detail page, with the type picked (null: as it is). */
    private Activity rule(Activity detail, EnumCollection.DeviceKeyAuthType type) throws Exception {
        // The rule page comes from the auth-type field of the detail page.
        detail.findViewById(R.id.auth_type_layout).performClick();
        Activity rule = next().get();
        if (type != null) {
            open(rule.findViewById(R.id.card1), R.id.card1);
            android.widget.NumberPicker wheel = rule.findViewById(R.id.wheel_content);
            // The wheel's value-change listener is called directly, with the type's ordinal as the
            // new value and 0 as the old one; the picker is then confirmed.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, type.ordinal());
            picked(rule);
            idle(300);
        }
        return rule;
    }

    /** Taps a view that opens a picker, and lets the picker come up. */
    private static void open(View page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        // 300 ms of idle lets the picker come up before it is used.
        idle(300);
    }

    /** Confirms the picker shown and lets it go. */
    private static void picked(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.confirm).performClick();
        // A second of idle lets the confirm handling run and the picker close.
        idle(1000);
    }

    /** Taps a button of the dialog shown last, once its buttons are bound. */
    private static void confirm(int button) throws InterruptedException {
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private ActivityController<Activity> route(Postcard postcard) throws Exception {
        // navigation() without a context records the started intent on the application's shadow,
        // which is where next() reads it.
        postcard.navigation();
        return next();
    }

    /** The page that the app started last, as the phone starts it. */
    private ActivityController<Activity> next() throws Exception {
        // peek waits without consuming; get then takes the intent off the queue, so each call
        // returns the next page only once.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> page = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume on the page built from that same intent.
        return Robolectric.buildActivity(page, intent).setup();
    }

    private static View row(Activity list) {
        ListView rows = list.findViewById(R.id.device_list);
        // Builds a fresh view for position 0 from the adapter, not the row on screen.
        return rows.getAdapter().getView(0, null, rows);
    }

    /** The names that the list shows, comma-separated. */
    private static String names(Activity list) {
        ListView rows = list.findViewById(R.id.device_list);
        StringBuilder names = new StringBuilder();
        // Returns the empty string when there is no adapter yet or no rows; two keys named A and B
        // give A,B.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            names.append(i > 0 ? "," : "").append(((DeviceKey) rows.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    private static String text(View view, int id) {
        // This overload reads from a view such as a list row; the Activity overload below reads
        // from a whole screen.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for grade authorisation, temporary passwords, panel association and fault
 * reports. Before each test a fresh account logs in; bind then adds simulated locks one at a time,
 * keeping already bound locks out of range while it scans. After each test every placed lock is
 * removed and the current user is cleared. Screens open from ARouter postcards, either navigated
 * from a throwaway host activity (controller, open) or started from the application when a route
 * runs without a context (next). Some grade rules are checked straight through GradeAuthVM, and
 * Waits.network takes the backend offline for the offline cases.
 */
package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.bindFirstLockInRange;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.network;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.google.gson.JsonObject;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.GradeKeyData;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.GradeAuthActivity;
import com.ut.module_lock.databinding.ItemTempPwdRecordBinding;
import com.ut.module_lock.viewmodel.GradeAuthVM;
import com.ut.unilink.model.ValueArray;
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
import java.util.Collections;
import java.util.List;

import backend.LockBackend;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Grade authorisation, temporary passwords, panel association and fault reports, through their
 * screens from the routes the app takes, on simulated locks bound to a new account and the backend
 * stand-in; the grade's rules through GradeAuthVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GradePanelTempPwdFaultTest {
    /**
     * One backend for the whole class, so every test registers its own account.
     */
    private static LockBackend backend;
    /**
     * Raised once per test in logIn; it sets the mobile and the mac's fifth byte, which keeps each
     * test's phones and locks apart.
     */
    private static int accounts;
    private Application app;
    /**
     * Macs of the simulated locks placed in this test, in order; its size gives the next mac's
     * last byte, and removeLocks takes each of them out of range.
     */
    private final List<String> placed = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowARouterClassUtils.routeFrom(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        // For example, the third test's account is 13700000003.
        String mobile = "1370000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
    }

    @After
    public void removeLocks() {
        placed.forEach(SimulatedLock::remove);
        // A test can switch the current user to another account, so it is cleared here and the
        // next test starts without it.
        BaseApplication.setCurrentUser(null);
    }

    /** Binds a simulated lock of the type as the adding screen does; returns the account's key to it. */
    private LockKey bind(String name, EnumCollection.LockType type) throws Exception {
        // For example, the second lock on account 2 gets C0:B1:C2:D3:02:01.
        String mac = String.format("C0:B1:C2:D3:%02X:%02X", accounts, placed.size());
        backend.makeLock(mac, name, type.getType());
        List<SimulatedLock> bound = new ArrayList<>();
        // The placed locks are fetched before they are taken out of range, so the same objects can
        // be put back once the new lock is bound.
        placed.forEach(other -> bound.add(SimulatedLock.find(other)));
        removeLocks(); // the locks bound already stay out of the scan
        SimulatedLock.place(new SimulatedLock(mac, name));
        placed.add(mac);
        bindFirstLockInRange(app);
        // The earlier locks come back in range after binding, so tests can use them again.
        bound.forEach(SimulatedLock::place);
        // The new lock's key is picked by mac from the first page of up to ten keys; if it isn't
        // among them the bind counts as failed.
        for (LockKey key : await(ApiClient.getLockKeys(1, 10)).getData()) {
            if (key.getMac().equals(mac)) {
                return key;
            }
        }
        throw new AssertionError("not bound: " + mac);
    }

    /**
     * Gives the first grade row of the key type; a test fails at once when the lock has no key of
     * that type.
     */
    private static GradeKeyData row(List<GradeKeyData> rows, int keyType) {
        for (GradeKeyData row : rows) {
            if (row.getKeyType() == keyType) {
                return row;
            }
        }
        throw new AssertionError("no key of type " + keyType);
    }

    @Test
    public void twoKeysGradedForDifferentHoursOnTheScreenAreOnTheLockAndReadBack() throws Exception {
        LockKey key = bind("Office", EnumCollection.LockType.INDOORLOCKT11);
        SimulatedLock lock = SimulatedLock.find(key.getMac());
        // A fingerprint key with key id 7 on this lock; initInnerLock gives the server the lock's
        // device keys, so the grade screen can offer it.
        com.ut.database.entity.DeviceKey finger = new com.ut.database.entity.DeviceKey(0, 7, "Thumb",
                EnumCollection.DeviceKeyType.FINGERPRINT.ordinal(), 0, 0);
        finger.setLockID(Long.parseLong(key.getId()));
        await(ApiClient.initInnerLock(key.getId(), Collections.singletonList(finger)));
        GradeAuthActivity screen = (GradeAuthActivity) open(ARouter.getInstance().build("/lock/gradeAuth").withParcelable("lock_key", key));
        RecyclerView list = screen.findViewById(R.id.grade_recycler_view);
        until(() -> list.getAdapter().getItemCount() == 2); // the Bluetooth and fingerprint groups

        // With the Bluetooth group open, positions are 0 Bluetooth, 1 the admin's key, 2 the
        // fingerprint group; row 2 of the time list stands for 2 hours.
        tap(list, 0); // the Bluetooth group opens
        tap(list, 1); // its key (the admin's) chosen
        grade(screen, 2, "2");
        until(() -> lock.gradeHours() == 2f);
        assertEquals(1, lock.gradeKeys(EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()).size());

        // With both groups open, position 3 is the fingerprint, so the second grade holds only key
        // 7, for 8 hours from row 4.
        tap(list, 2); // the fingerprint group opens
        tap(list, 1); // the admin's key left out
        tap(list, 3); // the fingerprint chosen
        grade(screen, 4, "8");
        until(() -> lock.gradeHours() == 8f);
        assertEquals(Collections.singletonList(7L), lock.gradeKeys(EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()));
        assertEquals(Collections.emptyList(), lock.gradeKeys(EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()));

        // Reopening the screen reads the grade back from the server, and the hours shown must
        // match the last save.
        TextView time = open(ARouter.getInstance().build("/lock/gradeAuth").withParcelable("lock_key", key)).findViewById(R.id.time_text);
        until(() -> ("8" + app.getString(R.string.time_hour)).contentEquals(time.getText()));
        for (GradeKeyData row : await(ApiClient.getGradeKeys(key.getMac())).getData()) {
            // On the server only key 7 stays selected; every other row, the admin's Bluetooth key
            // included, is 0.
            assertEquals(row.getKeyID() == 7 ? 1 : 0, row.getSelected());
        }

        // the server refusing (a lock it doesn't know), the grade keys cached are shown
        GradeAuthVM vm = new GradeAuthVM(app);
        // An unknown mac makes the server refuse, so the view model falls back to the grade data
        // it had, which is the last save's 2 keys and 8 hours.
        vm.fetchGrades("C0:00:00:00:00:00");
        until(() -> vm.gradeKeys.getValue() != null);
        assertEquals(2, vm.gradeKeys.getValue().size());
        assertEquals(8f, vm.getLastTime2(), 0f);

        // the keys read from the lock (DeviceKeyVM2), as the title bar's sync does
        screen.onRight(null);
        until(() -> app.getString(R.string.lock_device_key_load_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The grade screen opened offline shows no keys; back online, the user taps save: a grade naming no key is saved. */
    @Test
    public void savingAGradeWhoseKeysLoadedEmptySavesOneNamingNoKey() throws Exception {
        LockKey key = bind("Shed", EnumCollection.LockType.INDOORLOCKT11);
        // The screen is opened with the network off; the finally block turns it back on even when
        // the wait fails, so later tests are never left offline.
        network(backend, false);
        Activity screen;
        try {
            screen = open(ARouter.getInstance().build("/lock/gradeAuth").withParcelable("lock_key", key));
            View empty = screen.findViewById(R.id.empty_layout);
            until(() -> empty.getVisibility() == View.VISIBLE);
        } finally {
            network(backend, true);
        }

        // The save control is found by its text, and the click goes to the nearest ancestor that
        // takes clicks.
        clickable(text(screen.getWindow().getDecorView(), app.getString(R.string.grade_save))).performClick();
        until(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The grade saved names no key, so the lock holds no Bluetooth grade keys.
        assertEquals(Collections.emptyList(),
                SimulatedLock.find(key.getMac()).gradeKeys(EnumCollection.DeviceKeyType.BLUETOOTH.ordinal()));
    }

    /** Picks the duration (its row in the time dialog) and saves, as the screen's rows are tapped. */
    private void grade(GradeAuthActivity screen, int row, String hours) throws Exception {
        screen.onSelectGradeTime(null);
        // The time list and its confirm button are looked up from the screen's decor view.
        RecyclerView times = screen.getWindow().getDecorView().findViewById(R.id.recycler_view);
        tap(times, row);
        screen.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        // The label must read the picked hours followed by the hour unit before saving.
        assertEquals(hours + app.getString(R.string.time_hour), ((TextView) screen.findViewById(R.id.time_text)).getText().toString());
        screen.onSave(null);
        until(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes a later wait for the success toast need a new toast, not this
        // one.
        ShadowToast.reset();
    }

    /** While the lock's grade is in use, a user who neither is its admin nor set it last is refused. */
    @Test
    public void aGradeInUseIsKeptFromAnAuthorisedUserWhoDidNotSetIt() throws Exception {
        LockKey key = bind("Study", EnumCollection.LockType.INDOORLOCKT11);
        int bluetooth = EnumCollection.DeviceKeyType.BLUETOOTH.ordinal();
        GradeAuthVM admin = new GradeAuthVM(app);
        admin.fetchGrades(key.getMac());
        until(() -> admin.gradeKeys.getValue() != null);
        GradeKeyData mine = row(admin.gradeKeys.getValue(), bluetooth);
        // The admin grades its own Bluetooth key for 4 hours, so the grade is in use, set by the
        // admin.
        admin.authorizeGrade(mine.getRelativeId(), key.getUserType(), key.getMac(), key.getEncryptType(), key.getEncryptKey(),
                "4", Collections.singletonList(new ValueArray(bluetooth, Collections.singletonList(mine.getUserId()))));
        until(() -> Boolean.TRUE.equals(admin.authResult.getValue()));

        // Same counter as the owner under another prefix, so the deputy's mobile is new as well.
        String deputy = "1371000" + String.format("%04d", accounts);
        await(ApiClient.getRegisterVerifyCode(deputy));
        await(ApiClient.registerUser(deputy, "secret", backend.codeSentTo(deputy)));
        // The "1" here makes the deputy's key the authorised user type, as checked just below.
        assertTrue(await(ApiClient.sendKey(deputy, key.getMac(), 1, "Deputy", "1", null, null, null, null,
                null, null, null, "0")).isSuccess());
        // From here on the app acts as the deputy; removeLocks clears this after the test.
        BaseApplication.setCurrentUser(await(ApiClient.login(deputy, "secret", "02:00:00:00:00:00", "push-id")).data);
        LockKey deputyKey = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
        assertEquals(EnumCollection.UserType.AUTH.ordinal(), deputyKey.getUserType());
        GradeAuthVM vm = new GradeAuthVM(app);
        vm.fetchGrades(key.getMac());
        until(() -> vm.gradeKeys.getValue() != null);
        // The deputy tries to change the grade to 1 hour with the deputy's own encryption data.
        vm.authorizeGrade(mine.getRelativeId(), deputyKey.getUserType(), key.getMac(), deputyKey.getEncryptType(),
                deputyKey.getEncryptKey(), "1", Collections.singletonList(new ValueArray(bluetooth, Collections.singletonList(1L))));
        until(() -> app.getString(R.string.grade_no_auth).equals(vm.getMessageLiveData().getValue()));
        // The refusal leaves the lock at the admin's 4 hours, and authResult is never set.
        assertEquals(4f, SimulatedLock.find(key.getMac()).gradeHours(), 0f);
        assertEquals(null, vm.authResult.getValue());
    }

    @Test
    public void twoTemporaryPasswordsAreInTheHistoryNewestFirst() throws Exception {
        LockKey key = bind("Gate", EnumCollection.LockType.MOBILEPANELA);
        Activity screen = open(ARouter.getInstance().build("/lock/lockTempPassword").withParcelable("extra_lock_key", key));
        TextView password = screen.findViewById(R.id.tv_password);
        List<String> made = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each round waits until the shown password changes from the one before, so it is a
            // new password rather than a stale view.
            String before = password.getText().toString();
            screen.findViewById(R.id.btn_get_password).performClick();
            until(() -> !before.contentEquals(password.getText()));
            // Each new password goes to the front, so made ends up newest first, matching the
            // history's order.
            made.add(0, password.getText().toString());
            idle(20);
        }
        // The newest password is six digits.
        assertTrue(made.get(0).matches("\\d{6}"));

        screen.findViewById(R.id.tv_history).performClick();
        RecyclerView history = next(app).findViewById(R.id.rv_records);
        // The history opens from the app; position 0 is the day header, so the passwords sit at
        // positions 1 and 2.
        until(() -> history.getAdapter().getItemCount() == 3); // the day, then the two passwords
        List<String> listed = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            ItemTempPwdRecordBinding row = DataBindingUtil.getBinding(view(history, i));
            listed.add(row.tvPassword.getText().toString());
        }
        assertEquals(made, listed);
    }

    @Test
    public void aPanelAssociatedShowsWithTheLockAndIsGoneAfterDissociating() throws Exception {
        LockKey panel = bind("Panel", EnumCollection.LockType.MOBILEPANELA);
        LockKey key = bind("Garage", EnumCollection.LockType.AUTOLOCK);
        // The controller is kept so the association screen can be paused and resumed to reload its
        // panels.
        ActivityController<Activity> manage = controller(ARouter.getInstance().build("/lock/lockAssociation").withParcelable("extra_lock_key", key));
        ListView panels = manage.get().findViewById(R.id.lv_panels);
        manage.get().findViewById(R.id.btn_add_panel).performClick();
        Activity bindScreen = next(app);
        ListView free = bindScreen.findViewById(R.id.lv_panels);
        // The only panel free to associate is the one bound above.
        assertEquals(1, free.getAdapter().getCount());
        free.performItemClick(free.getAdapter().getView(0, null, free), 0, 0);
        bindScreen.findViewById(R.id.btn_bind).performClick();
        until(bindScreen::isFinishing);
        // Associating records each device on the other: the lock holds the panel's type and the
        // panel holds the lock's type.
        assertEquals((Integer) EnumCollection.LockType.MOBILEPANELA.getType(), SimulatedLock.find(key.getMac()).peerType(panel.getMac()));
        assertEquals((Integer) EnumCollection.LockType.AUTOLOCK.getType(), SimulatedLock.find(panel.getMac()).peerType(key.getMac()));

        manage.pause().resume();
        until(() -> panels.getAdapter().getCount() == 1);
        assertTrue(panels.getAdapter().getItem(0).toString().contains(panel.getMac()));
        panels.performItemClick(panels.getAdapter().getView(0, null, panels), 0, 0);
        idle(100);
        // The dissociation dialog's negative_button confirms it, and afterwards the lock no longer
        // knows the panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        until(() -> panels.getAdapter().getCount() == 0);
        assertEquals(null, SimulatedLock.find(key.getMac()).peerType(panel.getMac()));
    }

    @Test
    public void aFaultReportedFromTheLockDetailIsLoggedAndAnUnknownLockGetsTheServersMessage() throws Exception {
        LockKey key = bind("Back door", EnumCollection.LockType.SMARTLOCK);
        backend.addFaultCode("E07", "Motor stuck");
        Activity detail = open(ARouter.getInstance().build("/lock/detail1").withParcelable("extra_lock_key", key));
        RecyclerView grid = detail.findViewById(R.id.page_menu); // the feature grid
        // The report item is looked for until the grid has been filled.
        until(() -> item(grid, app.getString(R.string.lock_report_fail)) != null);
        clickable(item(grid, app.getString(R.string.lock_report_fail))).performClick();
        Activity report = next(app);
        ListView faults = report.findViewById(R.id.lv_failures);
        until(() -> faults.getAdapter().getCount() > 0);
        // The code added just above is expected as the last row of the list.
        int motor = faults.getAdapter().getCount() - 1;
        faults.performItemClick(faults.getAdapter().getView(motor, null, faults), motor, 0);
        ((EditText) report.findViewById(R.id.et_remark)).setText("grinds before it opens");
        report.findViewById(R.id.btn_submit).performClick();
        until(() -> !backend.faultsReported(key.getId()).isEmpty());
        JsonObject logged = backend.faultsReported(key.getId()).get(0);
        assertEquals("E07", logged.get("faultCode").getAsString());
        assertEquals("grinds before it opens", logged.get("msg").getAsString());

        // An id the backend doesn't know; its error text has to reach the user as a toast, and the
        // screen stays open.
        key.setId("999999");
        Activity unknown = open(ARouter.getInstance().build("/lock/failureReporting").withParcelable("lock_key", key));
        ListView listed = unknown.findViewById(R.id.lv_failures);
        until(() -> listed.getAdapter().getCount() > 0);
        listed.performItemClick(listed.getAdapter().getView(0, null, listed), 0, 0);
        unknown.findViewById(R.id.btn_submit).performClick();
        until(() -> "No such lock".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!unknown.isFinishing());
    }

    /**
     * A fault reported while the network is down is not logged; the app doesn't crash (no error is
     * left unhandled) and the report screen stays open to send again.
     */
    @Test
    public void aFaultReportedWithoutNetworkIsNotLoggedAndTheAppKeepsRunning() throws Exception {
        LockKey key = bind("Cellar", EnumCollection.LockType.SMARTLOCK);
        backend.addFaultCode("E03", "Handle loose");
        Activity report = open(ARouter.getInstance().build("/lock/failureReporting").withParcelable("lock_key", key));
        ListView faults = report.findViewById(R.id.lv_failures);
        until(() -> faults.getAdapter().getCount() > 0);
        faults.performItemClick(faults.getAdapter().getView(0, null, faults), 0, 0);
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava can't deliver go to this handler instead of the default one; the plugins
        // are reset in finally, so later tests keep the default.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        network(backend, false);
        try {
            report.findViewById(R.id.btn_submit).performClick();
            // Two seconds give the failed request time to finish before the checks.
            idle(2000);
        } finally {
            network(backend, true);
            RxJavaPlugins.reset();
        }

        assertEquals(Collections.emptyList(), unhandled);
        assertTrue(backend.faultsReported(key.getId()).isEmpty());
        assertTrue(!report.isFinishing());
    }

    /** The screen at the route, started as the app's navigation starts it from a screen. */
    private Activity open(Postcard route) throws Exception {
        return controller(route).get();
    }

    private ActivityController<Activity> controller(Postcard route) throws Exception {
        // The host is a throwaway activity; navigating from it records the route's intent on its
        // shadow.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        route.navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // A short idle lets the screen's first loads run before the test looks at it.
        idle(300);
        return screen;
    }

    /** The screen that a route taken without a context (ARouter starts it from the app) opened. */
    private static Activity next(Application app) throws Exception {
        // Routes taken without a context start from the application, so the intent is awaited on
        // its shadow and then taken off its queue.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(300);
        return screen;
    }

    private static View view(RecyclerView list, int position) {
        // A RecyclerView builds holders only when laid out, so it is measured and laid out at 1080
        // by 4000; a position that isn't laid out has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) throws InterruptedException {
        view(list, position).performClick();
        // Lets the click's effects, such as a group opening and shifting later positions, settle
        // before the next tap.
        idle(50);
    }

    /** The grid's item that shows the text, as the grid makes and binds it; null when none does. */
    @SuppressWarnings("unchecked")
    private static TextView item(RecyclerView grid, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made and bound for each position, and its views are searched;
            // clicks on it reach the listeners the adapter set while binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView found = text(holder.itemView, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; the first
        // match is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        // Walks up until a view has a click listener or there is no parent view left; with none,
        // the top view is returned.
        return view.hasOnClickListeners() || !(view.getParent() instanceof View) ? view : clickable((View) view.getParent());
    }
}

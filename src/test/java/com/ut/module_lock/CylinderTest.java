/*
 * Robolectric tests drive one lock's cylinder screens against a LockBackend started once for the
 * class and a SimulatedLock placed for each test. setUp registers a fresh account, then makes,
 * places and binds a lock whose mac and cylinder serials are built from the account counter, so no
 * test sees another's lock or cylinders; tearDown takes the simulated lock away again. Screens are
 * reached through ARouter routes or their click handlers, and each Activity is built from the
 * intent its starter's shadow recorded (next, build). Cylinders are bound either through the add
 * screen (bind) or straight through ApiClient (cylinder), and until polls for the asynchronous
 * results.
 */
package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.bindFirstLockInRange;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.CylinderDataActivity;
import com.ut.module_lock.activity.CylinderManageActivity;
import com.ut.module_lock.databinding.ActivityAddLockCylinderBinding;
import com.ut.unilink.util.HexUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.LockBackend;

/** A lock's cylinders from its cylinder list (/lock/manageCylinderLock): bound, renamed, picked, their keys removed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CylinderTest {
    /**
     * Shared by every test in the class, so accounts registered by earlier tests stay in it; this
     * is why each new account needs a new mobile from the counter below.
     */
    private static LockBackend backend;
    /**
     * Raised by each register call; the test's mobile, the mac's last byte and the serials' fourth
     * byte all come from it. For example, on the third account the mobile is 13500000003, the mac
     * ends in 19:03 and FRONT is {0, 0, 0, 3, 1}.
     */
    private static int accounts;
    private Application app;
    private String mobile;
    private String mac;
    private LockKey lockKey;
    /**
     * Set by openList; listed, bind and open all read it, so openList has to run before any of
     * them.
     */
    private ActivityController<CylinderManageActivity> manage;
    /** Two cylinders' serials, new in each test. */
    private byte[] FRONT;
    private byte[] BACK;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowARouterClassUtils.routeFrom(app);
        // The location and Bluetooth permissions are granted and the shadow adapter is enabled
        // before anything scans for the lock.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // register also logs the app in, so the lock made below is bound to and keyed for this new
        // account.
        mobile = register();
        mac = String.format("A0:B1:C2:D3:19:%02X", accounts);
        FRONT = new byte[]{0, 0, 0, (byte) accounts, 1};
        BACK = new byte[]{0, 0, 0, (byte) accounts, 2};
        // The backend has to know the lock before it is placed in range and bound; the lock's name
        // is "Hall" in both places.
        backend.makeLock(mac, "Hall", EnumCollection.LockType.SMARTLOCK.getType());
        SimulatedLock.place(new SimulatedLock(mac, "Hall"));
        bindFirstLockInRange(app);
        // The account is new and has bound only this one lock, so the first key on the first page
        // is the key to it.
        lockKey = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    @After
    public void tearDown() {
        // Without this the lock would stay in range, and the next test's bindFirstLockInRange
        // could find it instead of its own.
        SimulatedLock.remove(mac);
    }

    @Test
    public void twoCylindersBoundAreListedUnderTheirLock() throws Exception {
        openList();
        bind(FRONT, "Front");
        bind(BACK, "Back");
        // Both cylinders are expected in the order they were bound; until polls because the list
        // reloads asynchronously.
        until(() -> listed().equals(Arrays.asList("Front", "Back")));
    }

    @Test
    public void aCylinderIsRenamedOnItsPageInAtMostEightCharacters() throws Exception {
        cylinder(FRONT, "Front");
        openList();
        CylinderDataActivity data = (CylinderDataActivity) open(0);
        data.onNameClick(null);
        EditText field = data.findViewById(R.id.et_userName);
        field.setText("Front door");
        // The name field keeps eight characters, so the ten-character "Front door" is cut to
        // "Front do" as it is typed in.
        assertEquals("Front do", field.getText().toString());
        data.findViewById(R.id.confirm).performClick();
        until(() -> "Front do".equals(((TextView) data.findViewById(R.id.name_text)).getText().toString()));
        // Pausing and resuming the list screen is how returning to it is played here; the list
        // should then show the new name.
        manage.pause().resume();
        until(() -> listed().equals(Collections.singletonList("Front do")));
    }

    @Test
    public void aCylinderPickedForAKeyBeingSentGoesBackToTheSendKeyPage() throws Exception {
        cylinder(FRONT, "Front");
        cylinder(BACK, "Back");
        FragmentActivity detail = Robolectric.setupActivity(FragmentActivity.class);
        // The send-key page is opened with the extras the lock detail passes: the mac, the user
        // type and the key itself.
        ARouter.getInstance().build("/base/sendKey").withString("extra_lock_sendkey", mac)
                .withInt("extra_lock_sendkey_usertype", lockKey.getUserType())
                .withParcelable("extra_lock_key", lockKey).navigation(detail);
        Activity send = next(detail);
        TextView picked = send.findViewById(R.id.tv_can_open_cylinder_time);
        picked.performClick();
        // Tapping the cylinder field starts the picker for a result; that intent both builds the
        // picker and addresses the result handed back below.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        Activity batch = build(pick.intent);
        until(() -> count(batch) == 2);
        // Row 1 is the second cylinder bound, "Back".
        row(batch, 1).performClick();
        TextView ok = batch.findViewById(R.id.delete_button);
        // In picking mode the batch screen's button reads "ensure"; in the delete test the same
        // button reads the delete text instead.
        assertEquals(batch.getString(R.string.ensure), ok.getText().toString());
        ok.performClick();
        assertTrue(batch.isFinishing());
        // The picker and the send page were built on their own, so the picker's result code and
        // intent are handed to the send page by hand.
        shadowOf(send).receiveResult(pick.intent, shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
        until(() -> "Back".equals(picked.getText().toString()));
    }

    @Test
    public void bothCylindersBatchDeletedWithTheAccountPasswordLeaveTheListEmpty() throws Exception {
        cylinder(FRONT, "Front");
        cylinder(BACK, "Back");
        openList();
        manage.get().onBatchClick(null);
        // The batch screen is started from the list screen, so its intent is recorded on that
        // activity's shadow.
        Activity batch = next(manage.get());
        until(() -> count(batch) == 2);
        batch.findViewById(R.id.title_view).performClick(); // all
        TextView delete = batch.findViewById(R.id.delete_button);
        assertEquals(batch.getString(R.string.cylinder_detele), delete.getText().toString());
        delete.performClick();
        // The short idle lets the confirmation dialog show before it is looked up.
        idle(100);
        // The dialog's negative_button is the one that carries on to the password step.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        EditText password = batch.findViewById(R.id.et_userName);
        password.setText("wrong");
        batch.findViewById(R.id.confirm).performClick();
        until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password removes nothing: the backend still holds both cylinders' records.
        assertEquals(2, await(ApiClient.getIndustryLockMsgs(mac)).getData().size());
        password.setText("secret");
        batch.findViewById(R.id.confirm).performClick();
        until(batch::isFinishing);
        manage.pause().resume();
        until(() -> listed().isEmpty());
    }

    @Test
    public void theKeysRemovedFromACylinderLeaveItWithNone() throws Exception {
        // The cylinder's id from the backend; the key below is sent for it, and the check at the
        // end reads its keys by it.
        long front = cylinder(FRONT, "Front");
        String friend = register();
        // register logged the app in as the friend, so the owner logs in again before sending the
        // friend a key.
        logIn(mobile);
        assertTrue(await(ApiClient.sendKey(friend, mac, 1, "Friend", "0", "", "", "", "", "", "",
                String.valueOf(front), "0")).isSuccess());
        openList();
        CylinderDataActivity data = (CylinderDataActivity) open(0);
        data.onChooseClick(null);
        // The key list is started only after onChooseClick's work has run, so the test waits for
        // the started intent before taking it.
        until(() -> shadowOf(data).peekNextStartedActivity() != null);
        Activity keys = next(data);
        until(() -> count(keys) == 1);
        row(keys, 0).performClick();
        keys.findViewById(R.id.btn_delete).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // Deleting the cylinder's only key is expected to close both the key list and the cylinder
        // page.
        until(() -> keys.isFinishing() && data.isFinishing());
        assertEquals(0, await(ApiClient.getInnerKeyPages(front, 1, -1)).getData().size());
    }

    /** Opens the lock's cylinder list as the lock detail page does. */
    private void openList() throws Exception {
        // A throwaway host activity plays the lock detail; the route's navigation records its
        // intent on the host's shadow, and the list screen is built from that intent.
        FragmentActivity detail = Robolectric.setupActivity(FragmentActivity.class);
        ARouter.getInstance().build("/lock/manageCylinderLock").withParcelable("lock_key", lockKey).navigation(detail);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        manage = Robolectric.buildActivity(CylinderManageActivity.class, intent).setup();
        // Lets the list's first load arrive; tests still poll, because the load may come later.
        idle(500);
    }

    /** Puts a cylinder in the lock and binds it from the list's add button under the name. */
    private void bind(byte[] serial, String name) throws Exception {
        // The simulated lock reports this serial as its cylinder, so the add screen reads and
        // binds that cylinder.
        SimulatedLock.find(mac).setSerial(serial);
        manage.get().onAddClick(null);
        Activity add = next(manage.get());
        ActivityAddLockCylinderBinding page = binding(add);
        // The lock section turns visible only once the add screen has read the cylinder, so the
        // name can't be entered before then.
        until(() -> page.clLock.getVisibility() == View.VISIBLE);
        page.editTextView.setText(name);
        page.btnOne.performClick();
        until(add::isFinishing);
        // Pausing and resuming makes the list reload with the new cylinder before the next bind or
        // check.
        manage.pause().resume();
        idle(500);
    }

    /** A cylinder in the lock, bound and named as the add screen does it; returns its id. */
    private long cylinder(byte[] serial, String name) throws InterruptedException {
        // The backend knows a cylinder by its serial written in hex.
        String identifier = HexUtils.bytesToHex(serial);
        // The cylinder's id is read first, because renaming takes the id while binding takes the
        // mac and the serial.
        long id = await(ApiClient.getIndustryLockMsg(mac, identifier)).getData().getLockInnerId();
        assertTrue(await(ApiClient.bindCloudLockInner(mac, identifier)).isSuccess());
        assertTrue(await(ApiClient.updateCloudLockInnerName(id, name)).isSuccess());
        return id;
    }

    /** Taps the list's row, which opens the cylinder's page (the route is taken without a context). */
    private Activity open(int position) throws Exception {
        row(manage.get(), position).performClick();
        return next(app);
    }

    /** The screen's list: the cylinders (device_list) or, on the batch and keys screens, rv_industry. */
    private static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.device_list);
        // device_list is absent on the batch and keys screens, so the lookup falls back to
        // rv_industry.
        return list != null ? list : screen.findViewById(R.id.rv_industry);
    }

    private static ListAdapter rows(Activity screen) {
        return list(screen).getAdapter();
    }

    /** The rows shown; 0 before the list came. */
    private static int count(Activity screen) {
        // A null adapter counts as 0, so until can poll before the screen has loaded its list.
        return rows(screen) == null ? 0 : rows(screen).getCount();
    }

    private static View row(Activity screen, int position) {
        // getView with no view to reuse builds a fresh row for the position; cl_ble is the part of
        // the row that gets tapped, and a click reaches whatever listener the adapter set on it.
        return rows(screen).getView(position, null, list(screen)).findViewById(R.id.cl_ble);
    }

    /** The next screen that from starts, built from the intent it gave. */
    private static Activity next(ContextWrapper from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next screen started from the same context.
        return build(shadowOf(from).getNextStartedActivity());
    }

    private static Activity build(Intent intent) throws Exception {
        // The activity class comes from the intent's component; setup takes it through create,
        // start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static <T extends ViewDataBinding> T binding(Activity screen) {
        // The content view's first child is the layout root, which DataBindingUtil maps back to
        // its binding.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private List<String> listed() {
        ListAdapter adapter = rows(manage.get());
        List<String> names = new ArrayList<>();
        // Each row's item is read as an IndustryLockMsg and gives its cylinder name; with no
        // adapter yet, the list comes back empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((IndustryLockMsg) adapter.getItem(i)).getLockInnerName());
        }
        return names;
    }

    /** Registers a new account and logs the app in with it; returns its mobile. */
    private static String register() throws InterruptedException {
        // The counter goes up before it is used and is padded to four digits, so the fourth
        // account gets 13500000004.
        String mobile = "1350000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        // The verification code is read back from the backend, which recorded the code it sent to
        // that mobile.
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        logIn(mobile);
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
    }
}

/*
 * Runs the IoT card screens under Robolectric against a local LockBackend and simulated Bluetooth
 * cards. Each test opens screens through their routes with the Ui helpers, then checks what the
 * screens show, what the simulated card holds and what the server answers. Before each test, the
 * backend makes two cards and a new account is logged in. The local card and lock key tables are
 * emptied, routing is set up, and Bluetooth and its permissions are made ready. After each test,
 * every placed device is removed. Most tests start from bindACard, which places both cards, binds
 * the first and returns the card page.
 */
package com.ut.module_mine;

import static com.ut.module_mine.Ui.await;
import static com.ut.module_mine.Ui.click;
import static com.ut.module_mine.Ui.logInNew;
import static com.ut.module_mine.Ui.next;
import static com.ut.module_mine.Ui.open;
import static com.ut.module_mine.Ui.texts;
import static com.ut.module_mine.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.base.utils.RxUnilinkManager;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.IoTCardRepository;
import com.ut.database.repository.LockKeyRepository;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.LockBackend;
import io.reactivex.Observable;

/** The IoT card jobs through the card screens, opened by their routes, on the backend and the simulated cards. */
@RunWith(RobolectricTestRunner.class)
public class IoTCardTest {
    /**
     * Started once for the whole class in startBackend and shared by every test.
     */
    private static LockBackend backend;
    /**
     * Counts accounts across tests. Each new test instance builds its card MACs from the current
     * value, and logIn then uses that same value in the mobile number before incrementing it. For
     * the first test that gives cards ending ":00:10" and ":00:20" and mobile 13900000200; the
     * second test then uses 1.
     */
    private static int accounts;
    /** Two cards the factory made for this test. */
    private final String[] cards = {"C0:00:00:00:0" + accounts + ":10", "C0:00:00:00:0" + accounts + ":20"};

    /**
     * Static, so it runs before any test instance exists and before any logIn needs the server.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    /** A new account, logged in, with no card or lock stored, and Bluetooth ready. */
    @Before
    public void logIn() throws Exception {
        // The backend must know both MACs as cards before the app searches for or binds them.
        for (String mac : cards) {
            backend.makeCard(mac);
        }
        // Post-increment: this test's mobile and its card MACs share one number, and the next test
        // gets a fresh account.
        logInNew(backend, "1390000020" + accounts++);
        // The deletes run on an io thread through await, so no card or lock key stored by an
        // earlier test shows on this test's screens.
        await(Observable.fromCallable(() -> {
            IoTCardRepository.getInstance().deleteAll();
            LockKeyRepository.getInstance().deleteAll();
            return true;
        }));
        Application app = RuntimeEnvironment.getApplication();
        // Route setup for this application; it must come before any open() call, since open
        // navigates by route.
        ShadowARouterClassUtils.routeFrom(app);
        // The adapter is switched on and the location and Bluetooth permissions are granted in
        // advance, so the search screens start with both already in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
    }

    @After
    public void takeTheCardsAway() {
        // Removes every placed device, so the next test's search sees only the devices that test
        // places.
        for (SimulatedLock device : SimulatedLock.nearby()) {
            SimulatedLock.remove(device.getAddress());
        }
    }

    @Test
    public void searchingFindsTwoCardsAndTheBoundOneShowsOnTheCardPage() {
        Activity manager = bindACard();
        // After binding, the card page shows the bound card's MAC together with its unsynced state
        // and the sync action.
        assertTrue(texts(manager).containsAll(Arrays.asList(cards[0], "Keys not synced yet", "Sync now")));
    }

    @Test
    public void syncingWritesTheAccountsCardLockKeysToTheCard() {
        // The two keys differ only in cardEnable (1 against 0); the count check below shows that
        // only the first is written to the card.
        LockKey eligible = lockKey("1", "A0:00:00:00:00:01", 1);
        LockKey cardDisabled = lockKey("2", "A0:00:00:00:00:02", 0);
        await(Observable.fromCallable(() -> {
            LockKeyRepository.getInstance().insertAll(Arrays.asList(eligible, cardDisabled));
            return true;
        }));
        Activity manager = bindACard();
        // Binding leaves a dialog on top that offers "Sync now". Its button leads to the sync
        // screen, whose own "Sync now" button does the write.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sync now");
        Activity sync = next(manager);
        click(sync.getWindow().getDecorView(), "Sync now");
        // The sync screen finishing marks the end of the write, so the toast and the card contents
        // are read only after this.
        waitFor(sync::isFinishing);

        assertEquals("The keys are synced to the card", ShadowToast.getTextOfLatestToast());
        // Reads the entries that the simulated card itself received, not what the app stores.
        List<byte[]> keys = SimulatedLock.find(cards[0]).permissions();
        assertEquals(1, keys.size());
        assertEquals(1, keys.get(0)[5]);
        // The screen the sync screen asked for as it closed is the card page, rebuilt with the
        // synced state.
        Activity synced = next(sync);
        waitFor(() -> texts(synced).contains(cards[0]));
        assertFalse(texts(synced).contains("Keys not synced yet"));
    }

    @Test
    public void aLossReportedInTheSettingsShowsOnTheCardPageUntilItIsLifted() {
        // bindACard returns the card page, and its "Settings" entry opens the card settings
        // screen.
        Activity setting = next(bindACard(), "Settings");
        click(setting.getWindow().getDecorView(), "Report the card lost");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report lost");
        // Once the loss report is done, the settings screen shows "Delete the card".
        waitFor(() -> texts(setting).contains("Delete the card"));
        assertTrue(texts(next(setting, "Card info")).containsAll(Arrays.asList(cards[0], "Card number")));

        // A fresh card page is opened by route, so it loads the card's current state, including
        // the loss.
        Activity manager = open("/mine/IoTCardmanager");
        waitFor(() -> texts(manager).contains("Reported lost"));
        assertTrue(texts(manager).contains("Lift the loss"));
        click(manager.getWindow().getDecorView(), "Lift the loss");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // "Sync now" coming back marks the lift as done; the next check confirms the loss label is
        // gone.
        waitFor(() -> texts(manager).contains("Sync now"));
        assertFalse(texts(manager).contains("Reported lost"));
    }

    @Test
    public void unbindingResetsTheCardAndEmptiesTheCardPage() {
        Activity manager = bindACard();
        Activity setting = next(manager, "Settings");
        Activity unbind = next(setting, "Unbind card");
        click(unbind.getWindow().getDecorView(), "Unbind card");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Unbind");
        waitFor(unbind::isFinishing);

        assertEquals("The card is unbound", ShadowToast.getTextOfLatestToast());
        // Unbinding closes the card page and the settings screen as well as the unbind screen.
        assertTrue(manager.isFinishing() && setting.isFinishing());
        // A new scan for the card's MAC shows the simulated card reset, no longer activated.
        assertFalse(await(RxUnilinkManager.scanDeviceByMac(cards[0], 5)).isActivated());
        // With no card bound any more, the card page opens and then closes itself with a toast.
        Activity again = open("/mine/IoTCardmanager");
        // the page closes, then the toast is posted
        waitFor(() -> "The card is no longer bound to your account".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
        assertEquals("The card is no longer bound to your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingWithNoCardInRangeShowsTheEmptyView() {
        // A device that is not made a card is placed, so something is in range but no card is.
        SimulatedLock.place(new SimulatedLock("A0:B1:C2:D3:E4:50", "Door"));
        Activity search = open("/mine/IoTCardSearch");
        // Advances the main looper's clock by 11 s, so that delayed work the search posted on that
        // looper can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> texts(search).contains("No card found nearby"));

        assertTrue(texts(search).contains("No card found nearby"));
        // The empty view shows instead of rows; the list adapter holds no items.
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    /** Settings tapped on the card page before a card has loaded: the settings screen opens, with no firmware version. */
    @Test
    public void settingsOpenedBeforeTheCardHasLoadedShowNoFirmwareVersion() {
        // Settings is clicked right after the page opens, with no wait for the card to load.
        Activity setting = next(open("/mine/IoTCardmanager"), "Settings");

        assertTrue(texts(setting).containsAll(Arrays.asList("Card info", "Unbind card", "Firmware version")));
        // The firmware version label exists, but its value field stays empty.
        assertEquals("", ((TextView) setting.findViewById(R.id.update_text)).getText().toString());
    }

    /** Two cards in range; the bind guide's search finds both, and the first is bound: the card page opens. */
    private Activity bindACard() {
        // Both are placed as cards, so the search must list exactly two rows before one is picked.
        for (String mac : cards) {
            SimulatedLock.place(new SimulatedLock(mac, "Card").asCard());
        }
        Activity search = next(open("/mine/IoTCardBindOrSynchronize"), "Search for cards");
        // Waits for both rows, so the click below always has the first card's row to hit.
        waitFor(() -> list(search).getAdapter().getItemCount() == 2);
        RecyclerView list = list(search);
        // RecyclerView creates item views only during layout, and nothing lays it out in this
        // test. The list is measured and laid out at 1080 x 1920 so its rows exist as views that
        // click can find by text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list, cards[0]);
        // The search screen closes once binding is done, and the card page it started is built
        // next.
        waitFor(search::isFinishing);
        Activity manager = next(search);
        // Returns only once the card page has loaded and shows the bound card's MAC.
        waitFor(() -> texts(manager).contains(cards[0]));
        return manager;
    }

    /**
     * Builds a stored lock key with fixed type, key material, offline-open and card-support
     * values. Only the id, the MAC and cardEnable vary between calls.
     */
    private static LockKey lockKey(String id, String mac, int cardEnable) {
        LockKey key = new LockKey();
        key.setId(id);
        key.setMac(mac);
        key.setType(1);
        key.setBlueKey("060504030201");
        key.setEncryptKey("1122334455667788");
        key.setOfflineOpen(1);
        key.setCardSupport(1);
        key.setCardEnable(cardEnable);
        return key;
    }

    /**
     * The search screen's result list, read by its view id.
     */
    private static RecyclerView list(Activity search) {
        return search.findViewById(R.id.deviceList);
    }
}

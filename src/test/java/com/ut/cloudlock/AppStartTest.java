package com.ut.cloudlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.entity.LockGroup;
import com.ut.database.repository.LockGroupRepository;
import com.ut.module_mall.databinding.FragmentMallBindingImpl;
import com.ut.module_mall.fragment.MallFragment;
import com.ut.unilink.command.BleDevice;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** The program as it starts: MyApplication joins the router, the database, the BLE manager and the HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static LockBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @AfterClass
    public static void removeLock() {
        SimulatedLock.remove("A0:B1:C2:D3:E4:01");
    }

    private static <T> T await(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void appStartsWithItsDatabaseBleManagerAndApiClient() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        await(ApiClient.uploadLockLog("13900000001"));
        await(ApiClient.updateKeyStatus("13900000001", "secret", backend.codeSentTo("13900000001")));
        assertTrue(await(ApiClient.loginByPhone("13900000001", "secret", "02:00:00:00:00:00", "")).isSuccess());

        LockGroup group = new LockGroup();
        group.setId(7);
        group.setName("Home");
        await(Observable.fromCallable(() -> {
            LockGroupRepository.getInstance().insertAll(Collections.singletonList(group));
            return group;
        }));
        assertEquals("Home", await(LockGroupRepository.getInstance().getAllFlowable().toObservable()).get(0).getName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
        SimulatedLock.place(new SimulatedLock("A0:B1:C2:D3:E4:01", "Door"));
        BleDevice found = await(RxUnilinkManager.scanDevices(5, false));
        assertEquals("A0:B1:C2:D3:E4:01", found.getAddress());
    }

    @Test
    public void theMallRouteGivesItsPageBoundFromItsLayout() {
        MallFragment page = (MallFragment) ARouter.getInstance().build("/mall/main").navigation();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(DataBindingUtil.getBinding(page.getView()) instanceof FragmentMallBindingImpl);
    }
}

package com.ut.module_lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ut.module_lock.viewmodel.NearLockVM;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** Waiting in the lock module's tests for the simulated locks and the backend stand-in. */
public final class Waits {
    private Waits() {
    }

    /** Lets the lock's answers (main thread) and the backend's replies (io, then main) come in. */
    static void idle(long millis) throws InterruptedException {
        // Each round sleeps 10 ms of real time so io threads can run, then advances the main
        // looper 50 ms. For example, idle(2000) is 40 rounds: about 400 ms real and 2000 ms of
        // looper time.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits (at most 20 s of the phone's clock) until the state holds, and fails when it doesn't. */
    static void until(BooleanSupplier state) throws InterruptedException {
        // 400 rounds of 50 ms is 20 s of looper time. The state is checked once more afterwards,
        // so one that arrives in the last round still passes.
        for (int i = 0; i < 400 && !state.getAsBoolean(); i++) {
            idle(50);
        }
        if (!state.getAsBoolean()) {
            throw new AssertionError("the state did not come");
        }
    }

    /** A state the test waits for. */
    interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles until the condition holds, for at most millis. */
    static void until(Condition condition, long millis) throws Exception {
        // Checks every 100 ms and, unlike until(BooleanSupplier), never fails at the timeout. The
        // caller's assertions have to catch a state that never came.
        for (long t = 0; t < millis && !condition.holds(); t += 100) {
            idle(100);
        }
    }

    /** Binds the first lock that the adding screen's scan finds, as the user does, and lets the app take its data. */
    static void bindFirstLockInRange(Application app) throws InterruptedException {
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        until(() -> near.getLockListLiveData().getValue() != null && !near.getLockListLiveData().getValue().isEmpty());
        // Binds whichever lock is listed first, so only one simulated lock should be in range.
        near.bindLock(near.getLockListLiveData().getValue().get(0), "123456");
        until(() -> near.getBindLiveData().getValue() != null);
        idle(2000); // the app syncs the new lock's data; the adding screen's link to the lock winds down
    }

    /** Runs the call off the main thread, as callers do, and returns its first reply. */
    static <T> T await(Observable<T> call) {
        // subscribeOn keeps the call off the test thread. Replies posted to the main thread arrive
        // only while the looper is idled below.
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        // At most 500 rounds: about 5 s real and 25 s of looper time. An error ends the wait
        // early, and assertNoErrors then reports it.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        observer.assertNoErrors();
        if (observer.values().isEmpty()) {
            throw new AssertionError("no reply");
        }
        // Only the first value is returned; any later ones are ignored.
        return observer.values().get(0);
    }

    /** The phone's network on or off: the backend reachable and the phone's connection state. */
    public static void network(LockBackend backend, boolean on) {
        // The backend's reachability and the phone's connection state are switched together, so
        // the app never sees one without the other.
        backend.setReachable(on);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // When off, the capabilities stay empty, with neither INTERNET nor VALIDATED.
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The shadow does not notify listeners itself, so each registered callback is called with
        // the new capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }
}

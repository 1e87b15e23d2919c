/*
 * Runs a one-round permission flow for a screen. checkAll asks for location permissions first, or
 * for Bluetooth if those are already held, and registers a ResumeWatcher on the application. Each
 * time the screen resumes, the watcher either asks for Bluetooth once or ends the round, running
 * the action if both are now granted. The request codes go to the system, but no result callback
 * is read: the resume is the signal. waiting and askedBluetooth are shared between checkAll and
 * the watcher.
 */
package com.ut.base.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ut.base.R;
import com.ut.commoncomponent.ToastUtils;
import com.ut.unilink.CloudLockManager;

/**
 * Guards a BLE action of a screen: checkAll is true when Bluetooth is on and the location
 * permissions are held. Otherwise it asks the user for what is missing, and when the screen comes
 * back with all of it granted, runs the action itself.
 */
public class BleLocationChecker {

    private static final int REQUEST_PERMISSIONS = 10001;
    private static final int REQUEST_ENABLE_BLE = 10002;

    private final Runnable action;
    private final Activity activity;
    private final CloudLockManager manager;
    /**
     * True from registering a watcher until it unregisters, so a second checkAll call in the same
     * round adds no second watcher.
     */
    private boolean waiting;
    /**
     * Bluetooth is asked for at most once per round, so a user who refuses it ends the round
     * instead of being asked again on every resume.
     */
    private boolean askedBluetooth;

    public BleLocationChecker(Runnable action, Activity activity) {
        this.action = action;
        this.activity = activity;
        this.manager = CloudLockManager.getInstance(activity);
    }

    public boolean checkAll() {
        if (!manager.isBleSupported()) {
            ToastUtils.showShort(activity, activity.getString(R.string.lock_tip_ble_not_support));
            return false;
        }
        if (ready()) {
            return true;
        }
        if (!waiting) {
            waiting = true;
            askedBluetooth = false;
            activity.getApplication().registerActivityLifecycleCallbacks(new ResumeWatcher());
        }
        if (!manager.hasLocationPermissions()) {
            manager.requestPermissions(activity, REQUEST_PERMISSIONS);
        } else {
            askBluetooth();
        }
        return false;
    }

    private void askBluetooth() {
        askedBluetooth = true;
        manager.enableBluetooth(activity, REQUEST_ENABLE_BLE);
    }

    private boolean ready() {
        return manager.hasLocationPermissions() && manager.isBluetoothEnabled();
    }

    /** The screen is back from the system's request: the action runs if all was granted. */
    private class ResumeWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed != activity) {
                return;
            }
            // For example, with permissions missing and Bluetooth off, the first resume after
            // granting asks for Bluetooth and keeps the watcher. The next resume ends the round
            // and runs the action only if Bluetooth was turned on.
            if (!askedBluetooth && manager.hasLocationPermissions() && !manager.isBluetoothEnabled()) {
                askBluetooth();
                return;
            }
            waiting = false;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (ready()) {
                action.run();
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                waiting = false;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}

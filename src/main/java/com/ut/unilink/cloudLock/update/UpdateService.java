package com.ut.unilink.cloudLock.update;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU service that writes the firmware; it runs without a notification.
 */
public class UpdateService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // No activity is opened from a notification. FirmwareUpdater also turns the notification
        // off.
        return null;
    }
}

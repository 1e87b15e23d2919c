package com.ut.unilink.cloudLock.update;

import android.content.Context;

import java.io.File;

import com.ut.unilink.command.DeviceManager;
import com.ut.unilink.command.LockCommandManager;
import com.ut.unilink.command2.ErrorMessages;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Updates a lock's firmware with the Nordic DFU library. The app's link is dropped first, since the
 * update makes its own. File type 0 is a DFU zip; any other is a bin/hex of that DfuBaseService
 * type (TYPE_APPLICATION ...).
 */
public class FirmwareUpdater {

    /** onStarted once the DFU service is started; onError when the file can't be had. */
    public interface UpdateCallback {
        void onStarted();

        void onError(int code, String message);
    }

    private final DeviceManager deviceManager;
    private final String address;
    private final int fileType;

    public FirmwareUpdater(DeviceManager deviceManager, String address, int fileType) {
        this.deviceManager = deviceManager;
        this.address = address;
        this.fileType = fileType;
    }

    public void start(Context context, LockCommandManager manager, String filePath, UpdateCallback callback,
                      DfuProgressListener listener, boolean keepBond) {
        // A missing file is reported as code 12 before anything else happens, so the app's link
        // stays up.
        if (!new File(filePath).isFile()) {
            callback.onError(12, ErrorMessages.describe(12));
            return;
        }
        // Dropping the Connection fails its waiting and queued requests with LINK_LOST, and onAck
        // disconnects the lock, so the DFU service can open its own link.
        deviceManager.clearCache(address);
        // The listener is registered before the service starts, so the first progress events for
        // this address reach it.
        DfuServiceListenerHelper.registerProgressListener(context, listener, address);
        DfuServiceInitiator initiator = new DfuServiceInitiator(address)
                .setKeepBond(keepBond)
                .setDisableNotification(true);
        if (fileType == 0) {
            initiator.setZip(filePath);
        } else {
            initiator.setBinOrHex(fileType, filePath);
        }
        initiator.start(context, UpdateService.class);
        // This only means the service was asked to start. Progress, success and failure come
        // through the DfuProgressListener.
        callback.onStarted();
    }
}

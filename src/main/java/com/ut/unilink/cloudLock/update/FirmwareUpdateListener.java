package com.ut.unilink.cloudLock.update;

import no.nordicsemi.android.dfu.DfuProgressListener;

/**
 * The events of a firmware update, as the Nordic DFU library reports them.
 */
public interface FirmwareUpdateListener extends DfuProgressListener {
}

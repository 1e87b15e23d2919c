/*
 * Drives a lock firmware upgrade. It asks the server for the firmware entries of the lock's type
 * ids and compares them with the versions read from the device. It then downloads the boot and/or
 * app package and installs each over BLE, by DFU, cloud-lock transfer or remote-lock transfer.
 * FirmwareVersionHolder keeps the app/boot split, the upgrade flags and the downloaded paths that
 * the download, install and confirmation steps all read. When both parts need upgrading, boot goes
 * first: its finished download starts the app download, and its finished DFU triggers a reconnect
 * whose onCheckVersionReady installs the app. One shared mUpdateProgressInfo carries every
 * progress report, and after the last DFU isConfirmation makes the next matching scan result
 * report the outcome.
 */
package com.ut.module_lock.utils.updateUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.example.callback.ProgressListener;
import com.example.net.ApiClient;
import com.example.net.FileDownloader;
import com.example.entity.base.Results;
import com.example.entity.entity.FirmwareVersionInfo;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.unilink.cloudLock.update.FirmwareUpdateListener;
import com.ut.unilink.cloudLock.update.FirmwareUpdater;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.transfer.task.FileTransferTask;
import com.ut.unilink.util.ByteUtil;
import com.ut.unilink.util.Logger;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.zhichu.nativeplugin.ble.ScanResultData;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The overridden hooks (onVersionReady, matchesLock, isUpdateInProgress, isCancelled,
 * onCheckVersionReady, scanForLock) are the points where this updater attaches to the base class's
 * connect, scan and version-check flow.
 */
@SuppressLint("CheckResult")
public class LockFirmwareUpdater extends BaseUpdateUtil {
    /**
     * Set only when a non-final DFU finishes its last part; while true, the next matching scan
     * result reports the outcome, and isUpdateInProgress or isCancelled clears it.
     */
    private boolean isConfirmation = false;
    /**
     * Last device accepted by matchesLock; startUpdate reads it to choose cloud or remote
     * transfer, and startRemoteUpdate takes its scan-result device, so it must be set before a
     * non-DFU install.
     */
    private BleDevice connectingBleDevice = null;
    private FirmwareVersionHolder firmwareInfo = new FirmwareVersionHolder();
    /**
     * Holds the address matched while scanning and a found flag that matchesLock sets and
     * isUpdateInProgress consumes.
     */
    private MacState macState = new MacState();

    /** Whether the firmware is of the type id or of the model that replaces it. */
    private static boolean isTypeOrReplacement(int typeId, FirmwareVersionInfo firmwareVersionInfo) {
        // The null check keeps a type id with no replacement entry from reaching the second
        // comparison.
        return typeId == firmwareVersionInfo.getTypeId()
                || (LockModelCodes.modelReplacements.get(typeId) != null && firmwareVersionInfo.getTypeId() == LockModelCodes.modelReplacements.get(typeId));
    }

    /**
     * Per-updater firmware state: type ids from loadConfig, server entries and upgrade flags from
     * updateVersions, and local package paths from recordDownloadedFile.
     */
    private class FirmwareVersionHolder {
        public String appFilePath = null;
        public String bootFilePath = null;
        private FirmwareVersionInfo appInfo = null;
        private FirmwareVersionInfo bootInfo = null;
        /**
         * These stay false until updateVersions has both a matching entry and the device version
         * to compare it with; a null or empty server list leaves them unchanged.
         */
        private boolean appUpgradeNeeded;
        private boolean bootUpgradeNeeded;
        public String typeIdInfo;
        private int appTypeId;
        private int bootTypeId;
        /**
         * Set when the boot DFU finishes with the app still pending, so the next
         * onCheckVersionReady installs the app file instead of repeating boot; that call clears
         * it.
         */
        public boolean justCheckedVersion = false;

        /**
         * Packages are stored per type id, e.g. type id 7 gives firmwareDir + "7.zip", so boot and
         * app never share a file, but a repeat download of one type replaces the earlier file.
         */
        public String getDownloadPath(FirmwareVersionInfo firmwareVersionInfo) {
            return firmwareDir + firmwareVersionInfo.getTypeId() + ".zip";
        }

        public boolean hasUpgrade() {
            return appUpgradeNeeded || bootUpgradeNeeded;
        }

        public boolean hasAppUpgrade() {
            return appUpgradeNeeded;
        }

        public boolean hasBootUpgrade() {
            return bootUpgradeNeeded;
        }

        /**
         * A download whose entry matches neither id leaves both paths unchanged.
         */
        public void recordDownloadedFile(String filePath, FirmwareVersionInfo firmwareVersionInfo) {
            //按类型ID（或其替代ID）区分下载的是APP还是boot固件
            if (isTypeOrReplacement(appTypeId, firmwareVersionInfo)) {
                appFilePath = filePath;
            } else if (isTypeOrReplacement(bootTypeId, firmwareVersionInfo)) {
                bootFilePath = filePath;
            }
        }

        /**
         * compatibleOnly forces an app-only upgrade whatever the comparison says; the found-device
         * path in isUpdateInProgress passes true.
         */
        public void updateVersions(List<FirmwareVersionInfo> data, boolean compatibleOnly) {
            if (data != null && data.size() != 0) {
                // The entries are reset on each call so that a type missing from this list does
                // not keep an older entry.
                appInfo = null;
                bootInfo = null;
                byte[] deviceAppVersion = null;
                byte[] deviceBootVersion = null;
                if (versions != null) {
                    // Device versions come from the base versions map, key 0x00 for app and 0x02
                    // for boot; when one is null, the matching upgrade flag keeps its previous
                    // value.
                    deviceAppVersion = versions.get(0x00);
                }
                if (versions != null) {
                    deviceBootVersion = versions.get(0x02);
                }
                for (FirmwareVersionInfo firmwareVersionInfo : data) {
                    //按类型ID（或其替代ID）区分boot与APP版本
                    if (isTypeOrReplacement(bootTypeId, firmwareVersionInfo)) {
                        bootInfo = firmwareVersionInfo;
                        // The entry's version is rewritten in place, so every later getVersion
                        // call returns the normalized form.
                        firmwareVersionInfo.setVersion(normalizeVersion(firmwareVersionInfo.getVersion()));
                        //已经获取过锁设备版本，判断是否需要升级
                        if (deviceBootVersion != null) {
                            bootUpgradeNeeded = isNewerVersion(firmwareVersionInfo.getVersion(),
                                    deviceBootVersion);
                        }
                    } else {
                        // Any entry that is not the boot type is taken as the app entry; with
                        // several such entries the last one wins.
                        appInfo = firmwareVersionInfo;
                        firmwareVersionInfo.setVersion(normalizeVersion(firmwareVersionInfo.getVersion()));
                        if (deviceAppVersion != null) {
                            appUpgradeNeeded = isNewerVersion(firmwareVersionInfo.getVersion(),
                                    deviceAppVersion);
                        }
                    }
                }
                // The placeholder keeps appInfo non-null for the onPathReady strings that call
                // getVersion on it; it carries the device's own version when that is known.
                if (appInfo == null) {
                    appInfo = new FirmwareVersionInfo();
                    if (deviceAppVersion != null) {
                        String v = ByteUtil.bytesToString(deviceAppVersion, ".");
                        v = normalizeVersion(v);
                        appInfo.setVersion(v);
                    }
                }
                if (bootInfo == null) {
                    bootInfo = new FirmwareVersionInfo();
                    if (deviceBootVersion != null) {
                        String v = ByteUtil.bytesToString(deviceBootVersion, ".");
                        v = normalizeVersion(v);
                        bootInfo.setVersion(v);
                    }
                }
                // This overrides the flags computed above: app only, boot never.
                if (compatibleOnly) {
                    appUpgradeNeeded = true;
                    bootUpgradeNeeded = false;
                }
            }
        }

        /**
         * lockTypeCodes maps the lock type to "app" or "app,boot" type ids, e.g. "5,6" gives
         * appTypeId 5 and bootTypeId 6; a single id leaves bootTypeId at its previous value, 0 on
         * first load.
         */
        public void loadConfig() {
            typeIdInfo = LockModelCodes.lockTypeCodes.get(lockInfo.getType());
            if (typeIdInfo != null) {
                // A parse failure is swallowed, and any id not yet parsed keeps its previous
                // value.
                try {
                    if (typeIdInfo.contains(",")) {
                        String[] typeIdArray = typeIdInfo.split(",");
                        appTypeId = Integer.parseInt(typeIdArray[0]);
                        bootTypeId = Integer.parseInt(typeIdArray[1]);
                    } else {
                        appTypeId = Integer.parseInt(typeIdInfo);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private Context context;
    private UpdateProgressInfo mUpdateProgressInfo;

    /**
     * Wraps the LockKey in a LockKeyInfo and delegates to the other constructor.
     */
    public LockFirmwareUpdater(Context context, LockKey lockKey, CompositeDisposable disposable, UpdateCallback fragment, MutableLiveData<Boolean> blutoothPermissionLiveData) {
        this(context, new LockKeyInfo(lockKey), disposable, fragment, blutoothPermissionLiveData);
    }

    public LockFirmwareUpdater(Context context, LockKeyInfo keyInfo, CompositeDisposable disposable, UpdateCallback fragment, MutableLiveData<Boolean> blutoothPermissionLiveData) {
        super(context, keyInfo, disposable, fragment, blutoothPermissionLiveData);
        this.context = context;
        mUpdateProgressInfo = new UpdateProgressInfo();
        // loadConfig must run before any fetchVersions call, because typeIdInfo is the server
        // query and the type ids decide every boot/app split.
        macState.reset(keyInfo.getMac());
        firmwareInfo.loadConfig();
    }

    /**
     * For GETVERSIONUPDATE, version info is notified first, whatever the result. With an upgrade,
     * CHECKVERSIONUPDATE only reports onConnectionChanged(false), GETVERSIONUPDATE does nothing
     * more, and any other option reports onDeviceFound and downloads boot if needed, else app. No
     * upgrade or an empty list gives onCancelled, and a failed result gives notifyUpdateState.
     */
    @Override
    protected void onVersionReady() {
        fetchVersions(ss -> {
            if (getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE) {
                notifyVersionInfo();
            }

            if (ss.isSuccess()) {
                List<FirmwareVersionInfo> data = ss.getData();
                if (data.size() > 0) {
                    firmwareInfo.updateVersions(data, false);
                    if (firmwareInfo.hasUpgrade()) {
                        switch (getUpdateOpt()) {
                            case CHECKVERSIONUPDATE:
                                if (callback != null) {
                                    callback.onConnectionChanged(false);
                                }
                                break;
                            case GETVERSIONUPDATE:

                                break;
                            default:
                                if (callback != null) {
                                    callback.onDeviceFound();
                                }
                                if (firmwareInfo.hasBootUpgrade()) {
                                    Logger.debug("######download 1");

                                    // Boot goes first; the app download follows from
                                    // downloadFirmware once reportProgress returns 2.
                                    downloadFirmware(firmwareInfo.bootInfo, false);
                                } else if (firmwareInfo.hasAppUpgrade()) {
                                    Logger.debug("######download 2");

                                    downloadFirmware(firmwareInfo.appInfo, false);
                                }

                                break;

                        }
                    } else if (callback != null) {
                        callback.onCancelled();
                    }
                } else {
                    if (callback != null) {
                        callback.onCancelled();
                    }
                }
            } else {
                notifyUpdateState();
            }
        });
    }

    @Override
    protected void onGetLockVersion() {
        checkVersion();
    }

    /**
     * Three kinds of scan result are accepted: the tracked address (case ignored), any device
     * whose name ends with "_BOOT", and the key's own address (exact case). Each returns true, and
     * only the first two set the found flag that isUpdateInProgress consumes.
     */
    @Override
    protected boolean matchesLock(BleDevice bleDevice) {
        Logger.debug("@#$% mac=" + bleDevice.getAddress() + " isConfirming:" + isConfirmation + "  callback:" + callback);

        if (macState.getMac().equalsIgnoreCase(bleDevice.getAddress())) {
            // During confirmation, seeing the tracked address reports a successful write.
            if (isConfirmation) {
                if (callback != null) {
                    callback.onWriteDone(true);
                }
            }
            bleDevice.setScanEnabled(true);
            macState.markFound();
            return true;
        } else {
            if (!TextUtils.isEmpty(bleDevice.getDeviceName()) && bleDevice.getDeviceName().endsWith("_BOOT")) {
                bleDevice.setScanEnabled(true);
                macState.markFound();
                connectingBleDevice = bleDevice;
                // The scan-result state is reset to 0 and written back before the device is kept
                // for the install.
                connectingBleDevice.getScanResult().setState(0);
                connectingBleDevice.setScanResult(connectingBleDevice.getScanResult());
                return true;
            } else if (lockInfo.getMac().equals(bleDevice.getAddress())) {

                ScanResultData scanResultData = bleDevice.getScanResult();
                scanResultData.setState(0);
                bleDevice.setScanResult(scanResultData);
                // During confirmation this branch reports completion with progressPercent 1 and
                // the installed versions as "app_boot", e.g. "1.2.3_1.0.0".
                if (isConfirmation) {
                    if (callback != null) {
                        mUpdateProgressInfo.done = true;
                        mUpdateProgressInfo.progressPercent = 1;
                        Logger.debug("###### mUpdateProgressInfo 1:" + mUpdateProgressInfo);

                        callback.onDownloadProgress(mUpdateProgressInfo);
                        callback.onPathReady(firmwareInfo.appInfo.getVersion() + "_" + firmwareInfo.bootInfo.getVersion());
                    }
                }
                connectingBleDevice = bleDevice;
                return true;
            }
        }
        return false;
    }

    /**
     * A pending confirmation is consumed and counted as in progress. A found device starts an
     * app-only fetch, download and direct install, returning true at once while that runs
     * asynchronously. Otherwise the base decides.
     */
    @Override
    protected boolean isUpdateInProgress() {
        if (isConfirmation) {
            isConfirmation = false;
            return true;
        } else if (macState.isFound()) {
            macState.clearFound();
            currentStage = stageCheckVersion;
            fetchVersions(ss -> {
                if (ss.isSuccess()) {
                    List<FirmwareVersionInfo> data = ss.getData();
                    if (data.size() > 0) {
                        if (callback != null) {
                            callback.onDeviceFound();
                        }
                        firmwareInfo.updateVersions(data, true);
                        FirmwareVersionInfo firmwareVersionInfo;
                        Logger.debug("######download 3");

                        // Uses the app entry's URL if present, falls back to boot, and reports
                        // onDownloadError when neither has one.
                        if (firmwareInfo.appInfo == null || firmwareInfo.appInfo.getFileUrl() == null) {
                            if (firmwareInfo.bootInfo == null || firmwareInfo.bootInfo.getFileUrl() == null) {
                                if (callback != null) {
                                    callback.onDownloadError();
                                }
                                return;
                            } else {
                                firmwareVersionInfo = firmwareInfo.bootInfo;
                            }
                        } else {
                            firmwareVersionInfo = firmwareInfo.appInfo;
                        }
                        // isTest true makes the finished download call startUpdate directly
                        // instead of connectOrScan, and marks the DFU as final.
                        downloadFirmware(firmwareVersionInfo, true);
                        return;
                    }
                }
                notifyUpdateState();
            });
            return true;
        } else {
            return super.isUpdateInProgress();
        }
    }

    /**
     * A pending confirmation is consumed and reported as a failed write; with no callback the call
     * falls through to the base.
     */
    @Override
    protected boolean isCancelled() {
        if (isConfirmation) {
            isConfirmation = false;
            if (callback != null) {
                callback.onWriteDone(false);
                return true;
            }
        }
        return super.isCancelled();
    }

    /**
     * Uses the base scan request code, unlike the confirmation scan after DFU, which passes 20.
     */
    @Override
    protected void scanForLock(Activity activity) {
        bleOperate.startScanWithCheck(activity, BleLockController.scanRequestCode, true);
    }

    /**
     * Downloads one package to its per-type path, counting progress in the 10-point download band
     * (progressType 0). A reportProgress result of 2 starts the app download and 1 reports
     * onUpdateFinished. onMessage then records the saved path and, only when the last result was
     * 1, moves on to installing: directly when isTest is set, otherwise by reconnecting so that
     * onCheckVersionReady picks the file.
     */
    private void downloadFirmware(FirmwareVersionInfo firmwareVersionInfo, boolean isTest) {
        Logger.debug("######download downloading");

        FileDownloader.download(firmwareInfo.getDownloadPath(firmwareVersionInfo), new ProgressListener() {
            // Holds the latest reportProgress result, which onMessage uses to tell whether this
            // was the final package; in the boot-then-app case the boot listener ends at 2, so its
            // onMessage only records the path.
            private int lastResult;

            @Override
            public void onProgress(long progress, long max, boolean done) {
                mUpdateProgressInfo.progressType = 0;
                // Boot versus app is decided by type id, which selects the lower or upper half of
                // the band when both parts upgrade.
                int result = reportProgress(isTypeOrReplacement(firmwareInfo.bootTypeId, firmwareVersionInfo), progress, max, done,
                        new LockUpdateUtil.ProgressCallback() {
                            @Override
                            public void onProgress(UpdateProgressInfo progressInfo) {
                                if (callback != null) {
                                    callback.onUpdateProgress(mUpdateProgressInfo);
                                }
                            }
                        });
                lastResult = result;
                if (result == 2) {
                    Logger.debug("######download 4");

                    downloadFirmware(firmwareInfo.appInfo, isTest);
                } else if (result == 1) {
                    if (callback != null) {
                        callback.onUpdateFinished();
                    }
                }
            }

            // Any code is reported as a download error.
            @Override
            public void onCode(int i) {
                if (callback != null) {
                    callback.onDownloadError();
                }
            }

            @Override
            public void onMessage(String message) {
                // The message is treated as the saved file path.
                Logger.info("File Saved!" + message);
                firmwareInfo.recordDownloadedFile(message, firmwareVersionInfo);
                if (lastResult == 1) {
                    if (callback != null) {
                        callback.onUpdateAvailable();
                    }
                    if (isTest) {
                        startUpdate(message, lockInfo.getMac(), true);
                    } else {
                        connectOrScan(activity);
                    }

                }
            }
        }, firmwareVersionInfo.getFileUrl());
    }

    /**
     * Queries the server with typeIdInfo and passes the result to success; the subscription goes
     * into disposables so it is disposed along with the updater's others. On error the base
     * ErrorConsumer runs first, then GETVERSIONUPDATE also notifies version info, and every option
     * gets notifyUpdateState.
     */
    private void fetchVersions(Consumer<Results<FirmwareVersionInfo>> success) {
        Disposable disposable = ApiClient.getFirmwareVersions(firmwareInfo.typeIdInfo)
                .unsubscribeOn(Schedulers.io())
                .subscribe(success, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        //获取失败，如果是获取版本的类型，就通知版本信息
                        if (getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE) {
                            notifyVersionInfo();
                        }
                        notifyUpdateState();
                    }
                });
        disposables.add(disposable);
    }

    private void notifyUpdateState() {
        // needCheckVersion is true only for DIRECTVERSIONUPDATE, and hasNewVersion is false only
        // for GETVERSIONUPDATE.
        boolean needCheckVersion = getUpdateOpt() == UpdateOpt.DIRECTVERSIONUPDATE;
        boolean hasNewVersion = getUpdateOpt() == UpdateOpt.GETVERSIONUPDATE ? false : true;
        if (callback != null) {
            callback.onVersionResult(needCheckVersion, hasNewVersion);
        }
    }

    /**
     * Strips leading zeros and spaces from each dot-separated part, e.g. "01.02.10" gives
     * "1.2.10", and the substring drops the trailing dot; a non-numeric or empty part makes
     * Integer.valueOf throw NumberFormatException.
     */
    private String normalizeVersion(String version) {
        String[] array = version.split("\\.");
        String normalized = "";
        for (int i = 0; i < array.length; i++) {
            int v = Integer.valueOf(array[i].trim());
            normalized += v + ".";
        }
        return normalized.substring(0, normalized.length() - 1);
    }

    /**
     * The install route is chosen in this order: panel locks always use DFU at the given address
     * with isTest true; a cloud or remote connectingBleDevice uses its own transfer; anything else
     * uses DFU at Logger.bootloaderAddress(mac). Because of that order, a panel lock never reaches
     * the device checks.
     */
    private void startUpdate(String filePath, String mac, boolean isTest) {
        if (LockTypeUtils.isPanelLock(lockInfo.getType())) {
            startDfuUpdate(filePath, mac, true);
            return;
        }
        if (connectingBleDevice != null && connectingBleDevice.isCloudLock()) {
            startCloudUpdate(filePath, mac);
            return;
        }
        if (connectingBleDevice != null && connectingBleDevice.isRemoteLock()) {
            startRemoteUpdate(filePath, isTest);
            return;
        }

        startDfuUpdate(filePath, Logger.bootloaderAddress(mac), isTest);
    }

    /**
     * Sends the package to the scanned remote device; errors and timeouts are both reported as
     * onScanTimeout, and onStart as onUpdateAvailable.
     */
    private void startRemoteUpdate(String filePath, boolean isTest) {
        bleOperate.startRemoteUpgrade(context, filePath, connectingBleDevice.getScanResult().getDevice(), isTest, new FileTransferTask.FileTransferCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onProgress(long progress, long max, boolean done) {
                mUpdateProgressInfo.progressType = 1;
                // Transfer fills 0 to 89, e.g. 50 of 100 gives 0.5 × 89 = 44.5, truncated to 44;
                // max must be non-zero because BigDecimal.divide throws on a zero divisor. When
                // done, the type becomes 2, the percent 1, and only the app version is reported.
                mUpdateProgressInfo.progressPercent =
                        BigDecimal.valueOf(progress).divide(BigDecimal.valueOf((float) max), 5, RoundingMode.HALF_UP)
                                .multiply(BigDecimal.valueOf(89)).intValue();
                mUpdateProgressInfo.done = done;
                if (callback != null) {
                    if (done) {
                        mUpdateProgressInfo.progressType = 2;
                        mUpdateProgressInfo.progressPercent = 1;

                        callback.onPathReady(firmwareInfo.appInfo.getVersion());

                    }
                    callback.onDownloadProgress(mUpdateProgressInfo);
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onUpdateAvailable();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Starts DFU at mac; the listener takes isTest as its final flag and compares filePath with
     * the boot path to know which part is being written.
     */
    private void startDfuUpdate(String filePath, String mac, boolean isTest) {
        bleOperate.startUpdateWithFile(context, mac, filePath, new FirmwareUpdater.UpdateCallback() {
            @Override
            public void onStarted() {
                Logger.info("dfu started");
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }
        }, new DfuUpdateListener(isTest, filePath), isTest);
    }

    /**
     * Maps DFU progress into the 90-point install band and, on completion, picks the next step
     * from the last reportProgress result.
     */
    private class DfuUpdateListener implements FirmwareUpdateListener {
        boolean isUpdateBoot;//是否是boot
        /**
         * Holds the last reportProgress result: 2 after boot finished with the app pending, 1 when
         * the last part finished, 3 otherwise.
         */
        private int progressStatus;
        boolean isFinal;

        public DfuUpdateListener(boolean isTest, String filePath) {
            isFinal = isTest;
            // With no boot package recorded, isUpdateBoot stays false and all progress counts as
            // app.
            if (firmwareInfo.bootFilePath == null) {
                return;
            }
            isUpdateBoot = firmwareInfo.bootFilePath.equals(filePath);

        }

        @Override
        public void onDeviceConnected(String s) {
            Logger.log("DFU", "device connected.");
        }

        @Override
        public void onDeviceConnecting(String s) {
            Logger.log("DFU", "device connecting.");
        }

        @Override
        public void onDeviceDisconnected(String s) {
            Logger.log("DFU", "device disconnected.");
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            Logger.log("DFU", "device disconnecting.");
        }

        @Override
        public void onDfuAborted(String s) {
            Logger.log("DFU", "dfu aborted.");
        }

        /**
         * A final run reports completion with both versions. Otherwise, status 2 sets
         * justCheckedVersion and reconnects so that onCheckVersionReady installs the app. Status 1
         * reports 0% with type 2, sets isConfirmation and scans again, so that the next matching
         * scan result reports the outcome.
         */
        @Override
        public void onDfuCompleted(String s) {
            Logger.log("DFU", "dfu completed.");
            if (isFinal) {
                mUpdateProgressInfo.done = true;
                mUpdateProgressInfo.progressPercent = 1;
                mUpdateProgressInfo.progressType = 2;
                Logger.debug("###### mUpdateProgressInfo 3:" + mUpdateProgressInfo);

                callback.onDownloadProgress(mUpdateProgressInfo);
                callback.onPathReady(firmwareInfo.appInfo.getVersion() + "_" + firmwareInfo.bootInfo.getVersion());
            } else {
                if (progressStatus == 2) {
                    firmwareInfo.justCheckedVersion = true;
                    connectOrScan(activity);
                } else if (progressStatus == 1) {
                    mUpdateProgressInfo.progressPercent = 0;
                    mUpdateProgressInfo.done = false;
                    mUpdateProgressInfo.progressType = 2;
                    Logger.debug("###### mUpdateProgressInfo 4:" + mUpdateProgressInfo);

                    callback.onDownloadProgress(mUpdateProgressInfo);
                    isConfirmation = true;
                    bleOperate.startScanWithCheck(activity, 20, true);
                }
            }
        }

        @Override
        public void onDfuProcessStarting(String s) {
            Logger.log("DFU", "dfu process starting.");
        }

        @Override
        public void onDfuProcessStarted(String s) {
            Logger.log("DFU", "dfu process started.");
        }

        @Override
        public void onEnablingDfuMode(String s) {
            Logger.log("DFU", "enabling dfu mode");
        }

        /**
         * Any DFU error is reported as onScanTimeout.
         */
        @Override
        public void onError(String s, int i, int i1, String s1) {
            Logger.log("DFU", "dfu error. " + s1);
            callback.onScanTimeout();
        }

        @Override
        public void onFirmwareValidating(String s) {
            Logger.log("DFU", "firmware validating");
        }

        /**
         * i is a 0 to 100 percentage, so max is 100 and done means i == 100; with both parts
         * pending, boot at 40 gives 40/100 × 45 = 18, and app at 40 gives 18 + 45 = 63.
         */
        @Override
        public void onProgressChanged(String s, int i, float v, float v1, int i1, int i2) {
            Logger.log("DFU", "progress ----> " + i + " isUpdateBoot" + isUpdateBoot);
            boolean done = i == 100;
            mUpdateProgressInfo.progressType = 1;
            progressStatus = reportProgress(isUpdateBoot, i, 100, done,
                    new LockUpdateUtil.ProgressCallback() {
                        @Override
                        public void onProgress(UpdateProgressInfo progressInfo) {
                            if (callback != null) {
                                Logger.debug("###### mUpdateProgressInfo 2:" + mUpdateProgressInfo);

                                callback.onDownloadProgress(mUpdateProgressInfo);
                            }
                        }
                    });
        }

    }

    /**
     * Sends the package to the cloud lock at mac, with the same error, start and 0 to 89 progress
     * handling as startRemoteUpdate.
     */
    private void startCloudUpdate(String filePath, String mac) {
        bleOperate.queryDevice(mac, filePath, 0, new FileTransferTask.FileTransferCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onScanTimeout();
                }
            }

            @Override
            public void onProgress(long progress, long max, boolean done) {
                mUpdateProgressInfo.progressType = 1;
                mUpdateProgressInfo.progressPercent =
                        BigDecimal.valueOf(progress).divide(BigDecimal.valueOf((float) max), 5, RoundingMode.HALF_UP)
                                .multiply(BigDecimal.valueOf(89)).intValue();
                mUpdateProgressInfo.done = done;
                if (callback != null) {
                    if (done) {
                        mUpdateProgressInfo.progressType = 2;
                        mUpdateProgressInfo.progressPercent = 1;

                        callback.onPathReady(firmwareInfo.appInfo.getVersion());

                    }
                    callback.onDownloadProgress(mUpdateProgressInfo);
                }

            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onUpdateAvailable();
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs after a reconnect. It installs the boot file first when boot needs upgrading and has
     * not just been installed; otherwise it installs the app file and clears justCheckedVersion
     * for the next run.
     */
    @Override
    protected void onCheckVersionReady() {
        if (firmwareInfo.bootUpgradeNeeded && !firmwareInfo.justCheckedVersion) {
            startUpdate(firmwareInfo.bootFilePath, lockInfo.getMac(), false);
        } else {
            startUpdate(firmwareInfo.appFilePath, lockInfo.getMac(), false);
            firmwareInfo.justCheckedVersion = false;
        }
    }

    //返回值：2 需继续升级App，1 已完成，3 进行中
    private int reportProgress(boolean isBoot, long i, long max, boolean done, @NonNull LockUpdateUtil.ProgressCallback progressCallback) {
        // The band is 90 points for install (progressType 1) and 10 otherwise. With both parts
        // pending, boot fills the lower half and app the upper half, e.g. a download at 50 of 100
        // gives 2.5 for boot and 7.5 for app, since 10 / 2 is 5 by integer division; max must be
        // non-zero.
        Logger.debug("####### mUpdateProgressInfo.progerssType:" + mUpdateProgressInfo.progressType);
        // done is cleared on every call and set again only when the final part completes.
        mUpdateProgressInfo.done = false;
        int availablePercent = mUpdateProgressInfo.progressType == 1 ? 90 : 10;
        if (firmwareInfo.bootUpgradeNeeded && firmwareInfo.appUpgradeNeeded) {
            if (isBoot) {
                mUpdateProgressInfo.progressPercent =
                        (BigDecimal.valueOf(i).divide(BigDecimal.valueOf((float) max), 5, RoundingMode.HALF_UP)
                                .multiply(BigDecimal.valueOf(availablePercent / 2)).floatValue()
                        );
                progressCallback.onProgress(mUpdateProgressInfo);

                // Boot completion has already reported its progress and now returns 2, so the
                // caller moves on to the app.
                if (done) {
                    //需要升级App
                    return 2;
                }
            } else {
                mUpdateProgressInfo.progressPercent =
                        BigDecimal.valueOf(i).divide(BigDecimal.valueOf((float) max), 5, RoundingMode.HALF_UP)
                                .multiply(BigDecimal.valueOf(availablePercent / 2)).add(BigDecimal.valueOf(availablePercent / 2))
                                .floatValue();
                // App completion returns 1 without calling progressCallback; the caller reports
                // the end.
                if (done) {
                    mUpdateProgressInfo.done = true;
                    return 1;
                } else {
                    progressCallback.onProgress(mUpdateProgressInfo);
                }
            }
        } else {
            // A single part uses the whole band, truncated, e.g. install at 50 of 100 gives 45;
            // when done, the percent is replaced by 1.
            mUpdateProgressInfo.progressPercent = BigDecimal.valueOf(i).divide(BigDecimal.valueOf((float) max), 5, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(availablePercent)).intValue();
            if (done) {
                mUpdateProgressInfo.progressPercent = 1f;
                mUpdateProgressInfo.done = true;
                return 1;
            } else {
                progressCallback.onProgress(mUpdateProgressInfo);
            }
        }
        return 3;
    }
}

/*
 * Abstract base for a lock firmware update flow, built around one RxBleOperate whose scan and
 * connect events arrive through bleCallback. An entry point sets currentStage. checkLockVersion
 * then connects or scans, while startUpdateCheck and startVersionCheckFromLock go straight to
 * onVersionReady. Once a link is up, currentStage decides whether onGetLockVersion or
 * onCheckVersionReady runs, and scan errors become UpdateCallback events the same way. Version
 * data read from the lock lands in versions and newVersion, and a battery receiver keeps
 * batteryLevel current for the low-battery check. Every subscription goes into the caller's
 * CompositeDisposable, which owns its lifetime.
 */
package com.ut.module_lock.utils.updateUtil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;

import com.ut.base.utils.LogUtils;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.bleOperate.RxBleOperate;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.util.ByteUtil;
import com.ut.unilink.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseUpdateUtil {
    /**
     * Plain mutable holder handed to onUpdateProgress and onDownloadProgress.
     */
    public  static class UpdateProgressInfo {
        public int progressType;
        public float progressPercent;
        public boolean done;

        @Override
        public String toString() {
            return "UpdateProgressInfo{" +
                    "progerssType=" + progressType +
                    ", progressPercent=" + progressPercent +
                    ", isDone=" + done +
                    '}';
        }
    }

    /**
     * With the default DIRECTVERSIONUPDATE, startUpdateCheck checks the battery; checkVersion
     * switches to GETVERSIONUPDATE once the lock reports versions, which lifts that check.
     */
    public enum UpdateOpt {
        GETVERSIONUPDATE,
        CHECKVERSIONUPDATE,
        DIRECTVERSIONUPDATE
    }

    public Activity activity;
    public String firmwareDir = null;
    /**
     * currentStage is compared with these two values; any other value makes onConnected do
     * nothing.
     */
    public int stageGetLockVersion = 0;
    public int stageCheckVersion = 1;
    public int currentStage = 0;
    /**
     * Starts at 100, so the low-battery check passes until the first battery broadcast arrives.
     */
    public int batteryLevel = 100;
    /**
     * Keyed by part index: buildVersionString shows only keys 0 and 1, and parseLockVersion writes
     * key 0.
     */
    public Map<Integer, byte[]> versions;
    public byte[] newVersion;
    public UpdateCallback callback;
    protected CompositeDisposable disposables;
    public LockKeyInfo lockInfo;
    private UpdateOpt updateOpt = UpdateOpt.DIRECTVERSIONUPDATE;
    /**
     * Installed on bleOperate in the constructor; every scan and connect event of that controller
     * arrives here.
     */
    private BleLockController.BleControlCallback bleCallback = new BleLockController.BleControlCallback() {
        @Override
        public boolean shouldConnect(BleDevice data) {
            // A device is chosen only when its address equals the lock's MAC ignoring case, so
            // upper- and lower-case forms of the same MAC match.
            return matchesLock(data);
        }

        @Override
        public void onScanFinished() {
            if (callback != null) {
                callback.onScanReady();
            }
        }

        @Override
        public void onDeviceSelected(BleDevice data) {//扫描到指定的BleDevice
            // Subclasses block a reconnect while an update runs by overriding isUpdateInProgress;
            // the base returns false.
            if (!isUpdateInProgress()) {
                bleOperate.connectDevice(data, lockInfo.getEncryptType(), lockInfo.getEncryptKey());
            }
        }

        @Override
        public void onConnectFailed(int code, String msg) {//连接失败回调
            if (callback != null) callback.onLockError(code);
        }

        @Override
        public void onConnected() {//连接成功后获取信息

            // The stage set by the entry point picks the next step; connectOrScan also calls this
            // directly when the lock was already linked.
            if (currentStage == stageGetLockVersion) {
                Logger.info("###### getLockFirmwareVersion 1" );
                onGetLockVersion();
            } else if (currentStage == stageCheckVersion) {
                onCheckVersionReady();
            }
        }

        @Override
        public void onScanError(int errorCode) {//扫描/连接错误环节判断
            // A cancelled flow drops scan errors entirely.
            if (isCancelled()) return;
            if (callback != null) {
                // Every code reaches onConnectError. -101, sent on a scan timeout or on a scan
                // that ended without a match, also raises onVersionError in the get-version stage
                // or onScanTimeout in the check stage.
                callback.onConnectError(errorCode);
                if (errorCode == -101) {//未匹配到此lock
                    if (currentStage == stageGetLockVersion) {
                        callback.onVersionError();
                    } else if (currentStage ==  stageCheckVersion) {//检查版本/需升级游标检测
                        LogUtils.logDebug(" ======== onScanFaile:");
                        callback.onScanTimeout();
                    }
                }
            }

        }

        @Override
        public void onNotifyData(int isConnect) {
        }

        @Override
        public void onDisconnect() {

        }
    };

    public void checkVersion() {//查看蓝牙连接版本
        // Inside the lambda, lockInfo is the DeviceInfo read from the lock and shadows the field
        // of the same name.
        Disposable disposable = bleOperate.observeLockInfo(lockInfo.getMac())
                .subscribe(lockInfo -> {
                    versions = lockInfo.getVersionMap();
                    // An empty version map skips onVersionReady and leaves updateOpt unchanged,
                    // but the lock command below is still sent.
                    if (versions.size() > 0) {
                        this.newVersion = lockInfo.getVersion();
                        setUpdateOpt(UpdateOpt.GETVERSIONUPDATE);
                        Logger.info("###### checkVersionUpdate 3" );
                        onVersionReady();
                    }
                    subscribeUpgradeProgress();
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onVersionError();
                    }
                });
        // Held in the caller's composite, so disposing it stops listening.
        disposables.add(disposable);
    }
    private void subscribeUpgradeProgress() {
        // Emitted status and errors are ignored; subscribing only triggers initCloudLock with the
        // lock's encryption settings.
        Disposable disposable = bleOperate.sendLockCommand(lockInfo.getMac(), lockInfo.getEncryptType(), lockInfo.getEncryptKey())
                .subscribe(progress -> {
                }, throwable -> {
                });
        disposables.add(disposable);
    }
    //版本信息
    public String[] getVersionInfo() {
        // Index 0 holds the lock's current parts and index 1 the new version joined with dots.
        String versionInfo = buildVersionString();
        String newVersionInfo = ByteUtil.bytesToString(newVersion, ".");
        return new String[]{versionInfo, newVersionInfo};
    }

    private String buildVersionString() {
        StringBuilder sb = new StringBuilder();
        if (versions != null && versions.size() > 0) {
            Set<Integer> types = versions.keySet();
            // Looks at min(2, key count) indexes starting from 0, so a map whose only key is 1
            // yields an empty string.
            int size = 2;
            if (types.size() >= 2) {
                size = 2;
            } else {
                size = types.size();
            }
            for (int k = 0; k < size; k++) {
                if (versions.get(k) != null) {
                    // A comma precedes every part except index 0; keys 0 and 1 give V<part
                    // 0>,V<part 1>.
                    if (k != 0) {
                        sb.append(",");
                    }
                    sb.append("V" + ByteUtil.bytesToString(versions.get(k), "."));
                }
            }
        }
        return sb.toString();
    }
    //版本判断
    public boolean isNewerVersion(String newVersion, byte[] version) {
        boolean updateAvailable = false;
        try {
            if (newVersion != null) {
                //newVersion 9.9.9
                String[] newest = newVersion.split("\\.");
                // Weights major, minor and patch by 10000, 100 and 1, so 1.2.3 becomes 10203; this
                // holds only while minor and patch stay below 100.
                int newestVersion = Integer.parseInt(newest[0]) * 10000 + Integer.parseInt(newest[1]) * 100 + Integer.parseInt(newest[2]);

                // The lock bytes are joined with no separator, and spaces become zeros before the
                // text is parsed as one integer. If that text reads 10202, then 10203 > 10202
                // gives true; an equal value gives false.
                String versionStr = ByteUtil.bytesToString(version, "");
                if (versionStr != null) {
                    versionStr = versionStr.replace(" ", "0");
                }
                int currentVersion = Integer.parseInt(versionStr);
                Logger.info("updateLock","compareVersion newVersionInt:" + newestVersion  + " lockVersionInt:" + currentVersion);
                if (newestVersion > currentVersion) {
                    updateAvailable = true;
                }
            }
        } catch (Exception e) {
            updateAvailable = false;
            e.printStackTrace();
        }
        return updateAvailable;
    }

    public BaseUpdateUtil(Context context, LockKeyInfo lockInfo, CompositeDisposable disposables, UpdateCallback callback,  MutableLiveData<Boolean> loadingState) {

        this.lockInfo = lockInfo;
        // Firmware files live under the app's private files directory, in <lock type>/cpu.
        firmwareDir = context.getFilesDir().getAbsolutePath() + File.separator + this.lockInfo.getType() + File.separator + "cpu";
        this.disposables = disposables;
        this.callback = callback;
        this.bleOperate = new RxBleOperate(context.getApplicationContext(), loadingState);
        // Links controller events to this flow; each instance creates its own bleOperate with the
        // application context.
        bleOperate.setCallback(bleCallback);
    }

    UpdateOpt getUpdateOpt() {
        return updateOpt;
    }

    public void setUpdateOpt(UpdateOpt updateOpt) {
        this.updateOpt = updateOpt;
    }

    public RxBleOperate bleOperate;
    public void registerBatteryReceiver(Activity context) {
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, batteryLevelFilter);
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults of 0 and 100 apply when an extra is missing; the integer math gives, for
            // example, level 45 of scale 50 = 90.
            int rawLevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            batteryLevel = (rawLevel * 100) / scale;
        }
    };

    /**
     * Call only after registerBatteryReceiver with the same context; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterBatteryReceiver(Activity context) {
        context.unregisterReceiver(batteryReceiver);
    }
    //定义回调
    public interface UpdateCallback {
        void onUpdateAvailable();
        void onVersionResult(boolean isForce, boolean isCheck);
        void onVersionsLoaded(String[] versionArray);
        void onDownloadError();
        void onUpdateProgress(UpdateProgressInfo progerssInfo);
        void onDownloadProgress(UpdateProgressInfo progerssInfo);
        void onUpdateFinished();
        void onCancelled();
        void onPathReady(String firmwarePath);
        void onVersionError();
        void onLowBattery();
        void onNoUpdate();
        void onDeviceFound();
        void onWriteDone(boolean isConnected);
        void onScanReady();
        void onScanTimeout();
        void onLockError(int errorCode);
        void onConnectionChanged(boolean isConnected);
        void onConnectError(int cause);
    }
    //---------------------------------------单个连接处理------------------------------------------
    //扫描/连接
    protected void connectOrScan(Activity activity) {
        // An existing link skips the scan: connectToAddress attaches connectListener, and
        // onConnected runs the stage step at once. Otherwise the scan path ends in
        // onDeviceSelected, then connectDevice, then onConnected.
        if (bleOperate.isConnectedTo(lockInfo.getMac())) {
            bleOperate.connectToAddress(lockInfo.getMac());
            bleCallback.onConnected();
        } else {
            scanForLock(activity);
        }
    }

    protected void scanForLock(Activity activity) {
        bleOperate.startScanWithCheck(activity, BleLockController.scanRequestCode);
    }

    public void checkLockVersion(Activity context) {
        currentStage = stageGetLockVersion;
        connectOrScan(context);
    }

    public void startVersionCheckFromLock() {
        // Same stage as startUpdateCheck, but without the battery check and without storing the
        // activity.
        currentStage = stageCheckVersion;
        Logger.info("###### checkVersionUpdate 2" );
        onVersionReady();
    }

    public void startUpdateCheck(Activity context) {
        currentStage = stageCheckVersion;
        // Only the direct option is gated: for example, batteryLevel 9 under DIRECTVERSIONUPDATE
        // reports onLowBattery, and the activity is not stored.
        if (updateOpt == UpdateOpt.DIRECTVERSIONUPDATE && batteryLevel < 10) {
            if (callback != null) {
                callback.onLowBattery();
            }
        } else {
            this.activity = context;
            Logger.info("###### checkVersionUpdate 1" );
            onVersionReady();
        }
    }

    protected boolean matchesLock(BleDevice device) {
        return device.getAddress().equalsIgnoreCase(lockInfo.getMac());
    }

    void notifyVersionInfo() {
        if (callback != null) {
            callback.onVersionsLoaded(getVersionInfo());
        }
    }

    protected boolean isUpdateInProgress() {
        return false;
    }

    /**
     * The base returns false; an override returning true makes onScanError ignore every error.
     */
    protected boolean isCancelled() {
        return false;
    }

    //获取锁版本
    protected abstract void onGetLockVersion();

    protected abstract void onVersionReady();

    protected abstract void onCheckVersionReady();

    byte[] parseVersionBytes(String versionStr) {
        String[] parts = versionStr.split("\\.");
        // Exactly three parts are required, each fitting a signed byte: 1.2.3 gives {1, 2, 3},
        // while 1.300.0 or 1.2 gives an empty array.
        if (parts.length != 3) return new byte[0];
        try {
            return new byte[]{
                    Byte.parseByte(parts[0]),
                    Byte.parseByte(parts[1]),
                    Byte.parseByte(parts[2])
            };
        } catch (NumberFormatException e) {
            return new byte[0];
        }
    }

    public void parseLockVersion(String versionInfo) {
        // Only the part before the first underscore is used: 2.1.5_abc stores {2, 1, 5} at key 0.
        String[] segments = versionInfo.split("_");
        // split drops trailing empty strings, so an input made only of underscores gives no
        // segments and returns here.
        if (segments.length <= 0) return;

        String primaryVersion = segments[0];
        if (segments.length > 0) {
            byte[] versionBytes = parseVersionBytes(primaryVersion);
            // An unparsable version leaves versions untouched; a valid one overwrites key 0 and
            // keeps any key 1.
            if (versionBytes.length == 0) return;

            if (versions == null) {
                versions = new HashMap<>();
            }
            versions.put(0, versionBytes);
        }
    }
}

/*
 * Drives Bluetooth lock discovery and connection through the CloudLockManager instance and reports
 * each outcome to a single BleControlCallback. A scan starts through startScanWithCheck. The
 * manager's result code either starts the scan or sends the user to a permission, Bluetooth or
 * location prompt. The host activity must forward onActivityResult and onRequestPermissionsResult
 * so the scan retries after those prompts. Each found device goes to the callback's shouldConnect,
 * and the accepted one is handed on, after which connectDevice reports through connectListener.
 * scanState keeps scans from overlapping, and connected tells a failed connect apart from a later
 * drop.
 */
package com.ut.module_lock.utils.bleOperate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ut.base.ActivityStack;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.RomUtils;
import com.ut.base.utils.LogUtils;
import com.ut.module_lock.R;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ConnectionListener;
import com.ut.unilink.command.ScanCallback;
import com.ut.unilink.model.Response;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BleLockController {

    /**
     * Obtained from the application context in both constructors; subclasses such as RxBleOperate
     * call it directly.
     */
    protected CloudLockManager bleManager;

    /**
     * Only the permission-denied dialog is kept here, and only this one can be closed by
     * dismissDialog; the GPS dialog in checkGpsEnabled is a local variable.
     */
    private CustomerAlertDialog permissionDialog;
    /**
     * Null when built with the one-argument constructor; otherwise it is posted false whenever a
     * dialog interrupts the scan, and postValue allows that from any thread.
     */
    private MutableLiveData<Boolean> loadingState = null; //运行状态
    /**
     * Passed as scanCode to every scan this class restarts itself; it is a mutable static shared
     * by all instances.
     */
    public static int scanRequestCode = 10;

    /**
     * Set true on a successful connect and reset by connectDevice; connectListener.onError reads
     * it to choose between onConnectFailed and onDisconnect.
     */
    private boolean connected;
    /**
     * 0 when no scan is running, 1 once the manager accepted a scan, and 2 only for the moment
     * onDeviceFound claims it; compareAndSet lets a single found device win per scan.
     */
    private AtomicInteger scanState = new AtomicInteger(0);

    private BleControlCallback callback;

    public BleLockController(Context context) {

        bleManager = CloudLockManager.getInstance(context.getApplicationContext());
    }

    public BleLockController(Context context, MutableLiveData<Boolean> loadingState) {

        bleManager = CloudLockManager.getInstance(context.getApplicationContext());
        this.loadingState = loadingState;
    }


    /**
     * Forwards each Response result of the command started in connectDevice to onNotifyData.
     */
    private ConnectionListener scanListener = new ConnectionListener() {
        @Override
        public void onResponse(Response response) {
            if (callback != null) {
                callback.onNotifyData(response.getResult());
            }
        }

    };

    /**
     * Shared by connectDevice and connectToAddress; both outcomes reset scanState to 0 so a new
     * scan can start.
     */
    OperationListener connectListener = new OperationListener() {

        @Override
        public void onError(int error, String errorMsg) {
            scanState.set(0);
            // connected still false means the link never came up, so this is a failed connect;
            // otherwise an established link dropped.
            if (!connected) {
                if (callback != null) {
                    connected = false;
                    callback.onConnectFailed(error, errorMsg);
                }
            } else {
                if (callback != null) {
                    callback.onDisconnect();
                }
            }
        }

        @Override
        public void onSuccess() {

            connected = true;
            if (callback != null) {
                callback.onConnected();
            }
            scanState.set(0);
        }

    };

    /**
     * True only on a ROM that RomUtils marks special while GPS is off; in that case
     * checkGpsEnabled also shows the GPS dialog as a side effect.
     */
    public boolean isScanBlocked() {
        return isLocationServiceEnabled() && !checkGpsEnabled();
    }

    public void connectDevice(BleDevice device, int encryptType, String encryptKey) {
        // Reset before connecting, so any error from this attempt is reported as onConnectFailed
        // and not as onDisconnect.
        connected = false;
        bleManager.queryDeviceInfo(null);
        bleManager.sendCommandWithListener(device, encryptType, encryptKey, connectListener, scanListener);
    }

    public void disconnectDevice(String mac) {
        bleManager.connectDevice(mac);
    }

    public boolean isConnectedTo(String mac) {
        return bleManager.isConnected(mac);
    }

    public void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    public void setCallback(BleControlCallback updateCallback) {
        this.callback = updateCallback;
    }

    /**
     * Request 102 comes from enableBluetooth in handleSettingsResult: -1 is Activity.RESULT_OK, so
     * the scan restarts, and any other result reports -104. Request 103 comes from the location
     * settings screen and restarts the scan whatever the result, so GPS is checked again.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 102) {
            if (resultCode == -1) {
                startScanWithCheck(activity, BleLockController.scanRequestCode);
            } else {
                if (callback != null) {
                    callback.onScanError(-104);
                }
            }
        }

        if (requestCode == 103) {
            startScanWithCheck(activity, BleLockController.scanRequestCode);
        }
    }
    //权限申请结果回调
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 101 matches the requestPermissions call in handleSettingsResult; an empty grantResults
        // array does nothing and no scan restarts.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED; the first denied permission shows
                    // the dialog and returns, so the scan restarts only when every permission was
                    // granted.
                    if (result != 0) {//需拒绝某一个权限提示重新设置权限

                        if (loadingState != null) {
                            loadingState.postValue(false);
                        }
                        permissionDialog = new CustomerAlertDialog(activity, false);
                        permissionDialog.setMessageText(activity.getString(R.string.lock_location_need_tips));
                        permissionDialog.setPositiveListener(view -> {
                        });
                        // The negative button opens this app's system details page; the positive
                        // button has an empty handler.
                        permissionDialog.setNegativeListener(view -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                        });

                        permissionDialog.show();
                        return;
                    }
                }
                startScanWithCheck(activity, BleLockController.scanRequestCode);
            }
        }
    }

    /**
     * Returns whether RomUtils reports a special ROM; the GPS requirement applies only on those
     * ROMs.
     */
    private boolean isLocationServiceEnabled() {
        return RomUtils.isSpecialRom();
    }

    public void scanDefault(Activity activity) {
        startScanWithCheck(activity, BleLockController.scanRequestCode);
    }

    //已连接时直接设置连接监听
    public void connectToAddress(String mac) {
        if (bleManager.isConnected(mac)) {
            connected = true;
        }
        bleManager.queryDeviceInfo(connectListener);
    }

    //检测蓝牙是否开启
    public void startScanWithCheck(Activity activity, int scanCode, Boolean... isReScan) {

        // On such a ROM with GPS off, checkGpsEnabled has already shown its dialog; the scan
        // resumes from onActivityResult with request 103.
        if (isLocationServiceEnabled() && !checkGpsEnabled()) {
            LogUtils.logDebug("scanDevice 0.1");
            return;
        }
        // Any value but 0 means a scan is in progress, so a second call is ignored instead of
        // starting an overlapping scan.
        if (scanState.get() != 0) return;

        // Only an explicit true first argument asks for the rescan mode; calling with no argument
        // means false.
        boolean fast = isReScan != null && isReScan.length > 0 && isReScan[0];
        int result = startScan(fast, scanCode);
        handleSettingsResult(activity, result);
    }

    private int startScan(boolean isReScan, int scanCode) {
        LogUtils.logDebug("scanDevice 11");
        // The int returned by the manager is the code that handleSettingsResult interprets.
        return bleManager.sendCommand(createScanCallback(isReScan), scanCode, true, isReScan);
    }

    /**
     * Uses the top activity of ActivityStack, not the caller's activity, both for the GPS check
     * and for the dialog. The negative button opens location settings with request 103, which
     * onActivityResult turns into a retry.
     */
    private boolean checkGpsEnabled() {
        if (!DeviceUtils.isGpsEnabled(ActivityStack.getInstance().peek())) {
            if (loadingState != null) {
                loadingState.postValue(false);
            }
            CustomerAlertDialog permissionDialog = new CustomerAlertDialog(ActivityStack.getInstance()
                    .peek(), false);
            permissionDialog.setMessageText(ActivityStack.getInstance().peek()
                    .getString(R.string.lock_gps_open_tips));
            permissionDialog.setPositiveListener(view -> {
            });
            permissionDialog.setNegativeListener(view -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ActivityStack.getInstance().peek().startActivityForResult(intent, 103);
            });
            permissionDialog.show();
            return false;
        }
        return true;
    }

    //根据扫描返回码处理
    private void handleSettingsResult(Activity activity, int code) {
        // -2 asks for permissions with request 101, -1 reports scan error -102, 0 means the scan
        // started and is reported as onScanFinished, and 10 asks to enable Bluetooth with request
        // 102. Any other code is ignored and scanState stays 0.
        switch (code) {
            case -2:
                bleManager.requestPermissions(activity, 101);
                break;
            case -1:
                if (callback != null) callback.onScanError(-102);
                break;
            case 0:
                LogUtils.logDebug("to scan 2");
                if (callback != null) callback.onScanFinished();
                break;
            case 10:
                bleManager.enableBluetooth(activity, 102);
                break;
        }

        if (code == 0) {
            // Marks the scan as running only after the manager accepted it, so the
            // compareAndSet(1, 2) in onDeviceFound can succeed.
            scanState.set(1);
        }
    }

    @NonNull
    private ScanCallback createScanCallback(boolean isReScan) {
        return new ScanCallback() {
            @Override
            public void onScanTimeout() {
                LogUtils.logDebug("scanDevice onScanTimeout:");
                // The state is reset before -101 is reported, so the callback can start a new scan
                // at once.
                scanState.set(0);
                callback.onScanError(-101);
            }

            @Override
            public void onScanFinished(List<BleDevice> results) {
                // Reports -101 unless a device was claimed, then frees the state for the next
                // scan.
                if (scanState.get() != 2 && callback != null) {
                    callback.onScanError(-101);
                }
                scanState.set(0);
            }

            @Override
            public void onDeviceFound(BleDevice device) {
                LogUtils.logDebug("scanDevice onScan:" + device.toString());
                if (callback != null) {
                    if (callback.shouldConnect(device)) {
                        // The scan stops for every device the callback accepts. Only the first
                        // device to move scanState from 1 to 2 is handed on; later matches see 0
                        // and are dropped.
                        bleManager.stopScan();
                        if (scanState.compareAndSet(1, 2)) {
                            // Back to 0 right away, so a new scan can start while the connection
                            // proceeds.
                            scanState.set(0);
                            if (callback != null) {
                                // A matching device that is not activated ends with error -103
                                // instead of a connect.
                                if (!device.isActivated()) {
                                    callback.onScanError(-103);
                                } else {
                                    //回调设备信息
                                    callback.onDeviceSelected(device);
                                }
                            }
                        }

                    }
                }
            }
        };
    }


    //----------------------------------回调部分------------------------------------------

    public interface BleControlCallback {
        /**
         * Called for each found device; returning true stops the scan and selects that device.
         */
        boolean shouldConnect(BleDevice data);
        void onScanError(int code);
        void onDisconnect();
        void onConnected();
        void onConnectFailed(int code, String msg);
        /**
         * Receives each Response result from scanListener.
         */
        void onNotifyData(int data);
        /**
         * Fired when the manager accepted the scan (code 0), not when the scan ends.
         */
        void onScanFinished();
        void onDeviceSelected(BleDevice data);
    }

}

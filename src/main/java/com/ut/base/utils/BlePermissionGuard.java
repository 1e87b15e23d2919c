/*
 * Checks whether an Activity is ready for BLE work and reports the outcome through ResultListener.
 * checkBleReady tests, in order: network, location services, BLE support, location permission and
 * Bluetooth state. The last two start asynchronous requests with codes 10001 and 10002 and return
 * false. The host Activity must forward onRequestPermissionsResult and onActivityResult here. A
 * good result there re-runs checkBleReady, so the chain resumes until every check passes or one
 * fails. Example: permission missing, then granted, then Bluetooth off and enabled by the user
 * ends in onResult(10002, true).
 */
package com.ut.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.example.config.NetworkUtils;
import com.ut.base.R;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.unilink.CloudLockManager;

/**
 * BLE管理器--权限处理
 */
public class BlePermissionGuard {

    /**
     * Optional; when null, results are still computed but nothing is reported.
     */
    private ResultListener resultListener;

    /**
     * 判断权限是否被禁止
     * @return boolean
     */
    private boolean isPermissionDeniedForever(Activity activity, int grantResult, String permmision) {
        // True only for a denied permission whose rationale the system will no longer show, where
        // only app settings can change the answer.
        if (grantResult == PackageManager.PERMISSION_DENIED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permmision)) {
            return true;
        }
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // Matches the enableBluetooth request made by checkBleReady; a cancelled dialog
            // reports false without re-checking.
            case 10002://打开蓝牙
                boolean isState = false;
                if (resultCode == Activity.RESULT_OK) {
                    // Re-runs the whole chain because other state may have changed meanwhile; it
                    // can start another request and return false.
                    isState = checkBleReady(activity);
                }
                if (null != resultListener) {
                    resultListener.onResult(10002, isState);
                }
                break;
        }
    }


    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10001://多个权限
                boolean isState = false;
                boolean isDeny = false;

                // An empty result array reports nothing to the listener.
                if (grantResults.length > 0) {
                    boolean isGrant = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // The first permanently denied entry stops the loop; otherwise isGrant
                        // ends true only if every entry was granted. Example: [granted, denied
                        // with rationale] gives isDeny false and isGrant false, so the listener
                        // receives (10001, false).
                        isDeny = isPermissionDeniedForever(activity, grantResults[i], permissions[i]);
                        if (isDeny) {//禁止时候的操作
                            break;
                        } else {
                            if (isGrant) {
                                isGrant = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            }
                        }
                    }

                    // Permanent denial shows a prompt and returns without calling the listener;
                    // only the negative button acts, opening this app's details page in system
                    // settings.
                    if (isDeny) {
                        CustomerAlertDialog hintDialog = new CustomerAlertDialog(activity, false);
                        hintDialog.setMessageText(activity.getString(R.string.lock_location_need_tips));
                        hintDialog.setPositiveListener(v -> {

                        });
                        hintDialog.setNegativeListener(v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                            intent.setData(uri);
                            activity.startActivity(intent);
                        });
                        hintDialog.show();
                        return;
                    }
                    isState = isGrant;

                    if (isState) {
                        isState = checkBleReady(activity);
                    }

                    if (null != resultListener) {
                        resultListener.onResult(10001, isState);
                    }
                }

                break;
        }
    }

    /**
     * 检查一下蓝牙状态（服务、网络、蓝牙等）
     */
    public boolean checkBleReady(Activity activity) {

        // Each failed check returns false; the network, location-service and support failures only
        // show a toast or dialog, so no callback resumes the chain after them.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.operation_fail_network));
            return false;
        }

        if(!checkLocationEnabled(activity)){
            return false;
        }

        if (!CloudLockManager.getInstance(activity).isBleSupported()) {
            ToastUtils.showToast(activity, activity.getString(R.string.lock_tip_ble_not_support));
            return false;
        }

        // The answer comes back through onRequestPermissionsResult under 10001.
        if (!CloudLockManager.getInstance(activity).hasLocationPermissions()) {
            CloudLockManager.getInstance(activity).requestPermissions(activity, 10001);
            return false;
        }

        if (!CloudLockManager.getInstance(activity).isBluetoothEnabled()) {
            CloudLockManager.getInstance(activity).enableBluetooth(activity, 10002);
            return false;
        }

        return true;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public interface ResultListener {
        void onResult(int requestCode, boolean isState);
    }

    /**
     * When GPS is off, the dialog's negative button opens location settings with request code 0,
     * which onActivityResult ignores, so returning from settings does not resume the chain.
     */
    private boolean checkLocationEnabled(Activity activity){
        if(!DeviceUtils.isGpsEnabled(activity)){
            CustomerAlertDialog hintDialog = new CustomerAlertDialog(activity, false);
            hintDialog.setMessageText(activity.getString(R.string.lock_gps_open_tips));
            hintDialog.setPositiveListener(v -> {

            });
            hintDialog.setNegativeListener(v -> {
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            });
            hintDialog.show();
            return false;
        }
        return true;
    }
}

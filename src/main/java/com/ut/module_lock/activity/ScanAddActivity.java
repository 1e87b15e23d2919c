/*
 * Reads a lock's MAC from scanned QR text, asks NearLockVM for that lock, and, if it is free,
 * binds it either right away or after a password dialog for smart, glass/ding and indoor locks.
 * NearLockVM reports back over two LiveData streams: a message stream for failures and other
 * notices, and a bind stream that carries the bound lock to SetNameActivity for naming. Every call
 * that shows the loading view expects one of those streams, or the query callback, to hide it
 * again.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.PickerDialogs;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.NearScanLock;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.UrlParamParser;
import com.ut.module_lock.viewmodel.NearLockVM;

/**
 * 扫码添加: the QR code on a lock names its MAC ("...?mac=AA:BB:..."); the lock is looked up
 * (scan and server) and bound as on the nearby-lock screen, then named. The camera is a device:
 * a decoder hands its text to onResultCallback.
 */
@Route(path = "/lock/scanAddLock")
public class ScanAddActivity extends BaseActivity {
    private NearLockVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_scan_add);
        viewModel = new ViewModelProvider(this).get(NearLockVM.class);
        // Any message from the view model ends the pending step, so loading is hidden before the
        // toast.
        viewModel.getMessageLiveData().observe(this, msg -> {
            hideLoading();
            toastShort(msg);
        });
        viewModel.getBindLiveData().observe(this, lock -> {
            // These three keys are the ones SetNameActivity reads: the MAC identifies the lock on
            // the server, and the current name pre-fills the name field.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_extra_ble", lock.getMac());
            bundle.putInt("bundle_extra_type", lock.getType());
            bundle.putString("bundle_extra_id", lock.getName());
            SetNameActivity.start(this, bundle);
        });
    }

    /** The text a QR code decodes to. */
    public void onResultCallback(String result) {
        // Only the mac query parameter is used; QR text without it, or with it empty, is rejected
        // by the check below.
        String mac = UrlParamParser.parseQueryParams(result).get("mac");
        if (TextUtils.isEmpty(mac)) {
            toastShort(getString(R.string.lock_scan_add_invalid));
            return;
        }
        showLoading();
        // A null lock only hides loading; this screen shows no toast for it, so any notice has to
        // come through the message stream.
        viewModel.queryLockByMac(mac, lock -> {
            hideLoading();
            if (lock != null) {
                bind(lock);
            }
        });
    }

    private void bind(NearScanLock lock) {
        // The order matters: an already-bound lock is caught first, then any status other than
        // unbound, so only unbound locks reach the type checks.
        if (lock.getBindStatus() == EnumCollection.BindStatus.HASBIND.ordinal()) {
            toastShort(getString(R.string.lock_tip_already_bind));
        } else if (lock.getBindStatus() != EnumCollection.BindStatus.UNBIND.ordinal()) {
            toastShort(getString(R.string.lock_tip_already_bind3));
        } else if (LockTypeUtils.isSmartLock(lock.getType()) || LockTypeUtils.isGlassOrDingLock(lock.getType())
                || LockTypeUtils.isIndoorLock(lock.getType())) {
            showPasswordDialog(lock);
        } else {
            // Locks of other types bind without a password; the outcome comes back on the bind or
            // message stream.
            showLoading();
            viewModel.scanAndConnect(lock);
        }
    }

    /** The bind password of a smart, glass or indoor lock: 6 to 12 characters. */
    private void showPasswordDialog(NearScanLock lock) {
        View view = PickerDialogs.showCustomDialog(this, R.layout.dialog_bind_check, 0.8, (dialog, clicked) -> {
            EditText input = dialog.getHolderView().findViewById(R.id.et_password);
            String password = input.getText().toString();
            if (clicked.getId() == R.id.cancel) {
                dialog.dismiss();
            } else if (clicked.getId() == R.id.confirm) {
                dialog.dismiss();
                // Length is checked after the dialog is dismissed; for example, 5 or 13 characters
                // give the error toast, while 6 to 12 start the bind.
                if (password.length() < 6 || password.length() > 12) {
                    toastShort(getString(R.string.lock_device_lock_verify_pwd_error_tips));
                } else {
                    showLoading();
                    viewModel.bindLock(lock, password);
                }
            }
        });
        ((EditText) view.findViewById(R.id.et_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onXmlClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}

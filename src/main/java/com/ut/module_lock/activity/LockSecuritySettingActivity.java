/*
 * Screen for a lock's security switch (the USERMODEL device setting) plus a manager
 * verification-code dialog. onCreate reads the LockKey from the intent and draws it, then wires
 * LockSecurityAndSoundVM. The view model's lock-key stream replaces the local key and redraws, its
 * operation result drives the switch, and its loading and message streams drive the spinner and
 * toasts. Toggling the switch only asks for confirmation; the confirmed value goes through
 * applySettings, and a permission grant (request 101) or an OK result for request 102 resends the
 * same pending values. The verification dialog and the Handler countdown share the send-code
 * button that is captured when the dialog opens.
 */
package com.ut.module_lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.NetworkUtils;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection.DeviceKeySetting;
import com.ut.database.entity.EnumCollection.KeyStatus;
import com.ut.database.entity.EnumCollection.UserType;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockSecuritySettingBinding;
import com.ut.module_lock.viewmodel.LockSecurityAndSoundVM;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * 说明：门锁安全设置
 */
@Route(path = "/lock/securitySetting")
public class LockSecuritySettingActivity extends BaseActivity {

    private ActivityLockSecuritySettingBinding binding;
    private LockKey lockKey;
    private CustomerAlertDialog alertDialog;
    private LockSecurityAndSoundVM viewModel;
    /**
     * Setting ids sent to applySettings; keySettingValues holds the value for each id at the same
     * index, so the two arrays must stay the same length.
     */
    private int[] keySettings = {DeviceKeySetting.USERMODEL.ordinal()};
    private int[] keySettingValues = {1};

    /**
     * Both are assigned only when the verification dialog opens, and the countdown Handler and the
     * confirm click read them, so message 1001 must not be sent before showVerifyCodeDialog has
     * run.
     */
    private EditText codeInput;
    private Button sendCodeButton;

    // Verification code countdown, ticking once per second
    private Handler handler = new Handler(msg -> {
        // Message 1001 is one tick: the first comes from the send-code click and each tick reposts
        // itself one second later while the count is above zero. Starting from 60 the button shows
        // 59 s, 58 s, down to 1 s; on the tick that reaches 0 it is re-enabled, relabelled and the
        // count is reset to 60.
        switch (msg.what) {
            case 1001:
                this.countdownSeconds--;
                if (this.countdownSeconds > 0) {
                    this.countingDown = true;
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextSize(15L);
                    SpannableString spanText = new SpannableString(String.format("%d s", this.countdownSeconds));
                    SpannableString spanFormatted = spanText;
                    // Only the last character, the trailing s, is set to 12sp so the number stands
                    // out; for 59 the span covers index 3 to 4 of "59 s".
                    spanText.setSpan(
                            new AbsoluteSizeSpan(DeviceUtils.spToPx(getApplicationContext(), 12f)),
                            spanText.length() - 1, spanText.length(),
                            android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                    sendCodeButton.setText(spanFormatted);
                    this.handler.sendEmptyMessageDelayed(1001, 1000L);
                } else {
                    this.countingDown = false;
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextSize(12L);
                    sendCodeButton.setText(getText(R.string.get_verify_code));
                    // Resetting here rather than at send time means the next tap counts down from
                    // 60 again.
                    this.countdownSeconds = 60;
                }
                break;
        }
        // Returning false tells the Handler the callback did not fully handle the message, so
        // Handler.handleMessage also runs, which for a plain Handler does nothing.
        return false;
    });
    /**
     * Seconds left in the countdown: 60 at rest, decremented before each display.
     */
    private int countdownSeconds = 60;
    private boolean countingDown = true;

    private void initEmpty() {
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.lock_device_security_setting);
    }

    private void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockSecurityAndSoundVM.class);
        // The switch shows the lock's state only through this result; the click handler below
        // reverts the user's tap, so the new state appears only once the view model reports it.
        viewModel.getOperationResult().observe(this, result -> binding.switchLock.setChecked(result));
        viewModel.setLockKey(lockKey);
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.getMessageLiveData().observe(this, msg -> ToastUtils.showToast(getBaseContext(), msg));
        // The intent's key must be present, since its MAC keys the lookup. A null from the store
        // keeps the intent's copy but marks it HAS_DELETE before redrawing; otherwise the stored
        // copy replaces it.
        viewModel.loadLockKey(lockKey.getMac())
                .observe(this, key -> {
                    if (key == null) {
                        lockKey.setKeyStatus(KeyStatus.HAS_DELETE.ordinal());
                    } else {
                        lockKey = key;
                    }
                    refreshUi();
                });

        binding.switchLock.setOnClickListener(view -> {
            // The click has already flipped the switch; flipping it back keeps showing the current
            // state while the dialog asks for confirmation.
            binding.switchLock.setChecked(!binding.switchLock.isChecked());
            if (NetworkUtils.isNetworkConnected(getBaseContext())) {
                // After the revert, checked means the feature is on now, so the tip asks about
                // closing it; unchecked asks about opening it.
                String confirm = getString(R.string.lock_device_alarm_tip_close);
                if (!binding.switchLock.isChecked()) {
                    confirm = getString(R.string.lock_device_alarm_tip_open);
                }

                CustomerAlertDialog customerAlertDialog = new CustomerAlertDialog(this, false);
                customerAlertDialog.setMessageText(confirm);
                customerAlertDialog.setNegativeButtonText(getString(R.string.lock_device_save_connection));
                customerAlertDialog.showTopView();
                customerAlertDialog.setNegativeListener(v -> {
                    // Sends the opposite of the shown state: checked sends 0, unchecked sends 1.
                    // The value stays in keySettingValues, so a later permission grant or
                    // request-102 result resends the same choice.
                    keySettingValues[0] = binding.switchLock.isChecked() ? 0 : 1;
                    viewModel.getLoadingLiveData().postValue(true);
                    viewModel.applySettings(keySettings, keySettingValues);
                });
                customerAlertDialog.show();
            } else {
                ToastUtils.showToast(getBaseContext(), getApplication().getString(R.string.network_no_connect));
            }
        });
    }

    private void refreshUi() {
        // Called once from onCreate with the intent's key, then on every lock-key emission; a null
        // key leaves the layout as inflated.
        if (lockKey == null) {
            return;
        }
        binding.setLockKey(lockKey);
        binding.setHandler(new VerifyCodeDialogHelper());
        // Both hides are one-way: nothing here makes frameLayout or the switch visible again if a
        // later emission changes the user or lock type. Enabling the switch, by contrast, is
        // recomputed both ways each time, allowing ADMIN and AUTH keys only while the key is
        // valid.
        if (lockKey.getUserType() != UserType.ADMIN.ordinal()) {
            binding.frameLayout.setVisibility(View.GONE);
        }

        if (LockTypeUtils.isIndoorLock(lockKey.getType())){
            binding.switchLock.setVisibility(View.GONE);
        }

        /*没有钥匙权限的不能设置*/
        if ((lockKey.getUserType() == UserType.ADMIN.ordinal() || lockKey.getUserType() == UserType.AUTH.ordinal()) && lockKey.isKeyValid()) {
            binding.switchLock.setEnabled(true);
        } else {
            binding.switchLock.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 returning OK resends the pending values unchanged; other codes or a
        // cancelled result do nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 102) {
                viewModel.getLoadingLiveData().postValue(true);
                viewModel.applySettings(keySettings, keySettingValues);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_security_setting);

        // refreshUi draws this copy at once, before the view model has loaded a stored one.
        lockKey = getIntent().getParcelableExtra("lock_key");

        // bindViewModel must come after the key is read, since it hands lockKey to the view model
        // and queries by its MAC.
        refreshUi();
        initTitle();
        bindViewModel();

        initEmpty();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the permission dialog is held in alertDialog; the switch's confirmation dialog is a
        // local and is not dismissed here.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 101 an empty result does nothing. Any denied permission shows a dialog whose
        // negative button opens this app's system details page, and returns without sending. Only
        // when all are granted are the pending values applied.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        alertDialog = new CustomerAlertDialog(this, false);
                        alertDialog.setMessageText(getString(R.string.lock_location_need_tips));
                        alertDialog.setPositiveListener(v -> {
                        });
                        alertDialog.setNegativeListener(v -> {
                            Intent settingsIntent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package: scheme with this app's name selects this app on the
                            // details settings screen.
                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(settingsIntent);
                        });
                        alertDialog.show();
                        return;
                    }
                }
                viewModel.getLoadingLiveData().postValue(true);
                viewModel.applySettings(keySettings, keySettingValues);
            }
        }
    }

    /**
     * Set on the binding as its handler; showVerifyCodeDialog takes a View, so it can serve
     * directly as a layout click handler.
     */
    public class VerifyCodeDialogHelper {
        public void showVerifyCodeDialog(View view) {
            // One click callback serves every button in the dialog, told apart by view id.
            View v = PickerDialogs.showCustomDialog(LockSecuritySettingActivity.this, R.layout.dialog_verification_code, 0.8d, (dialog, view1) -> {
                int id = view1.getId();
                if (id == R.id.cancel) {
                    DeviceUtils.hideKeyboard(getBaseContext(), view1);
                    dialog.dismiss();
                } else if (id == R.id.confirm) {
                    // Sends the typed code trimmed of surrounding spaces, together with the
                    // dialog; an empty box sends an empty string.
                    viewModel.verifyManagerPassword(codeInput.getText().toString().trim(), dialog);
                } else if (id == R.id.tv_verify_code) {
                    if (NetworkUtils.isNetworkConnected(LockSecuritySettingActivity.this.getBaseContext())) {
                        // The countdown starts right away, before the status query answers, and
                        // its disabled button blocks repeat taps for the next 60 seconds.
                        handler.sendEmptyMessage(1001);
                        viewModel.queryDeviceStatus(result -> {
                            ToastUtils.showToast(getApplication(), result.msg);
                        });
                    } else {
                        ToastUtils.showToast(LockSecuritySettingActivity.this, getApplication().getString(R.string.network_no_connect));
                    }
                }

            });
            // Looked up after the dialog is built; the click callback reads these fields only when
            // a button is pressed, by which point they are set.
            codeInput = v.findViewById(R.id.et_verfi_code);
            sendCodeButton = v.findViewById(R.id.tv_verify_code);
        }
    }
}

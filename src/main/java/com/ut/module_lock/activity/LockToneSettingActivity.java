/*
 * Screen for a lock's sound settings: beeper and doorbell switches and a volume seek bar, plus a
 * second alarm-volume seek bar on glass/ding, indoor and outdoor locks. onCreate reads the LockKey
 * from the intent, hooks LockSecurityAndSoundVM, wires the save button and beeper switch, then
 * draws. Save copies the controls into keySettingValues and sends them with the id set that
 * matches the lock type. A message equal to the save-success text returns the key to the caller
 * with RESULT_OK and closes the screen. Permission grants for request 101 and OK results for
 * request 102 resend the stored values.
 */
package com.ut.module_lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.NetworkUtils;
import com.ut.base.BaseActivity;
import com.ut.base.ActivityStack;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection.DeviceKeySetting;
import com.ut.database.entity.EnumCollection.KeyStatus;
import com.ut.database.entity.EnumCollection.UserType;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockSettingToneBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.LockSecurityAndSoundVM;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

@Route(path = "/lock/toneSetting")
public class LockToneSettingActivity extends BaseActivity {

    private ActivityLockSettingToneBinding binding;
    private LockKey lockKey;

    /**
     * Id set for lock types without an alarm volume: beeper, doorbell, volume.
     */
    private int[] keySettings = {DeviceKeySetting.BEEPER.ordinal(), DeviceKeySetting.DOORBELL.ordinal(), DeviceKeySetting.VOICE_SIZE.ordinal()};
    /**
     * Values shared by both id sets and matched by index: 0 beeper, 1 doorbell, 2 volume, 3 alarm
     * volume. The array is sized for the four-id set, so with keySettings only the first three
     * line up with an id. All entries are 1 until the first save fills them.
     */
    private int[] keySettingValues = {1, 1, 1, 1};
    /**
     * Used on glass/ding, indoor and outdoor locks, where the volume is split into a lock volume
     * and a security volume.
     */
    private int[] extendedKeySettings = {DeviceKeySetting.BEEPER.ordinal(), DeviceKeySetting.DOORBELL.ordinal(), DeviceKeySetting.LOCK_VOICE_SIZE.ordinal(), DeviceKeySetting.SECURITY_VOICE_SIZE.ordinal()};
    private LockSecurityAndSoundVM viewModel;

    private CustomerAlertDialog alertDialog;

    private void initTitle() {
        initToolbar();
        setTitle(R.string.lock_device_voice);
    }

    private void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockSecurityAndSoundVM.class);
        viewModel.setLockKey(lockKey);
        viewModel.getMessageLiveData().observe(this, msg -> {
            ToastUtils.showToast(LockToneSettingActivity.this, msg);
            // Success is detected by comparing the message text with the save-success string, so
            // the view model must send that exact resource text; any other message only toasts.
            if (msg.equals(getApplication().getString(R.string.lock_device_save_success))) {
                Intent intent = new Intent();
                // Returns the current key object, which is the view model's loaded copy once one
                // has arrived.
                intent.putExtra("lockKey", lockKey);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // A null from the store keeps the intent's copy marked HAS_DELETE; otherwise the stored
        // copy replaces it before redrawing.
        viewModel.loadLockKey(lockKey.getMac())
                .observe(this, key -> {
                    if (key == null) {
                        lockKey.setKeyStatus(KeyStatus.HAS_DELETE.ordinal());
                    } else {
                        lockKey = key;
                    }
                    refreshUi();
                });
        viewModel.getBleUnavailableLiveData().observe(this, isReset -> {
            if (isReset) {
                // A local dialog, not the alertDialog field, so onPause does not dismiss it; its
                // negative listener finishes every LockSettingActivity in the stack as well as
                // this screen.
                CustomerAlertDialog alertDialog = new CustomerAlertDialog(this, false);
                alertDialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                alertDialog.hideButtons();
                alertDialog.setNegativeListener(v -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(LockSettingActivity.class);
                    finish();
                });
                alertDialog.show();
                // The event is reported when the dialog appears, not when it is closed.
                LockSyncHelper.reportLockEvent(lockKey.getMac());
            }
        });

    }

    private void refreshUi() {
        if (lockKey == null) {
            return;
        }
        binding.setLockKey(lockKey);
        /*没有钥匙权限的不能设置*/
        if ((lockKey.getUserType() == UserType.ADMIN.ordinal() || lockKey.getUserType() == UserType.AUTH.ordinal()) && lockKey.isKeyValid()) {
            binding.btnSave.setEnabled(true);
        } else {
            binding.btnSave.setEnabled(false);
        }
        // The volume bar is greyed out and locked only on the alarm-volume types when the beeper
        // is off; other types keep it usable. setupClickListeners repeats this test, so the bar
        // follows the switch without a redraw.
        if (!binding.switchBeeper.isChecked() && (LockTypeUtils.isGlassOrDingLock(lockKey.getType())
                || LockTypeUtils.isIndoorLock(lockKey.getType())
                || LockTypeUtils.isOutdoorLock(lockKey.getType()))) {
            binding.seekBarVolume.setAlpha(0.5f);
            binding.seekBarVolume.setEnabled(false);
        } else {
            binding.seekBarVolume.setAlpha(1f);
            binding.seekBarVolume.setEnabled(true);
        }
        // Five ticks with max 4 give volume levels 0 to 4 on these types. The alarm bar only gets
        // its labels here; its tick count and max are not set in this method. Other types get
        // three ticks, levels 0 to 2, and lose the alarm row and its tip.
        if (LockTypeUtils.isGlassOrDingLock(lockKey.getType())
                || LockTypeUtils.isIndoorLock(lockKey.getType())
                || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
            binding.seekBarVolume.setTickCount(5);
            binding.seekBarVolume.setMax(4f);
            binding.seekBarVolume.setLabels(getResources().getStringArray(R.array.device_voice_size));
            binding.seekBarAlarm.setLabels(getResources().getStringArray(R.array.device_voice_size));
        } else {
            binding.seekBarVolume.setTickCount(3);
            binding.seekBarVolume.setMax(2f);
            binding.seekBarVolume.setLabels(getResources().getStringArray(R.array.device_voice_size2));
            binding.rlAlarmVoice.setVisibility(View.GONE);
            binding.tvAlarmTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Resends the stored values with the id set for this lock type.
            if (requestCode == 102) {
                viewModel.getLoadingLiveData().postValue(true);
                viewModel.applySettings(settingIds(), keySettingValues);
            }
        }
    }

    /** The setting ids of this lock: the extended set on the types with an alarm volume. */
    private int[] settingIds() {
        return LockTypeUtils.isGlassOrDingLock(lockKey.getType())
                || LockTypeUtils.isIndoorLock(lockKey.getType())
                || LockTypeUtils.isOutdoorLock(lockKey.getType()) ? extendedKeySettings : keySettings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_setting_tone);
        lockKey = getIntent().getParcelableExtra("lock_key");
        // The key is read first because bindViewModel needs its MAC and the listeners read its
        // type; refreshUi then draws the intent's copy.
        initTitle();
        bindViewModel();
        setupClickListeners();
        refreshUi();
    }

    private void setupClickListeners() {
        binding.btnSave.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkConnected(getBaseContext())) {
                // Switches map to 1 for on and 0 for off.
                keySettingValues[0] = binding.switchBeeper.isChecked() ? 1 : 0;
                keySettingValues[1] = binding.switchDoorBell.isChecked() ? 1 : 0;
                viewModel.getLoadingLiveData().postValue(true);
                if (LockTypeUtils.isGlassOrDingLock(lockKey.getType())
                        || LockTypeUtils.isIndoorLock(lockKey.getType())
                        || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
                    // Seek bar progress is the level index: 0 to 4 on these types after refreshUi
                    // set the max, 0 to 2 on the others.
                    keySettingValues[2] = binding.seekBarVolume.getProgress();
                    keySettingValues[3] = binding.seekBarAlarm.getProgress();
                    viewModel.applySettings(extendedKeySettings, keySettingValues);
                } else {
                    // Position 3 keeps its last value here and is not matched by any id in
                    // keySettings.
                    keySettingValues[2] = binding.seekBarVolume.getProgress();
                    viewModel.applySettings(keySettings, keySettingValues);
                }
            } else {
                ToastUtils.showToastLong(getBaseContext(), getApplication().getString(R.string.network_no_connect));
            }

        });
        binding.switchBeeper.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked && (LockTypeUtils.isGlassOrDingLock(lockKey.getType())
                    || LockTypeUtils.isIndoorLock(lockKey.getType())
                    || LockTypeUtils.isOutdoorLock(lockKey.getType()))) {
                binding.seekBarVolume.setAlpha(0.5f);
                binding.seekBarVolume.setEnabled(false);
            } else {
                binding.seekBarVolume.setAlpha(1f);
                binding.seekBarVolume.setEnabled(true);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the permission dialog's button opens system settings, this screen pauses, and the
        // dialog is dismissed instead of staying open behind it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // An empty result array does nothing. One denial shows the settings dialog and returns
            // before anything is sent. Only when every permission is granted are the stored values
            // resent.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        alertDialog = new CustomerAlertDialog(this, false);
                        alertDialog.setMessageText(getString(R.string.lock_location_need_tips));
                        alertDialog.setPositiveListener(v -> {
                        });
                        alertDialog.setNegativeListener(v -> {
                            Intent settingsIntent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(settingsIntent);
                        });
                        alertDialog.show();
                        return;
                    }
                }
                viewModel.getLoadingLiveData().postValue(true);
                viewModel.applySettings(settingIds(), keySettingValues);
            }
        }
    }
}

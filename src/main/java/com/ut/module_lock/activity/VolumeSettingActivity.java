/*
 * Lets a manager set the lock speaker and alarm volumes and save them to the lock. onCreate
 * inflates the layout, reads the LockKey and labels the sliders. It then observes the key's
 * database record by MAC, so the save button follows the latest key state. A save first checks the
 * network and then runs the BleLocationChecker. doSaveVolume sends both slider values through
 * SetParameterVM, does the work on the io scheduler and handles the result on the main thread. On
 * success the key takes the new volumes, is written to the database in the background, and is
 * returned to the caller with RESULT_OK.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.config.NetworkUtils;
import com.ut.base.BaseActivity;
import com.ut.base.launcher.BleLocationChecker;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityVolumeSettingBinding;
import com.ut.module_lock.viewmodel.SetParameterVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 声音设置
 *
 * */
@Route(path = "/lock/volumeSetting")
public class VolumeSettingActivity extends BaseActivity {

    private ActivityVolumeSettingBinding binding;
    private LockKey lockKey;
    private SetParameterVM volumeVM;
    /**
     * Runs the BLE and location checks, and was built with doSaveVolume as its callback.
     */
    private BleLocationChecker actionGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_volume_setting);
        actionGuard = new BleLocationChecker(() -> doSaveVolume(), this);
        // This screen reads the key under lock_key.
        lockKey = getIntent().getParcelableExtra("lock_key");
        setupToolbar();
        initVolumeViews();
        observeLockKey();
        bindListeners();
        // Runs before the database observer delivers anything, so the button first reflects the
        // key from the intent.
        refreshSaveButton();
    }

    private void setupToolbar() {
        initToolbar();
        setTitle(R.string.string_device_volume_setting);
    }

    private void initVolumeViews() {
        binding.volumeSeekBar.setLabels(getResources().getStringArray(R.array.device_voice_size));
        binding.alarmSeekBar.setLabels(getResources().getStringArray(R.array.device_voice_size2));

        // Auto locks hide the doorbell tip and layout.
        if (lockKey.getType() == EnumCollection.LockType.AUTOLOCK.getType()) {
            binding.doorbellTip.setVisibility(View.GONE);
            binding.doorbellLayout.setVisibility(View.GONE);
        }
    }

    private void observeLockKey() {
        volumeVM = new ViewModelProvider(this).get(SetParameterVM.class);
        volumeVM.loadLockKey(lockKey.getMac()).observe(this, updated -> {
            // A missing record means the key was removed. The held key is marked HAS_DELETE rather
            // than replaced, and the button state is then recomputed.
            if (updated == null) {
                lockKey.setKeyStatus(EnumCollection.KeyStatus.HAS_DELETE.ordinal());
            } else {
                lockKey = updated;
            }
            refreshSaveButton();
        });
    }

    private void bindListeners() {
        binding.btnSave.setOnClickListener(v -> {
            // The network is checked before the BLE/location guard. When checkAll returns false,
            // this click does not run the save.
            if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                ToastUtils.showLong(getBaseContext(), getApplication().getString(R.string.network_no_connect));
                return;
            }
            if (!actionGuard.checkAll()) return;
            doSaveVolume();
        });
    }

    private void doSaveVolume() {
        // Slider progress is sent as is. The volume slider is the lock speaker value and the alarm
        // slider the second value.
        int lockSpeaker = binding.volumeSeekBar.getProgress();
        int phoneSpeaker = binding.alarmSeekBar.getProgress();

        showLoading();
        volumeVM.setVoiceSize(lockKey, lockSpeaker, phoneSpeaker)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    if (response.isSuccess()) {
                        ToastUtils.showShort(getApplicationContext(), getApplication().getString(R.string.lock_device_save_success));
                        // The local database update runs off the main thread. finish() does not
                        // wait for it, so the volumes are set on the key before the update is
                        // scheduled and the result intent is built.
                        lockKey.setVolume(lockSpeaker);
                        lockKey.setAlarmVol(phoneSpeaker);
                        LockKey savedKey = lockKey;
                        // savedKey pins the current object for the background write, because
                        // lockKey is a field that can be reassigned.
                        Schedulers.io().scheduleDirect(() -> {
                            LockKeyRepository.getInstance().updateKey(savedKey);
                        });
                        Intent result = new Intent();
                        // The caller gets the updated key back under lockKey.
                        result.putExtra("lockKey", lockKey);
                        setResult(RESULT_OK, result);
                        finish();
                    } else {
                        // On a failed response the server's message is shown and the screen stays
                        // open.
                        ToastUtils.showShort(getApplicationContext(), response.msg);
                    }
                }, error -> {
                    hideLoading();
                    // Command 1001 with code -105 is deliberately silent, with no toast.
                    if (error instanceof RxUnilinkManager.BleOperateExection
                            && ((RxUnilinkManager.BleOperateExection) error).getCmdType() == 1001
                            && ((RxUnilinkManager.BleOperateExection) error).getErrorCode() == -105) {
                        return;
                    }
                    // Other errors go to the view model first. The generic failure toast appears
                    // only when it returns false.
                    if (!volumeVM.handleBleError(error)) {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.save_failure));
                    }
                });
    }

    private void refreshSaveButton() {
        if (lockKey == null) return;
        binding.setLockKey(lockKey);
        // Save is enabled only for non-normal users whose key is valid; everyone else sees it
        // disabled.
        if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()
                && lockKey.isKeyValid()) {
            binding.btnSave.setEnabled(true);
        } else {
            binding.btnSave.setEnabled(false);
        }
    }
}

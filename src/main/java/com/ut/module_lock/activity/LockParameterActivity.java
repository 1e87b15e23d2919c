/*
 * Shows a lock's parameters and lets the user change its delay on a wheel of 1 to 30 seconds in a
 * DialogPlus. The stored key for the same mac replaces the intent's key whenever it arrives, and
 * both the binding and the later save use that latest copy. Saving runs the view model's call on
 * an io thread and handles the result on the main thread. On success the new delay is set on the
 * key, rebound, and written to the local repository off the main thread.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.ut.base.BaseActivity;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockDelaySettingBinding;
import com.ut.module_lock.databinding.ActivityLockParameterBinding;
import com.ut.module_lock.viewmodel.SetParameterVM;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The parameters of a lock (extra lock_key): its delay time, picked in the delay setting and
 * written to the lock, then to the server.
 */
@Route(path = "/lock/parameter")
public class LockParameterActivity extends BaseActivity {

    /** The delay times offered, in seconds. */
    private static final int MIN_DELAY = 1;
    /**
     * Inclusive upper bound, so the wheel holds MAX_DELAY - MIN_DELAY + 1 = 30 entries.
     */
    private static final int MAX_DELAY = 30;

    private ActivityLockParameterBinding binding;
    private SetParameterVM viewModel;
    private LockKey lockKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_parameter);
        initToolbar();
        setTitle(R.string.lock_parameter_setting);
        lockKey = getIntent().getParcelableExtra("lock_key");
        binding.setLockKey(lockKey);
        viewModel = ViewModelProviders.of(this).get(SetParameterVM.class);
        // A null key is ignored, so the intent's copy stays shown until a stored one exists.
        viewModel.loadLockKey(lockKey.getMac()).observe(this, key -> {
            if (key != null) {
                lockKey = key;
                binding.setLockKey(key);
            }
        });
        binding.flDelayTime.setOnClickListener(v -> showDelaySetting());
    }

    private void showDelaySetting() {
        // Inflated fresh on each open, so every dialog starts with a new wheel.
        ActivityLockDelaySettingBinding delay = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_lock_delay_setting, null, false);
        List<String> seconds = new ArrayList<>();
        for (int i = MIN_DELAY; i <= MAX_DELAY; i++) {
            seconds.add(String.valueOf(i));
        }
        delay.wheelPicker.setData(seconds);
        // The delay is kept as a String, so it is looked up among the labels. A value outside 1 to
        // 30, or null, gives -1, and the wheel then starts at its first entry.
        int current = seconds.indexOf(lockKey.getDelayTime());
        delay.wheelPicker.setSelectedItemPosition(Math.max(current, 0));
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(delay.getRoot())).create();
        delay.close.setOnClickListener(v -> dialog.dismiss());
        delay.confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Turns the wheel position into seconds: position 0 is 1 second, position 4 is 5
            // seconds.
            saveDelayTime(MIN_DELAY + delay.wheelPicker.getCurrentItemPosition());
        });
        dialog.show();
    }

    private void saveDelayTime(int delayTime) {
        // Paired with hideLoading in both the success and the error branch.
        showLoading();
        viewModel.setDelayTime(lockKey, delayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.isSuccess()) {
                        // The key is changed only after the result reports success, so a failed
                        // write leaves the shown delay as it was.
                        lockKey.setDelayTime(String.valueOf(delayTime));
                        binding.setLockKey(lockKey);
                        // The local row is written on an io thread, after the lock and server
                        // accepted the change.
                        Schedulers.io().scheduleDirect(() -> LockKeyRepository.getInstance().updateKey(lockKey));
                        ToastUtils.showShort(this, getString(R.string.lock_device_save_success));
                    } else {
                        // result.msg carries the reason given by the failed result.
                        ToastUtils.showShort(this, result.msg);
                    }
                }, error -> {
                    hideLoading();
                    // handleBleError reports whether it dealt with the error itself; only
                    // otherwise is the generic failure toast shown.
                    if (!viewModel.handleBleError(error)) {
                        ToastUtils.showShort(this, getString(R.string.save_failure));
                    }
                });
    }
}

/*
 * Steps through calibration from 1 to LAST_STEP. showStep shows the counter, that step's tip and
 * the button label, and each press sends the current step to calibrate. On success the screen
 * moves to the next step, or after the last one shows a toast and finishes. On error only the
 * loading indicator is hidden, so the same step can be sent again.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockCalibrateBinding;
import com.ut.module_lock.viewmodel.LockCalibrationVM;

/**
 * Calibrates a lock (extra lock_key) in three steps, each sent to the lock as the user reaches it;
 * the last one marks the lock calibrated.
 */
@Route(path = "/lock/lockCalibration")
public class LockCalibrateActivity extends BaseActivity {

    private static final int LAST_STEP = 3;

    private ActivityLockCalibrateBinding binding;
    private LockCalibrationVM viewModel;
    /**
     * 1-based and kept within 1..LAST_STEP: it only grows on a success below LAST_STEP.
     */
    private int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_calibrate);
        initToolbar();
        setTitle(R.string.lock_calibration);
        LockKey lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = ViewModelProviders.of(this).get(LockCalibrationVM.class);
        viewModel.setLockKey(lockKey);
        showStep();
        binding.btnNext.setOnClickListener(v -> {
            showLoading();
            viewModel.calibrate(step, new LockCalibrationVM.LockCalibrationCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    // The check comes before the increment, so the last step's success ends the
                    // screen instead of showing a step 4.
                    if (step == LAST_STEP) {
                        ToastUtils.showShort(LockCalibrateActivity.this, getString(R.string.lock_calibrated));
                        finish();
                        return;
                    }
                    step++;
                    showStep();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                }
            });
        });
    }

    private void showStep() {
        binding.tvStep.setText(getString(R.string.lock_calibration_step, step, LAST_STEP));
        // The tips array is indexed by step - 1 (step 2 reads index 1), so it needs at least
        // LAST_STEP entries.
        binding.tvCalibrateTip.setText(getResources().getStringArray(R.array.lock_calibration_tips)[step - 1]);
        binding.btnNext.setText(step == LAST_STEP ? R.string.lock_calibration_finish : R.string.lock_calibration_next);
    }
}

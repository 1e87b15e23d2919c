/*
 * Shows a temporary password for the lock passed as extra_lock_key. The key is handed to TempPwdVM
 * first, and the screen then observes the password, its validity in minutes, and a loading flag.
 * The button asks the view model for a new password, and the history link opens the record list
 * for the same lock.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityTempPwdBinding;
import com.ut.module_lock.viewmodel.TempPwdVM;

/**
 * A panel lock's temporary password (extra extra_lock_key): the server makes one on request, and
 * the history lists those it made.
 */
@Route(path = "/lock/lockTempPassword")
public class TempPwdActivity extends BaseActivity {

    private ActivityTempPwdBinding binding;
    private TempPwdVM viewModel;
    private LockKey lockKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_temp_pwd);
        initToolbar();
        setTitle(R.string.string_temp_pwd);
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        viewModel = ViewModelProviders.of(this).get(TempPwdVM.class);
        // The view model needs the key before any request, so it is set before the button can be
        // tapped.
        viewModel.setLockKey(lockKey);
        viewModel.password.observe(this, binding.tvPassword::setText);
        // Puts the minutes into a string resource, so the wording comes from resources.
        viewModel.validDuration.observe(this, minutes ->
                binding.tvValidTime.setText(getString(R.string.temp_pwd_valid_minutes, minutes)));
        // The view model drives the loading view, showing it for true and hiding it for false.
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        binding.btnGetPassword.setOnClickListener(v -> viewModel.requestTempPassword());
        // Passes the same LockKey under the same extra name that the history screen reads.
        binding.tvHistory.setOnClickListener(v -> ARouter.getInstance().build("/lock/lockTempPasswordHistory")
                .withParcelable("extra_lock_key", lockKey)
                .navigation());
    }
}

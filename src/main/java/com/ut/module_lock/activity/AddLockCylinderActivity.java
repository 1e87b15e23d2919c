/*
 * Reads the cylinder in a lock through AddLockCylinderVM and switches between two panels: clLock
 * shows a cylinder that was read, and clNoScan shows that nothing was read. The view model's
 * LiveData drive the loading dialog, toasts and panels, and the two buttons call connectLock back.
 * Reading starts in onCreate, again on the retry button, and again after Bluetooth is switched on
 * or the location permission is granted. Binding passes the trimmed typed name to the view model
 * before connectLock(true); all the other calls pass false.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityAddLockCylinderBinding;
import com.ut.module_lock.viewmodel.AddLockCylinderVM;

/**
 * 添加锁芯: reads the cylinder that sits in the lock (lock_key) and shows whether it is bound;
 * the first button binds it to the lock (a new cylinder under the name typed), the second reads
 * again when none was read, or leaves.
 */
@Route(path = "/lock/cylinderLock")
public class AddLockCylinderActivity extends BaseActivity {
    private ActivityAddLockCylinderBinding binding;
    private AddLockCylinderVM viewModel;
    /**
     * The last cylinder read. It stays null until a read succeeds, and until then updateBindButton
     * changes nothing.
     */
    private IndustryLockMsg lockMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_lock_cylinder);
        initToolbar();
        setTitle(R.string.cylinder_add);
        LockKey lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = new ViewModelProvider(this).get(AddLockCylinderVM.class);
        viewModel.setLockKey(lockKey);
        // The view model decides when work is in progress; the dialog only mirrors it.
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) showLoading();
            else hideLoading();
        });
        viewModel.getMessageLiveData().observe(this, message -> ToastUtils.show(this, message));
        viewModel.getLockMsg().observe(this, msg -> {
            lockMsg = msg;
            binding.setLockMsg(msg);
            // Applies msg to the bound views now rather than on the next frame, so the visibility
            // check two lines down reads the views for this cylinder.
            binding.executePendingBindings();
            updateBindButton();
            binding.clLock.setVisibility(View.VISIBLE);
            binding.clNoScan.setVisibility(View.GONE);
            // The second button reads cancel while the bind button is visible and confirm when it
            // is not.
            binding.btnTwo.setText(binding.btnOne.getVisibility() == View.VISIBLE ? R.string.cancel : R.string.confirm);
        });
        // A failed read shows the no-scan panel, hides the bind button and turns the second button
        // into retry; the check on clNoScan below then makes that button read again.
        viewModel.getFailureState().observe(this, failed -> {
            binding.clLock.setVisibility(View.GONE);
            binding.clNoScan.setVisibility(View.VISIBLE);
            binding.btnOne.setVisibility(View.GONE);
            binding.btnTwo.setText(R.string.cylinder_retry);
        });
        binding.editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButton();
            }
        });
        // The name is set before connecting so that the binding connection can use it.
        binding.btnOne.setOnClickListener(v -> {
            viewModel.setPendingName(binding.editTextView.getText().toString().trim());
            viewModel.connectLock(true);
        });
        binding.btnTwo.setOnClickListener(v -> {
            // clNoScan is visible only after a failed read, so here the button retries; in every
            // other state it closes the screen.
            if (binding.clNoScan.getVisibility() == View.VISIBLE) {
                viewModel.connectLock(false);
            } else {
                finish();
            }
        });
        // Both panels stay hidden until the first read answers one way or the other.
        binding.clLock.setVisibility(View.GONE);
        binding.clNoScan.setVisibility(View.GONE);
        // The first read starts as soon as the screen opens, with binding off.
        viewModel.connectLock(false);
    }

    /** A new cylinder (bind state 0) is bound once it has a name; a known one keeps its own. */
    private void updateBindButton() {
        if (lockMsg != null && lockMsg.getBindStatus() == 0) {
            // For example, "  " trims to empty and disables the button, while " Door " gives
            // "Door" and enables it.
            binding.btnOne.setEnabled(!TextUtils.isEmpty(binding.editTextView.getText().toString().trim()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: the user was asked to switch Bluetooth on
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // If the user refused Bluetooth, nothing is read until they retry.
            viewModel.connectLock(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102: the location permission that scanning needs
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // An empty grantResults array means the request was cancelled; it is ignored like a
            // denial.
            viewModel.connectLock(false);
        }
    }
}

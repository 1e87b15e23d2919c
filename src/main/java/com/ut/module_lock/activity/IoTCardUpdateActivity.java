/*
 * Runs an IoT card's firmware update through LockUpdateVM, and the screen only reflects what the
 * view model's live data reports. onCreate hands the card to the view model, registers every
 * observer, wires the single button and then calls startDownload; the first onResume calls
 * startUpdate once. The button's text decides what a click does: a version check or the update
 * itself. While viewModel.updating is set, back and leave requests are refused. Activity and
 * permission results go on to the view model's BLE operator, and that operator's dialog is
 * dismissed on pause.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IoTCard;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityIoTCardUpdateBinding;
import com.ut.module_lock.utils.updateUtil.BaseUpdateUtil;
import com.ut.module_lock.utils.updateUtil.LockKeyInfo;
import com.ut.module_lock.viewmodel.LockUpdateVM;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IoT card's firmware update (opened from the card's settings with the card in
 * "key_card_entity"): as the lock's update screen, on LockUpdateVM.initWithCard. The card's
 * version is read when the screen first shows; the button checks for a newer one and updates.
 */
@Route(path = "/lock/updatecard")
public class IoTCardUpdateActivity extends BaseActivity {

    private ActivityIoTCardUpdateBinding binding;
    private LockUpdateVM viewModel;
    /**
     * Set by compareAndSet in onResume, so startUpdate runs on the first resume only and not on
     * each later return to the screen.
     */
    private final AtomicBoolean resumeCheckDone = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_update);
        IoTCard card = getIntent().getParcelableExtra("key_card_entity");
        initToolbar();
        setTitle(R.string.iot_card_update);
        viewModel = ViewModelProviders.of(this).get(LockUpdateVM.class);
        viewModel.initWithCard(card, new LockKeyInfo(card));
        observeViewModel();
        binding.btnCheckUpdate.setOnClickListener(v -> {
            // The label is the button's state. versionsLiveData sets it to the check-update text
            // once a version arrives, and any other text sends the click to startUpdate.
            if (binding.btnCheckUpdate.getText().toString().equals(getString(R.string.lock_update_check_update))) {
                viewModel.applyUpdateOpt(BaseUpdateUtil.UpdateOpt.CHECKVERSIONUPDATE);
                showStatus(getString(R.string.lock_update_checking));
                // The button stays disabled so a second check cannot start; loadingLiveData3 is
                // what enables it again.
                v.setEnabled(false);
                viewModel.checkVersionUpdate(this, false);
            } else {
                viewModel.startUpdate(this);
            }
        });
        viewModel.startDownload(this);
    }

    private void observeViewModel() {
        viewModel.versionsLiveData.observe(this, versions -> {
            // A null array means the version could not be read, and the progress bar is left as it
            // is. Otherwise only versions[0] is shown, as the current firmware version.
            if (versions == null) {
                showStatus(getString(R.string.lock_update_unable_get_version3));
            } else {
                showStatus(getString(R.string.lock_update_current_firmware_version, versions[0]));
                binding.btnCheckUpdate.setText(getString(R.string.lock_update_check_update));
                showProgress(false, 0);
            }
        });
        viewModel.progressLiveData.observe(this, progress -> {
            // Download takes the first tenth, the transfer to the card the rest.
            int weight = progress.progressType == 0 ? 0 : progress.progressType == 1 ? 10 : 99;
            // Only a finished type-2 report shows success. Every other report shows the
            // downloading text for type 0 and the updating text for all other types.
            if (progress.progressType == 2 && progress.done) {
                showStatus(getString(R.string.lock_update_lock_success));
            } else {
                showStatus(getString(progress.progressType == 0 ? R.string.lock_update_current_downloading
                        : R.string.lock_update_lock_updating2));
            }
            showProgress(true, (int) progress.progressPercent + weight);
        });
        viewModel.getMessageLiveData().observe(this, msg -> ToastUtils.showToast(this, msg));
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.timeoutLiveData.observe(this, timeout -> {
            // A non-zero timeout goes to handleTimeout; zero only hides the loading indicator.
            if (timeout != 0L) {
                handleTimeout(timeout);
            } else {
                hideLoading();
            }
        });
        viewModel.loadingLiveData3.observe(this, enabled -> binding.btnCheckUpdate.setEnabled(enabled));
        // An error replaces the status text, hides the up-to-date tip and hides the progress bar,
        // resetting it to 0.
        viewModel.errorLiveData.observe(this, msg -> {
            showStatus(msg);
            binding.latestVersionTip.setVisibility(View.GONE);
            showProgress(false, 0);
        });
        viewModel.upToDateLiveData.observe(this, upToDate -> {
            binding.latestVersionTip.setVisibility(upToDate ? View.VISIBLE : View.GONE);
            // When an update is available, the dialog's negative button (labelled start) disables
            // the check button and runs checkVersionUpdate with true under DIRECTVERSIONUPDATE.
            // The positive button re-enables the check button and cancels.
            if (!upToDate) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                dialog.showTopView();
                dialog.setMessageText(getString(R.string.iot_card_update));
                dialog.setTitleText(getString(R.string.lock_update_dialog_tip12));
                dialog.setNegativeButtonText(getString(R.string.lock_update_start));
                dialog.setNegativeListener(v -> {
                    binding.btnCheckUpdate.setEnabled(false);
                    showStatus(getString(R.string.lock_update_checking));
                    viewModel.applyUpdateOpt(BaseUpdateUtil.UpdateOpt.DIRECTVERSIONUPDATE);
                    viewModel.checkVersionUpdate(this, true);
                });
                dialog.setPositiveListener(v -> {
                    binding.btnCheckUpdate.setEnabled(true);
                    viewModel.cancelUpdate();
                });
                dialog.show();
            }
        });
    }

    private void showStatus(String msg) {
        binding.txtFirmwareVersion.setText(msg);
    }

    private void showProgress(boolean visible, int percent) {
        // The maximum is set to 100 on every call, so percent is shown as given; a hidden bar
        // still takes the value.
        binding.pbUpdate.setMax(100);
        binding.pbUpdate.setProgress(percent);
        binding.txtProgress.setText(percent + "%");
        binding.txtProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.pbUpdate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeCheckDone.compareAndSet(false, true)) {
            viewModel.startUpdate(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The transfer to the card is not cut off by leaving.
        if (viewModel.updating) {
            ToastUtils.showToast(this, getString(R.string.lock_update_lock_updating2));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onLeaveRequest() {
        // Leave requests are dropped while updating, as in onBackPressed, but without a toast.
        if (viewModel.updating) {
            return;
        }
        super.onLeaveRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded together with this activity, so the BLE operator held by the view
        // model can finish requests it started here.
        viewModel.getBleOperate().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.getBleOperate().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps no BLE dialog over a screen that is no longer in front.
        viewModel.getBleOperate().dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resumeUpdate is called after super.onDestroy, on every destroy of the screen.
        viewModel.resumeUpdate(this);
    }
}

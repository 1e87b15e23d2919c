/*
 * Firmware update screen for a lock or key, driven by LockUpdateVM. onCreate reads the LockKey
 * from the intent extras, picks the title by lock type, subscribes to the view model's version,
 * progress, error, timeout and battery streams, and starts the download; the first onResume then
 * calls startUpdate. The check button's own label acts as its mode: while it reads the
 * check-update text it asks for a version check, otherwise it starts the update. Failures counted
 * by onUpdateFailed retry on their own after a five-second countdown twice, then ask the user.
 * Back and leave requests are refused while the view model reports updating.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.ActivityStack;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockUpdateBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.utils.updateUtil.BaseUpdateUtil;
import com.ut.module_lock.viewmodel.LockUpdateVM;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.ut.database.util.LockTypeUtils.isPanelLock;
import static com.ut.database.util.LockTypeUtils.isTypeCLock;
import static com.ut.database.util.LockTypeUtils.isUShapedLock;
import static com.ut.module_lock.utils.updateUtil.BaseUpdateUtil.UpdateOpt.CHECKVERSIONUPDATE;
import static com.ut.module_lock.utils.updateUtil.BaseUpdateUtil.UpdateOpt.DIRECTVERSIONUPDATE;

@Route(path = "/lock/update")
public class LockUpdateActivity extends BaseActivity {

    private ActivityLockUpdateBinding binding;

    private LockUpdateVM viewModel;
    private LockKey lockKey;
    /**
     * Makes the startUpdate call in onResume happen once per activity instance, on the first
     * resume only.
     */
    private AtomicBoolean resumeCheckDone = new AtomicBoolean(false);
    /**
     * A single toast reused for every view-model message, so a new message replaces the shown text
     * instead of queueing another toast. It is created at the end of onCreate; LiveData only
     * delivers to observers once the activity is started, which is after that.
     */
    Toast toast = null;

    private void readIntentLockKey() {
        // The key must arrive under extra_lock_key; its type is also handed to the binding through
        // setProgress.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lockKey = extras.getParcelable("extra_lock_key");
            binding.setProgress(lockKey.getType());
        }
    }

    private void setupCheckButton() {
        // The label is the state: versionsLiveData sets it to the check-update text once the
        // current version is known, so a click then runs a check; with any other label the click
        // starts the update.
        binding.btnCheckUpdate.setOnClickListener(v -> {
            if (binding.btnCheckUpdate.getText().toString().equals(getString(R.string.lock_update_check_update))) {
                viewModel.applyUpdateOpt(CHECKVERSIONUPDATE);
                binding.txtFirmwareVersion.setText(getString(R.string.lock_update_checking));
                binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_base_title));
                // The button stays disabled until loadingLiveData3, the update dialog's cancel or
                // the failure dialog's No enables it again.
                v.setEnabled(false);
                viewModel.checkVersionUpdate(this, false);
            } else {
                viewModel.startUpdate(this);
            }
        });
    }

    private void initTitle() {
        initToolbar();
        int resId = R.string.lock_update;
        // Type-C and U-shaped locks use the key wording, panel locks the panel wording, and the
        // rest the lock wording; the same type test picks alternate messages below.
        if (isTypeCLock(lockKey.getType()) || isUShapedLock(lockKey.getType())) {
            resId = R.string.key_update;
        } else if (isPanelLock(lockKey.getType())) {
            resId = R.string.string_panel_update;
        }
        setTitle(resId);
    }

    /**
     * Counts failures since the last No in the failure dialog; nothing in this screen resets it on
     * success.
     */
    private int errorCount = 0;
    private void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockUpdateVM.class);
        viewModel.initWithLock(lockKey);
        viewModel.getBleUnavailableLiveData().observe(this, isReset -> {
            if (isReset) {
                CustomerAlertDialog alertDialog = new CustomerAlertDialog(this, false);
                alertDialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                alertDialog.hideButtons();
                alertDialog.setNegativeListener(v -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(LockSettingActivity.class);
                    finish();
                });
                alertDialog.show();
                LockSyncHelper.reportLockEvent(lockKey.getMac());
            }
        });
        // A null array means the version could not be read. Otherwise index 0 is the current
        // firmware version, shown in the final colour, and the button returns to check mode with
        // the progress bar hidden.
        viewModel.versionsLiveData.observe(this, versions -> {
            if (versions == null) {
                int msgId = R.string.lock_update_unable_get_version;
                if (isTypeCLock(lockKey.getType()) || isUShapedLock(lockKey.getType())) {
                    msgId = R.string.lock_update_unable_get_version2;
                }
                showStatus(getString(msgId), false);
            } else {
                showStatus(getString(R.string.lock_update_current_firmware_version, versions[0]), true);
                binding.btnCheckUpdate.setText(getString(R.string.lock_update_check_update));
                updateProgress(false, "", 0, 0);
            }
        });
        viewModel.progressLiveData.observe(this, progressInfo -> {
            // Each stage offsets the reported percent by a weight on a bar with max 100:
            // downloading adds 0, stage 1 adds 10 and stage 2 adds 99. For example, stage 1 at
            // 45.7 shows 55% with the bar at 55; the text casts after adding and the bar before,
            // which agree for non-negative values.
            int weight = 0;
            String statusMsg = getString(R.string.lock_update_current_downloading);
            // stage 1: writing firmware to the device, stage 2: confirming the update
            if (progressInfo.progressType == 1) {
                statusMsg = getString(R.string.lock_update_lock_updating);
                weight = 10;
                if (isTypeCLock(lockKey.getType()) || isUShapedLock(lockKey.getType())) {
                    statusMsg = getString(R.string.lock_update_lock_updating2);
                }
                showStatus(statusMsg, false);
            } else if (progressInfo.progressType == 2) {
                // Only a finished stage 2 shows in the final colour.
                if (progressInfo.done) {
                    statusMsg = getString(R.string.lock_update_lock_success);
                    showStatus(statusMsg, true);
                } else {
                    statusMsg = getString(R.string.lock_update_confirming);
                    showStatus(statusMsg, false);
                }
                weight = 99;
            } else {
                showStatus(statusMsg, false);
            }
            updateProgress(true, (int) (progressInfo.progressPercent + weight) + "%", (int) progressInfo.progressPercent + weight, 100);
        });
        viewModel.getMessageLiveData().observe(this, msg -> {
            toast.setText(msg);
            toast.show();
        });
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.timeoutLiveData.observe(this, timeout -> {
            // A non-zero value goes to handleTimeout; zero only hides the loading spinner.
            if (timeout != 0L) {
                handleTimeout(timeout);
            } else {
                hideLoading();
            }
        });
        viewModel.loadingLiveData3.observe(this, enabled -> {
            if (enabled) {
                binding.btnCheckUpdate.setEnabled(true);
            } else {
                binding.btnCheckUpdate.setEnabled(false);
            }
        });
        // An error resets the screen to a plain status line, hiding both the latest-version tip
        // and the progress bar.
        viewModel.errorLiveData.observe(this, msg -> {
            showStatus(msg,false);
            binding.latestVersionTip.setVisibility(View.GONE);
            updateProgress(false,"",0,0);
        });
        // Every emission counts as a failed attempt, whatever its value.
        viewModel.lowBatteryLiveData.observe(this, lowBattery -> onUpdateFailed());
        viewModel.upToDateLiveData.observe(this, upToDate -> {
            binding.latestVersionTip.setVisibility(upToDate ? View.VISIBLE : View.GONE);
            // False means an update is available: the tip hides and a dialog offers to start it.
            if (!upToDate) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                dialog.showTopView();
                int title = R.string.lock_update;
                int dialogTip1 = R.string.lock_update_dialog_tip1;
                if (isTypeCLock(lockKey.getType()) || isUShapedLock(lockKey.getType())) {
                    dialogTip1 = R.string.lock_update_dialog_tip12;
                    title = R.string.key_update;
                }
                dialog.setMessageText(getString(title));
                dialog.setTitleText(getString(dialogTip1));
                dialog.setNegativeButtonText(getString(R.string.lock_update_start));
                // Starting disables the button, clears the progress and runs a direct version
                // update rather than the check used by the button.
                dialog.setNegativeListener(v -> {
                    binding.btnCheckUpdate.setEnabled(false);
                    binding.txtFirmwareVersion.setText(getString(R.string.lock_update_checking));
                    binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_base_title));
                    updateProgress(false, null, 0, 0);
                    viewModel.applyUpdateOpt(BaseUpdateUtil.UpdateOpt.DIRECTVERSIONUPDATE);
                    viewModel.checkVersionUpdate(this, true);
                });
                // Cancelling re-enables the button and cancels the update through the view model.
                dialog.setPositiveListener(v -> {
                    binding.btnCheckUpdate.setEnabled(true);
                    viewModel.cancelUpdate();
                });
                dialog.show();
            }
        });
    }

    private void showStatus(String msg, boolean isFinal) {
        // isFinal only picks the colour: color_btn_bule for a settled result, the title colour for
        // a step in progress.
        binding.txtFirmwareVersion.setText(msg);
        if (isFinal) {
            binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_btn_bule));
        } else {
            binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_base_title));
        }
    }

    private void updateProgress(boolean visible, String progressText, int progress, int maxProgress) {
        // Max and progress are applied even when hidden, so a hidden call with 0 and 0 also clears
        // the bar; the text, which may be null, is only set when visible.
        binding.pbUpdate.setMax(maxProgress);
        binding.pbUpdate.setProgress(progress);
        if (visible) {
            binding.txtProgress.setVisibility(View.VISIBLE);
            binding.pbUpdate.setVisibility(View.VISIBLE);
            binding.txtProgress.setText(progressText);
        } else {
            binding.txtProgress.setVisibility(View.GONE);
            binding.pbUpdate.setVisibility(View.GONE);
        }
    }

    private void onUpdateFailed() {
        // Attempts 1 and 2 retry on their own; from the third the user must choose. Continue keeps
        // the count, so every later failure asks again until No resets it to 0.
        errorCount += 1;
        if (errorCount >= 3) {
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.showTopView();
            dialog.setTitleText(getString(R.string.lock_update_confirm_error));
            dialog.setNegativeButtonText(getString(R.string.string_continue));
            dialog.setPositiveButtonText(getString(R.string.no));
            dialog.setNegativeListener(v -> {
                binding.btnCheckUpdate.setEnabled(false);
                binding.txtFirmwareVersion.setText(getString(R.string.lock_update_checking));
                binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_base_title));
                updateProgress(false, null, 0, 0);
                viewModel.applyUpdateOpt(DIRECTVERSIONUPDATE);
                viewModel.checkVersionUpdate(this, true);
            });
            dialog.setPositiveListener(v -> {
                errorCount = 0;
                binding.btnCheckUpdate.setEnabled(true);
                viewModel.cancelUpdate();
            });
            dialog.show();
        } else {
            // Ticks every 1000 ms over 5000 ms and posts the whole seconds left as a toast
            // message; onFinish then retries as a direct version update with the updating status
            // shown.
            CountDownTimer timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewModel.getMessageLiveData().postValue(getString(R.string.string_update_again_tip, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    binding.txtFirmwareVersion.setText(getString(R.string.lock_update_lock_updating));
                    binding.txtFirmwareVersion.setTextColor(getResources().getColor(R.color.color_base_title));
                    viewModel.applyUpdateOpt(DIRECTVERSIONUPDATE);
                    viewModel.checkVersionUpdate(LockUpdateActivity.this, true);
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the view model's BLE helper, whatever the request code.
        viewModel.getBleOperate().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the view model reports updating, back only shows the updating toast, so back
        // cannot leave the screen mid-update; onLeaveRequest applies the same rule.
        if (viewModel.updating) {
            int msgId = R.string.lock_update_lock_updating;
            if (isTypeCLock(lockKey.getType()) || isUShapedLock(lockKey.getType())) {
                msgId = R.string.lock_update_lock_updating2;
            }
            ToastUtils.showToast(LockUpdateActivity.this, getString(msgId));

            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the key must be read before initTitle and bindViewModel use its type and
        // MAC, and the view model must exist before startDownload.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_update);
        readIntentLockKey();
        initTitle();
        bindViewModel();
        setupCheckButton();
        viewModel.startDownload(this);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including one caused by a configuration change, after the base
        // teardown.
        viewModel.resumeUpdate(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog held by the BLE helper is closed whenever the screen pauses.
        viewModel.getBleOperate().dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the BLE helper after the base class has handled
        // them.
        viewModel.getBleOperate().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // compareAndSet flips the flag only on the first resume, so returning from another screen
        // does not start the update again.
        if (resumeCheckDone.compareAndSet(false, true)) {
            viewModel.startUpdate(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onLeaveRequest() {
        // Leave requests are ignored while updating, matching onBackPressed.
        if (viewModel.updating) {
            return;
        }
        super.onLeaveRequest();
    }

}

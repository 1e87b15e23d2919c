/*
 * Shows the time held by a lock or panel and lets the user set it to server time. onCreate reads
 * the LockKey from the intent, builds the screen with every time field hidden, then creates
 * TimeAdjustVM and observes its LiveData. onStart asks for Bluetooth and permissions and then
 * starts reading the lock time. From then on the view model drives the UI. lockTime fills in the
 * date and time, status switches loading and shows a failure state, and the button's own text
 * decides whether a click retries the read or syncs. Separate dialogs cover a lock the BLE layer
 * reports as reset and a lock that needs a firmware update.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityTimeAdjustBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.TimeAdjustVM;
import com.ut.unilink.CloudLockManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校准时间界面
 */

@Route(path = "/lock/timeAdjust")
public class TimeAdjustActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate. bindViews and several observers dereference it, so the
     * intent must carry it.
     */
    private LockKey lockKey;
    private ActivityTimeAdjustBinding binding;
    /**
     * Assigned in observeViewModel, which runs after bindViews. The button listener only reads it
     * at click time, after onCreate has finished.
     */
    private TimeAdjustVM timeAdjustVM;

    private void readIntentExtras() {
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_time_adjust);
        String title = getString(R.string.lockTime);
        // Panel locks get their own title; every other lock type keeps the lock-time title.
        if (LockTypeUtils.isPanelLock(lockKey.getType())) {
            title = getString(R.string.string_panel_time);
        }
        initToolbar();
        setTitle(title);
        // The time, date, label and tip stay hidden until the first lockTime value or failure
        // status arrives.
        binding.tvTime.setVisibility(View.GONE);
        binding.tvDate.setVisibility(View.GONE);
        binding.tvTimeLabel.setVisibility(View.GONE);
        binding.tvTip.setVisibility(View.GONE);
        binding.btnAdjust.setOnClickListener(view -> {
            // The button text acts as the state flag. After a failed read (status -2) it reads
            // retry, so a click reads the lock time again; otherwise a click syncs the lock to
            // server time.
            if (binding.btnAdjust.getText().toString().equals(getString(R.string.retry))) {
                timeAdjustVM.startRead();
            } else {
                timeAdjustVM.syncServerTime();
            }
        });
    }

    private void observeViewModel() {
        timeAdjustVM = ViewModelProviders.of(this).get(TimeAdjustVM.class);
        timeAdjustVM.setLockKey(lockKey);
        timeAdjustVM.message.observe(this, string -> toastShort(string));
        // A true value shows a dialog with no buttons. Its negative listener closes the lock
        // settings screens and this one. The lock event is reported by MAC as soon as the dialog
        // shows, not when it closes.
        timeAdjustVM.getBleUnavailableLiveData().observe(this, reset -> {
            if (reset) {
                final CustomerAlertDialog dialog = new CustomerAlertDialog(TimeAdjustActivity.this, false);
                dialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                dialog.hideButtons();
                dialog.setNegativeListener(v -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(LockSettingActivity.class);
                    finish();
                });
                dialog.show();
                LockSyncHelper.reportLockEvent(lockKey.getMac());
            }
        });
        timeAdjustVM.lockTime.observe(this, time -> {
            // The value is taken as epoch milliseconds and formatted in the device's default time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String formatDate = format.format(new Date(time));
            // The pattern has exactly one space, so index 0 holds the yyyy/MM/dd part and index 1
            // the HH:mm part; a 09:05 reading puts 09:05 in tvTime.
            String[] arr = formatDate.split(" ");
            String date = arr[0];
            String timeStr = arr[1];
            binding.tvDate.setText(date);
            binding.tvTime.setText(timeStr);
            // Restores the large size, because a failure message shrinks it to 25.
            binding.tvTime.setTextSize(50);
            binding.tvTimeLabel.setText(getString(R.string.currentLockTime));
            binding.tvTip.setText(getString(R.string.timeAdjustTip));
            // After a successful read the button goes from retry back to adjust, which changes
            // what the next click does.
            binding.btnAdjust.setText(getString(R.string.timeAdjust));
            binding.tvTime.setVisibility(View.VISIBLE);
            binding.tvDate.setVisibility(View.VISIBLE);
            binding.tvTimeLabel.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.VISIBLE);
        });
        // Only -2 builds the failure view. -1 just hides loading, 0 to 3 show it, and any other
        // value changes nothing.
        timeAdjustVM.status.observe(this, status -> {
            switch (status) {
                case -2:
                    hideLoading();
                    // The failure text takes the place of the time in tvTime, in a smaller size,
                    // and the button becomes retry.
                    binding.tvTime.setText(getString(R.string.getLockTimeFailed));
                    binding.tvTime.setTextSize(25);
                    binding.tvTip.setText(getString(R.string.checkConnect));
                    binding.btnAdjust.setText(getString(R.string.retry));
                    binding.tvTime.setVisibility(View.VISIBLE);
                    binding.tvTip.setVisibility(View.VISIBLE);
                    binding.tvTimeLabel.setVisibility(View.GONE);
                    binding.tvDate.setVisibility(View.GONE);
                    break;
                case -1:
                    hideLoading();
                    break;
                case 0:
                    showLoading();
                    break;
                case 1:
                    showLoading();
                    break;
                case 2:
                    showLoading();
                    break;
                case 3:
                    showLoading();
                    break;
            }
        });
        timeAdjustVM.authRequired.observe(this, aBoolean -> {
            // False values are ignored, so the dialog shows only when an update is required.
            if (!aBoolean) return;
            int content = R.string.lock_update_dialog_tip2;
            int btnString = R.string.mine_version_update_comfirm;
            // Normal users get a different tip and a plain confirm button; other user types get
            // the update button.
            if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                content = R.string.lock_update_dialog_tip3;
                btnString = R.string.confirm;
            }
            CustomerAlertDialog dialog = new CustomerAlertDialog(TimeAdjustActivity.this, false);
            dialog.showTopView();
            dialog.setMessageText(getString(R.string.lock_update));
            dialog.setTitleText(getString(content));
            dialog.setNegativeButtonText(getString(btnString));
            dialog.showTopView();
            dialog.setNegativeListener(view -> {
                // Only non-normal users are sent to the update screen, which receives the same key
                // under extra_lock_key.
                if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()) {
                    ARouter.getInstance().build("/lock/update").withParcelable("extra_lock_key", lockKey).navigation();
                }
            });
            dialog.show();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. bindViews reads lockKey for the title, and observeViewModel must set
        // up the view model before onStart calls startRead.
        readIntentExtras();
        bindViews();
        observeViewModel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These run on every start, with request codes 0 and 1. The lock time is then read again,
        // so coming back to the screen refreshes it.
        CloudLockManager.getInstance(TimeAdjustActivity.this).enableBluetooth(TimeAdjustActivity.this, 0);
        CloudLockManager.getInstance(TimeAdjustActivity.this).requestPermissions(TimeAdjustActivity.this, 1);
        timeAdjustVM.startRead();
    }
}

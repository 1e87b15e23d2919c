/*
 * Drives a lock's settings page from the key in the intent, then from the stored key for its mac,
 * which the view model pushes whenever it changes. refreshUi redraws everything from the current
 * key and chooses which rows show by user type. Group names arrive separately and are matched
 * against the key's group id. Row clicks go through the inner Handler, which opens other screens
 * with the current key. Switches, renaming, unbinding and deleting go to LockSettingVM, whose
 * LiveData report loading, messages and outcomes back; a done result closes this screen and the
 * detail screens.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.AcitivityLockSettingBinding;
import com.ut.module_lock.viewmodel.LockSettingVM;

import java.util.List;

/**
 * The settings of one lock (extra lock_key): its name, group, switches and the screens of its
 * settings; unbinding (admin, after the account password) or deleting one's key.
 */
@Route(path = "/lock/lockSetting")
public class LockSettingActivity extends BaseActivity {

    /**
     * Pairs the request that opens the name editor in onLockNameClick with its reply in
     * onActivityResult.
     */
    private static final int REQUEST_EDIT_NAME = 1122;

    /** The clicks of the settings rows, as the layout binds them. */
    public interface LockSettingListener {
        void onLockNameClick(View view);

        void onLockGroupClick(View view);

        void onKeyTypeClick(View view);

        void onSettingItemClick(View view);

        void onAdjustTimeClick(View view);

        void onPressTransferClick(View view);

        void onCardBlacklistClick(View view);

        void onLockCalibrationClick(View view);

        void onLockVoiceClick(View view);

        void onElectricClick(View view);

        void onSecuritySettingsClick(View view);

        void onVolumeSettingClick(View view);

        void onUpdateFirmwareClick(View view);

        void onNormallyOpenClick(View view);
    }

    private AcitivityLockSettingBinding binding;
    private LockSettingVM viewModel;
    private LockKey lockKey;
    /**
     * Null until the view model delivers the groups; until then showGroupName falls back to the
     * no-group text.
     */
    private List<LockGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.acitivity_lock_setting);
        lockKey = getIntent().getParcelableExtra("lock_key");
        initToolbar();
        setTitle(R.string.lock_setting);
        binding.setHandler(new Handler());
        viewModel = ViewModelProviders.of(this).get(LockSettingVM.class);
        // The view model needs the key before refreshUi and the observers read it.
        viewModel.setLockKey(lockKey);
        // Draws from the intent's key at once, before any stored copy arrives.
        refreshUi();
        observeViewModel();
        // The switch has already toggled when the click arrives, so its new checked state is the
        // value sent.
        binding.switchCanOpen.setOnClickListener(v -> viewModel.setCanOpen(binding.switchCanOpen.isChecked()));
        binding.btnDeleteKey.setOnClickListener(v -> onDeleteClick());
        binding.flReplaceLock.setOnClickListener(v -> ARouter.getInstance().build("/lock/lockReplace")
                .withParcelable("lock_key", lockKey).navigation());
    }

    private void observeViewModel() {
        // A non-null stored key replaces the current one in both the activity and the view model,
        // so later clicks and navigation pass the fresh copy.
        viewModel.getLockKeyLiveData(lockKey.getMac()).observe(this, key -> {
            if (key != null) {
                lockKey = key;
                viewModel.setLockKey(key);
                refreshUi();
            }
        });
        viewModel.getLockGroups().observe(this, list -> {
            groups = list;
            // Resolves the name again once the list arrives, because refreshUi may have run
            // earlier with no groups.
            showGroupName(lockKey.getGroupId());
        });
        // A group changed through the view model shows at once, without waiting for the key to
        // reload.
        viewModel.getGroupIdLiveData().observe(this, this::showGroupName);
        viewModel.getMessageLiveData().observe(this, msg -> {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(this, msg);
            }
        });
        viewModel.getStatusLiveData().observe(this, status -> {
            // Any status other than "start_load" ends the loading indicator.
            if ("start_load".equals(status)) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.getCanOpenLiveData().observe(this, status -> {
            // On a failed write the switch is set back to the state the view model reports,
            // undoing the user's toggle; on success it stays as clicked.
            if (!status.success) {
                binding.switchCanOpen.setChecked(status.open);
            }
        });
        // The normally-open switch always follows the view model's reported state, including after
        // a rejected change.
        viewModel.getOpenValLiveData().observe(this, status -> binding.switchNormallyOpen.setChecked(status.open));
        // The lock was found reset: its settings can't be written any more.
        viewModel.getBleUnavailableLiveData().observe(this, reset -> {
            if (reset) {
                hideLoading();
                new CustomerAlertDialog(this, false)
                        .setMessageText(getString(R.string.lock_detail_dialog_msg_reset))
                        .hideButtons()
                        .show();
            }
        });
        // Shows the same buttonless reset message as the BLE case, but leaves the loading
        // indicator as it is.
        viewModel.needForceUnbind.observe(this, force -> {
            if (force) {
                new CustomerAlertDialog(this, false)
                        .setMessageText(getString(R.string.lock_detail_dialog_msg_reset))
                        .hideButtons()
                        .show();
            }
        });
        // The lock is unbound or the key deleted: the lock's screens close, back to the list.
        viewModel.getResultStatus().observe(this, done -> {
            if (done) {
                ActivityStack.getInstance().finishActivitiesOfClass(LockDetailActivity1.class);
                finish();
            }
        });
    }

    private void refreshUi() {
        binding.setLockKey(lockKey);
        // User types are compared with enum ordinals; ADMIN or AUTH count as managers and see the
        // settings rows listed below.
        boolean manager = lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal()
                || lockKey.getUserType() == EnumCollection.UserType.AUTH.ordinal();
        int managerRows = manager ? View.VISIBLE : View.GONE;
        for (View row : new View[]{binding.switchNormallyOpen, binding.flLockVoice, binding.flVolumeSetting,
                binding.flSecuritySettings, binding.flCardBlacklist, binding.flAdjustTime,
                binding.flUpdateFirmware, binding.flLockCalibration, binding.flSettingItem}) {
            row.setVisibility(managerRows);
        }
        // Only ADMIN sees the transfer and replace rows and gets an unbind button. An AUTH user,
        // for example, sees the settings rows but a delete-key button.
        boolean admin = lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal();
        binding.flPressTransfer.setVisibility(admin ? View.VISIBLE : View.GONE);
        binding.flReplaceLock.setVisibility(admin ? View.VISIBLE : View.GONE);
        // A canOpen of 1 means on; any other value shows the switch off.
        binding.switchCanOpen.setChecked(lockKey.getCanOpen() == 1);
        binding.tvLockUpdateFirmware.setText(lockKey.getLockVersion());
        // Only the string "1" counts as calibrated; null or any other value shows not calibrated.
        binding.tvLockCalibrationRight.setText("1".equals(lockKey.getCalibrated()) ? R.string.lock_calibrated : R.string.lock_not_calibrated);
        binding.btnDeleteKey.setText(admin ? R.string.lock_unbind : R.string.lock_delete_key);
        showGroupName(lockKey.getGroupId());
    }

    /**
     * Scans the whole list, so with a duplicate id the last match wins; an id with no match keeps
     * the no-group text.
     */
    private void showGroupName(long groupId) {
        String name = getString(R.string.lock_setting_no_group);
        if (groups != null) {
            for (LockGroup group : groups) {
                if (group.getId() == groupId) {
                    name = group.getName();
                }
            }
        }
        binding.tvLockGroup.setText(name);
    }

    /** The admin unbinds the lock after the account password; anyone else deletes their key. */
    private void onDeleteClick() {
        // Anyone but ADMIN, AUTH included, gets the delete-key confirm, which calls deleteKey with
        // 0 from its negative listener.
        if (lockKey.getUserType() != EnumCollection.UserType.ADMIN.ordinal()) {
            new CustomerAlertDialog(this, false)
                    .setMessageText(getString(R.string.lock_delete_key_tip))
                    .setNegativeListener(v -> viewModel.deleteKey(lockKey, 0))
                    .show();
            return;
        }
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.lock_unbind_password_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.lock_unbind)
                .setView(password)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The input is trimmed, so a blank or space-only password closes the dialog
                    // without unbinding.
                    String text = password.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        viewModel.unbindLock(text);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply that carries data with a non-empty edit_key_name renames the lock, which is
        // looked up by its mac; the result code isn't consulted.
        if (requestCode == REQUEST_EDIT_NAME && data != null) {
            String newName = data.getStringExtra("edit_key_name");
            if (!TextUtils.isEmpty(newName)) {
                viewModel.renameLock(lockKey.getMac(), newName);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the view model's loadState decide whether
        // applyLockOperation(1, true) runs again; the grant results go to super alone.
        if (requestCode == 101 && viewModel.loadState == 1) {
            viewModel.applyLockOperation(1, true);
        }
    }

    /**
     * An inner class, so each click reads the activity's current lockKey rather than the one from
     * onCreate.
     */
    private class Handler implements LockSettingListener {

        private void open(String path) {
            // Navigates from this activity, and each route gets the key under lock_key.
            ARouter.getInstance().build(path).withParcelable("lock_key", lockKey).navigation(LockSettingActivity.this);
        }

        @Override
        public void onLockNameClick(View view) {
            // Launched for a result, so the edited name comes back to onActivityResult under
            // REQUEST_EDIT_NAME.
            ARouter.getInstance().build("/lock/editKeyName")
                    .withString("edit_name_title", getString(R.string.lock_name))
                    .withString("name", lockKey.getName())
                    .withInt("name_type", 1)
                    .withString("mac", lockKey.getMac())
                    .withInt("type", lockKey.getType())
                    .navigation(LockSettingActivity.this, REQUEST_EDIT_NAME);
        }

        @Override
        public void onLockGroupClick(View view) {
            open("/lock/chooseLockGroup");
        }

        @Override
        public void onKeyTypeClick(View view) {
            // A buttonless dialog that only shows the key's start and end times.
            new CustomerAlertDialog(LockSettingActivity.this, false)
                    .setMessageText(getString(R.string.lock_setting_valid_time,
                            lockKey.getStartTime(), lockKey.getEndTime()))
                    .hideButtons()
                    .show();
        }

        @Override
        public void onSettingItemClick(View view) {
            open("/lock/parameter");
        }

        @Override
        public void onAdjustTimeClick(View view) {
            // This route and the firmware update route take the key as extra_lock_key rather than
            // lock_key, so they don't go through open.
            ARouter.getInstance().build("/lock/timeAdjust").withParcelable("extra_lock_key", lockKey)
                    .navigation(LockSettingActivity.this);
        }

        @Override
        public void onPressTransferClick(View view) {
            // The permission screen is opened without any key.
            ARouter.getInstance().build("/mine/permission").navigation(LockSettingActivity.this);
        }

        @Override
        public void onCardBlacklistClick(View view) {
            open("/lock/cardBlackList");
        }

        @Override
        public void onLockCalibrationClick(View view) {
            open("/lock/lockCalibration");
        }

        @Override
        public void onLockVoiceClick(View view) {
            open("/lock/toneSetting");
        }

        @Override
        public void onElectricClick(View view) {
            // Shows the stored electric value as a percentage: a value of 80 gives the label
            // followed by " 80%".
            ToastUtils.showShort(LockSettingActivity.this, getString(R.string.lock_setting_electric) + " " + lockKey.getElectric() + "%");
        }

        @Override
        public void onSecuritySettingsClick(View view) {
            open("/lock/securitySetting");
        }

        @Override
        public void onVolumeSettingClick(View view) {
            open("/lock/volumeSetting");
        }

        @Override
        public void onUpdateFirmwareClick(View view) {
            ARouter.getInstance().build("/lock/update").withParcelable("extra_lock_key", lockKey)
                    .navigation(LockSettingActivity.this);
        }

        /** The switch has toggled: the lock is told first, the server after it accepts. */
        @Override
        public void onNormallyOpenClick(View view) {
            showLoading();
            // Passes operation 0 with the switch's already-toggled state; openValLiveData later
            // sets the switch to whatever the view model reports.
            viewModel.applyLockOperation(0, binding.switchNormallyOpen.isChecked());
        }
    }
}

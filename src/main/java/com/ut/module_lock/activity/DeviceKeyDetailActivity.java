/*
 * Shows one device key of a lock (name, key type, authorization type, remaining opens) and lets
 * the user rename it, change its authorization, view its records, freeze or unfreeze it, or delete
 * it. onCreate reads deviceKey and lockKey from the intent and binds them, then observeViewModel
 * wires DeviceKeyDetailVM live data to refreshes, loading, toasts, finishing and dialogs. Each
 * database emission for the key goes through updateDeviceKey, which decides which actions stay
 * available, rebinds the views and hands the key back to the view model. Both key fields are
 * shared by nearly every method and must be set before observeViewModel, which dereferences them;
 * BLE permission and activity results are passed on to the view model's bleOperator.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.NetworkUtils;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.common.BasePopupWindow;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.EnumCollection.DeviceKeyAuthType;
import com.ut.database.entity.EnumCollection.DeviceKeyStatus;
import com.ut.database.entity.EnumCollection.DeviceKeyType;
import com.ut.database.entity.EnumCollection.UserType;
import com.ut.database.entity.LockKey;
import com.ut.database.label.LockLabelMapper;
import com.ut.database.label.LockLabels;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDeviceKeyDetailBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.DeviceKeyDetailVM;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/lock/devicekeyDetail")
public class DeviceKeyDetailActivity extends BaseActivity {
    /**
     * Key on display; replaced by updateDeviceKey from the database query or from the edit
     * screens' results, and null once the key row is gone.
     */
    private DeviceKey deviceKey;
    private LockKey lockKey;
    /**
     * Built on the first initPopupMenu call and reused afterwards.
     */
    private BasePopupWindow popupMenu;
    private DeviceKeyDetailVM viewModel;
    private ActivityDeviceKeyDetailBinding binding;
    /**
     * Created on the first lock-key emission and reused, so at most one deauthorization dialog
     * exists.
     */
    private CustomerAlertDialog deauthDialog;

    /**
     * Guard at the start of each user action: a null deviceKey means the key was deleted, so it
     * shows a toast and returns false.
     */
    private boolean checkDeviceKeyExists() {
        if (deviceKey == null) {
            ToastUtils.show(this, getString(R.string.lock_key_had_deleted_tips));
            return false;
        }
        return true;
    }

    @NonNull
    private ActionCallback createPopupCallback() {
        return () -> {
            if (!checkDeviceKeyExists()) {
                return;
            }
            initPopupMenu();
            popupMenu.showAt(binding.getRoot(), Gravity.BOTTOM, 0, 0, R.style.animTranslate_bottom);
            DeviceUtils.setWindowAlpha(this, 0.5f);
        };
    }

    /**
     * A null key is still stored, so later taps get the deleted toast, but the views keep their
     * last values.
     */
    private void updateDeviceKey(DeviceKey d) {
        deviceKey = d;
        if (deviceKey == null) {
            return;
        }
        // Expired or invalid keys lose the action menu.
        if (deviceKey.getKeyStatus() == DeviceKeyStatus.EXPIRED.ordinal() || deviceKey.getKeyStatus() == DeviceKeyStatus.INVALID.ordinal()) {
            setActionCallback(null);
            invalidateOptionsMenu();
        } else {
            // invalidateOptionsMenu asks Android to rebuild the options menu so the changed action
            // callback takes effect.
            setActionCallback(createPopupCallback());
            invalidateOptionsMenu();
        }
        // A password key with key ID 0, or a managed key on a panel or outdoor lock, is read-only:
        // delete hidden, name and authorization rows disabled, their drawables cleared and the
        // action menu removed. Because this runs after the status branch, it overrides a callback
        // set there.
        if ((deviceKey.getKeyType() == DeviceKeyType.PASSWORD.ordinal() && deviceKey.getKeyID() == 0) || (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType()) && deviceKey.isManage())) {
            binding.deleteButton.setVisibility(View.GONE);
            binding.nameLayout.setEnabled(false);
            binding.authTypeLayout.setEnabled(false);
            setActionCallback(null);
            invalidateOptionsMenu();
            binding.authTypeText.setCompoundDrawables(null, null, null, null);
            binding.nameText.setCompoundDrawables(null, null, null, null);
        }
        // The view model gets the fresh key so later freeze or delete operations act on it.
        bindKeyInfo();
        viewModel.setDeviceKey(deviceKey);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Same extra keys are used when navigating onward and when edit screens return a key.
        deviceKey = bundle.getParcelable("extra_lock_device_key");
        lockKey = bundle.getParcelable("extra_lock_key");
    }

    /**
     * On reuse only onInit is re-run, so the button label and its frozen snapshot follow the
     * latest deviceKey status. The first call builds the window from the two-selection layout with
     * the second item and its divider hidden.
     */
    private void initPopupMenu() {
        if (popupMenu != null) {
            popupMenu.onInit();
            return;
        }
        popupMenu = new BasePopupWindow(this, R.layout.layout_popup_two_selections, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void onInit() {
                findView(R.id.item2).setVisibility(View.GONE);
                findView(R.id.line1).setVisibility(View.GONE);
                TextView button = (TextView) findView(R.id.item1);
                // Snapshot taken when onInit runs; the click listener and its dialog use this
                // value, which is why onInit is repeated before each show.
                final boolean frozen = deviceKey.getKeyStatus() == DeviceKeyStatus.FROZEN.ordinal();
                if (frozen) {
                    button.setText(R.string.lock_unfrozen);
                } else {
                    button.setText(R.string.lock_freeze_key);
                }
                button.setOnClickListener(v -> {
                    Map<String, String> data = new HashMap<>();
                    data.put(LockLabels.keyTypeLabel, LockLabelMapper.getKeyTypeLabel(deviceKey.getKeyType()));
                    if (frozen) {
                        data.put(LockLabels.freezeTypeLabel, LockLabels.unfreezeLabel);
                    } else {
                        data.put(LockLabels.freezeTypeLabel, LockLabels.freezeLabel);
                    }
                    // The popup closes before the confirmation dialog appears.
                    getPopupWindow().dismiss();
                    CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyDetailActivity.this, false).setMessageText(getString(frozen ? R.string.lock_deivce_key_tip_freeze1 : R.string.lock_deivce_key_tip_freeze));
                    dialog.setNegativeButtonText(getString(frozen ? R.string.lock_unfrozen : R.string.lock_frozen));
                    dialog.setNegativeListener(v1 -> {
                        // Without a network the operation is not started and a toast is shown;
                        // otherwise !frozen is passed, which is true when the key is currently not
                        // frozen.
                        if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                            ToastUtils.show(getBaseContext(), getApplication().getString(R.string.operation_fail_network));
                            return;
                        }
                        viewModel.startBatchOperate(!frozen, DeviceKeyDetailActivity.this);
                    });
                    dialog.show();
                });
            }

            @Override
            protected void setupWindow() {
                super.setupWindow();
                // Undoes the 0.5 dimming however the popup is closed.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DeviceUtils.setWindowAlpha(DeviceKeyDetailActivity.this, 1.0f);
                    }
                });
            }
        };
    }

    private void initTitle() {
        setTitle(R.string.lock_key_info);
        initToolbar();
    }

    /**
     * Observers: result true rebinds the views, loading toggles the progress indicator, messages
     * become toasts, success finishes the screen and a reset shows a buttonless dialog and reports
     * a lock event for the lock's MAC.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(DeviceKeyDetailVM.class);
        viewModel.setDeviceKey(deviceKey);
        viewModel.setLockKey(lockKey);

        viewModel.getResultLiveData().observe(this, result -> {
            if (result) {
                bindKeyInfo();
            }
        });

        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        });

        viewModel.getMessageLiveData().observe(this, msg -> {
            ToastUtils.show(DeviceKeyDetailActivity.this, msg);
        });

        viewModel.getSuccessLiveData().observe(this, success -> {
            if (success) {
                finish();
            }
        });

        viewModel.getResetLiveData().observe(this, isReset -> {
            if (isReset) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyDetailActivity.this, false);
                dialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                dialog.hideButtons();
                dialog.show();
                LockSyncHelper.reportLockEvent(lockKey.getMac());
            }
        });

        // Looks up the key by key ID and lock ID; every emission, null included, goes through
        // updateDeviceKey.
        viewModel.queryDeviceKey(deviceKey.getKeyID(), deviceKey.getLockID()).observe(this, this::updateDeviceKey);

        viewModel.alertLiveData.observe(this, success -> {
            if (!success) {
                return;
            }
            // Defaults are the admin texts; the branch below swaps them for other users.
            int update = R.string.lock_update_dialog_tip2;
            int msgId = R.string.mine_version_update_comfirm;
            // Admins and other users get different tip and message texts. Only admins are sent
            // to the update screen when they tap.
            if (lockKey.getUserType() != UserType.ADMIN.ordinal()) {
                update = R.string.lock_update_dialog_tip3;
                msgId = R.string.confirm;
            }
            CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyDetailActivity.this, false);
            dialog.showTopView();
            dialog.setMessageText(getString(R.string.lock_update));
            dialog.setTitleText(getString(update));
            dialog.setNegativeButtonText(getString(msgId));
            dialog.setNegativeListener(view -> {
                if (lockKey.getUserType() == UserType.ADMIN.ordinal()) {
                    ARouter.getInstance().build("/lock/update").withParcelable("extra_lock_key", lockKey).navigation();
                }
            });
            dialog.show();
        });

        // Watches the lock key by MAC: if the user became a normal user the deauthorized text
        // shows, else if the key is invalid the freeze text shows. Null emissions and an already
        // showing dialog are skipped, so repeated emissions never stack dialogs.
        viewModel.queryLockKey(lockKey.getMac()).observe(this, key -> {
            if (deauthDialog == null) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyDetailActivity.this, false);
                dialog.setMessageText(getString(R.string.deauthorized_manager));
                dialog.hideButtons();
                dialog.setNegativeListener(view -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                    finish();
                });
                deauthDialog = dialog;
            }
            if (key == null || deauthDialog.isShowing()) {
                return;
            }
            if (key.getUserType() == UserType.NORMAL.ordinal()) {
                deauthDialog.setMessageText(getString(R.string.deauthorized_manager));
                deauthDialog.show();
            } else if (!key.isKeyValid()) {
                deauthDialog.setMessageText(getString(R.string.freeze_manager));
                deauthDialog.show();
            }
        });
    }

    /**
     * Key type and authorization type are stored ordinals used as indexes into string arrays, so
     * they must be within the arrays' lengths. Remaining opens: FOREVER keys and a count of 255
     * show unlimited; otherwise total minus used, for example 10 and 3 shows 7.
     */
    private void bindKeyInfo() {
        binding.nameText.setText(deviceKey.getName());
        binding.keyTypeText.setText(getResources().getStringArray(R.array.deviceTypeName)[deviceKey.getKeyType()]);
        binding.authTypeText.setText(getResources().getStringArray(R.array.device_key_auth_type_select)[deviceKey.getKeyAuthType()]);

        // The open-count row is hidden for panel locks and nothing here shows it again.
        if (LockTypeUtils.isPanelLock(lockKey.getType())) {
            binding.openCountLayout.setVisibility(View.GONE);
        }
        if (deviceKey.getKeyAuthType() == DeviceKeyAuthType.FOREVER.ordinal()) {
            binding.openCountText.setText(R.string.lock_no_limited);
        } else {
            if (deviceKey.getOpenLockCnt() == 255) {
                binding.openCountText.setText(R.string.lock_no_limited);
            } else {
                int cnt = deviceKey.getOpenLockCnt() - deviceKey.getOpenLockCntUsed();
                binding.openCountText.setText(String.valueOf(cnt));
            }
        }
        // Rechecks deviceKey on tap because it may have been cleared after this listener was set;
        // a deleted key finishes the screen.
        binding.deleteButton.setOnClickListener(view -> {
            if (deviceKey == null) {
                ToastUtils.show(DeviceKeyDetailActivity.this, getResources().getString(R.string.lock_key_had_deleted_tips));
                finish();
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put(LockLabels.keyTypeLabel, LockLabelMapper.getKeyTypeLabel(deviceKey.getKeyType()));
            CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyDetailActivity.this, false);
            dialog.setMessageText(getString(R.string.lock_deivce_key_tip_del));
            dialog.setNegativeButtonText(getString(R.string.lock_delete));
            dialog.setNegativeListener(v1 -> {
                // Deletion starts only with a network; otherwise a toast is shown and the dialog
                // action does nothing more.
                if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                    ToastUtils.show(getBaseContext(), getApplication().getString(R.string.operation_fail_network));
                    return;
                }
                viewModel.startSingleOperate(DeviceKeyDetailActivity.this);
            });
            dialog.show();
        });
        // Prepares or refreshes the popup on each bind so its label matches the key status.
        initPopupMenu();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The BLE operator sees every result first; 1010 (rename) and 1020 (permission) are the
        // request codes used by the click handler, and on RESULT_OK the returned key replaces the
        // current one.
        viewModel.bleOperator.onActivityResult(this, requestCode, resultCode, data);
        if ((requestCode == 1020 || requestCode == 1010) && resultCode == RESULT_OK) {
            updateDeviceKey(data.getParcelableExtra("extra_lock_device_key"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityDeviceKeyDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_device_key_detail);
        initTitle();
        // Extras must be read before bindKeyInfo and observeViewModel, which both read deviceKey
        // and lockKey; the binding must exist before either.
        readIntentExtras();
        bindKeyInfo();

        binding.setHandler(new DeviceKeyDetailClickHandler());
        observeViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any BLE operator dialog when the screen leaves the foreground.
        viewModel.bleOperator.dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.bleOperator.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Set as the layout's handler in onCreate; every action first checks that the key still
     * exists.
     */
    public class DeviceKeyDetailClickHandler {

        public void onNameClick(View view) {
            if (!checkDeviceKeyExists()) {
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put(LockLabels.keyTypeLabel, LockLabelMapper.getLockTypeLabel(deviceKey.getKeyType()));
            // Opens the name editor with name_type 3; its result arrives in onActivityResult under
            // request code 1010.
            ARouter.getInstance().build("/lock/editKeyName")
                    .withString("edit_name_title", getString(R.string.lock_key_name))
                    .withString("name", deviceKey.getName())
                    .withInt("name_type", 3)
                    .withParcelable("extra_lock_device_key", deviceKey)
                    .navigation(DeviceKeyDetailActivity.this, 1010);
        }

        public void onPermissionClick(View view) {
            if (!checkDeviceKeyExists()) {
                return;
            }
            // Frozen keys cannot change authorization; a toast explains and nothing is opened.
            if (deviceKey.getKeyStatus() == EnumCollection.DeviceKeyStatus.FROZEN.ordinal()) {
                ToastUtils.show(DeviceKeyDetailActivity.this, getString(R.string.lock_device_key_tip_auth_type));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put(LockLabels.keyTypeNameLabel, LockLabelMapper.getKeyTypeLabel(deviceKey.getKeyType()));
            ARouter.getInstance().build("/lock/devicekeyPermission")
                    .withParcelable("extra_lock_device_key", deviceKey)
                    .withParcelable("extra_lock_key", lockKey)
                    .navigation(DeviceKeyDetailActivity.this, 1020);
        }

        public void onRecordClick(View view) {
            if (!checkDeviceKeyExists()) {
                return;
            }
            // Opens the record list filtered by this key's record ID and lock ID; no result is
            // expected back.
            ARouter.getInstance().build("/lock/operationRecord")
                    .withBoolean("find_gate_record", true)
                    .withString("record_type", "by_key")
                    .withLong("key_id", deviceKey.getRecordKeyId())
                    .withLong("lock_id", deviceKey.getLockID())
                    .withParcelable("extra_lock_device_key", deviceKey)
                    .withParcelable("lock_key", lockKey).navigation();
        }

    }

}

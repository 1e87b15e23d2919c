/*
 * Scans for nearby Bluetooth locks, filters them by the lock type passed in the launching intent,
 * and lists them so the user can bind a new lock or see why a lock can't be added. NearLockVM
 * drives the screen through LiveData: the scanning flag switches the empty-state text, each lock
 * list goes through refreshLockList, messages end the loading state, and a bind result either
 * opens naming or, when the intent carried an old lock's name and MAC, starts a replace flow with
 * password verification. Scanning starts from onCreate once the BLE guard passes, from
 * pull-to-refresh, and again after the user enables Bluetooth (request 10002) or grants
 * permissions (request 10001). The intent extras are read in onCreate before the title and the
 * observers that depend on them.
 */
package com.ut.module_lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.SimpleListAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.dialog.IosDialog;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.BlePermissionGuard;
import com.ut.base.utils.RomUtils;
import com.ut.base.utils.ScreenUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.NearScanLock;
import com.ut.database.label.LockLabels;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityNearLockBinding;
import com.ut.module_lock.icons.LockIcons;
import com.ut.module_lock.viewmodel.LockDetailVM1;
import com.ut.module_lock.viewmodel.LockSettingVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */
@Route(path = "/lock/nearLock")
public class NearLockActivity extends BaseActivity {
    private ActivityNearLockBinding binding;
    /**
     * Built on the first list that arrives in refreshLockList; every later list only replaces its
     * items.
     */
    private SimpleListAdapter<NearScanLock> adapter;
    private NearLockVM viewModel;

    private TextView emptyTitleView;
    private TextView emptySubtitleView;
    private View emptyView;
    /**
     * Comes from the "lock_type" extra and defaults to 0. The ALLLOCK ordinal means no filtering;
     * any other value filters the list and picks the title.
     */
    private int lockType;
    /**
     * When both lockMac and lockName are non-empty the screen is in replace mode, and a bind
     * result for a different MAC offers to replace this old lock.
     */
    private String lockMac;
    private String lockName;
    /**
     * Keeps the last location-permission dialog so onPause can dismiss it.
     */
    private CustomerAlertDialog permissionDialog;
    /**
     * The lock last tapped for connection; after a bind result, its row in the adapter is marked
     * as bound.
     */
    private NearScanLock selectedLock;
    private EditText userNameEdit;//替换锁的验证密码
    /**
     * Only a confirmed, valid input sets this, and the dismiss listener binds only when it is
     * non-null, so cancel or a rejected input closes the dialog without binding.
     */
    private String password;//绑定的密码
    private BlePermissionGuard permissionChecker = new BlePermissionGuard();

    /**
     * 1、密码锁密码输入弹框
     * 2、绑定结束回调
     */
    private void showPasswordDialog(NearScanLock lock) {
        // Cleared first, so a value left over from an earlier dialog can't start a bind when this
        // one is cancelled.
        password = null;
        View push = LayoutInflater.from(this).inflate(R.layout.dialog_bind_check, null);
        EditText editText = (EditText) push.findViewById(R.id.et_password);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //确定和取消事件
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(push))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ScreenUtils.getSizeByScreenRatio(this, 0.8))
                .setContentBackgroundResource(R.drawable.bg_dialog_lock)
                .setOnClickListener((dialog1, view1) -> {
                    int viewId = view1.getId();
                    if (viewId == R.id.cancel) {
                        DeviceUtils.hideKeyboard(getBaseContext(), view1);
                        dialog1.dismiss();
                    } else if (viewId == R.id.confirm) {
                        String input = editText.getText().toString();
                        if (TextUtils.isEmpty(input)) {
                            toastShort(getString(R.string.input_bind_password));
                            return;
                        }
                        // Accepted lengths are 6 to 12 inclusive. A 5-character input shows the
                        // error tip and closes the dialog with password still null, so no bind
                        // starts.
                        if (input.length() > 12 || input.length() < 6) {
                            toastShort(getString(R.string.lock_device_lock_verify_pwd_error_tips));
                            dialog1.dismiss();
                            return;
                        }
                        // Stored before dismissing, because the dismiss listener is what reads it
                        // and starts the bind.
                        password = input;
                        DeviceUtils.hideKeyboard(getBaseContext(), view1);
                        dialog1.dismiss();
                    }
                })
                .setOnDismissListener(dialog1 -> {
                    //Dialog消失事件
                    if (password != null) {
                        // Binding starts only after the dialog has closed. Its result comes back
                        // through the bind or message LiveData, and the message observer hides the
                        // loading state.
                        showLoading();
                        viewModel.bindLock(lock, password);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Returns true when GPS is on. Otherwise it shows a dialog and returns false so the caller
     * stops; the positive button only closes, and the negative button opens location settings.
     */
    private boolean ensureGpsEnabled() {
        if (!DeviceUtils.isGpsEnabled(this)) {
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setMessageText(getString(R.string.lock_gps_open_tips));
            dialog.setPositiveListener(view -> {

            });
            dialog.setNegativeListener(view -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // onActivityResult starts no new scan for request code 0, so after returning from
                // settings the user has to pull to refresh.
                startActivityForResult(intent, 0);
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * 1、判断是否需要输入密码
     *
     * @param lock scan lock obj
     */
    private void connectLock(NearScanLock lock) {
        // Remembered so the bind observer can later mark this row as bound.
        selectedLock = lock;
        // Smart, glass/ding and indoor locks need a bind password first. Every other type goes
        // straight to scan-and-connect with loading shown.
        if (LockTypeUtils.isSmartLock(lock.getType()) || LockTypeUtils.isGlassOrDingLock(lock.getType())
                || LockTypeUtils.isIndoorLock(lock.getType())) {
            showPasswordDialog(lock); // 输入密码
        } else {
            showLoading();
            viewModel.scanAndConnect(lock);
        }
    }

    @NonNull
    private void initEmptyView() {
        // Must run before initViewModel, because the scanning observer writes to these two text
        // views and the adapter sets emptyView as the list's empty view.
        emptyView = findViewById(R.id.empty_view_list);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.textView4);
        emptySubtitleView = (TextView) emptyView.findViewById(R.id.textView5);
    }

    private void initListeners() {
        // Row taps go to handleLockItemClick, which covers only locks that can't be added
        // directly. Unbound rows get their own click listeners in the adapter.
        binding.listDevices.setOnItemClickListener((parent, view, position, id) -> {
            NearScanLock lock = (NearScanLock) parent.getAdapter().getItem(position);
            handleLockItemClick(lock);
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.color_btn_bule);
        // Pull-to-refresh restarts scanning, and startScan stops the spinner after 1.5 s.
        binding.swipeRefresh.setOnRefreshListener(() -> startScan());
    }
    private void initViewModel() {
        // Scoped to this activity, so the same NearLockVM and its LiveData outlive configuration
        // changes.
        viewModel = ViewModelProviders.of(NearLockActivity.this).get(NearLockVM.class);
        viewModel.getLockListLiveData().observe(this, lockList -> {
            refreshLockList(lockList);
        });
        viewModel.getScanningLiveData().observe(this, isScanning -> {
            // While scanning, layoutEmpty is shown with the "scanning" title and no subtitle. When
            // scanning ends, the error tip and subtitle are set but layoutEmpty is hidden; the
            // list's own emptyView is a separate view.
            if (isScanning) {
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                emptyTitleView.setText(R.string.scaning);
                emptySubtitleView.setVisibility(View.GONE);
            } else {
                emptyTitleView.setText(R.string.lock_near_lock_scan_tip_error);
                binding.layoutEmpty.setVisibility(View.INVISIBLE);
                emptySubtitleView.setVisibility(View.VISIBLE);
            }
        });
        // Every message also ends the loading state, so a failed bind or connect doesn't leave the
        // spinner running.
        viewModel.getMessageLiveData().observe(this, msg -> {
            hideLoading();
            toastShort(msg);
        });
        // The emitted value is ignored. Each emission shows a Bluetooth hint dialog whose negative
        // button restarts scanning directly through CloudLockManager.
        viewModel.getLoadingLiveData().observe(this, al -> {
            CustomerAlertDialog dialog = new CustomerAlertDialog(NearLockActivity.this, false);
            dialog.setMessageText(getString(R.string.near_ble_tip));
            dialog.setNegativeButtonText(getString(R.string.restart_ble));
            dialog.setNegativeListener(view -> {
                CloudLockManager.getInstance(NearLockActivity.this).startScan();
            });
            dialog.show();
        });
        // Without an old lock name and MAC, this opens SetNameActivity with the new lock's MAC,
        // type and name. If the MAC equals the old lock's, replacement is refused. Otherwise the
        // user is asked to confirm replacing the old lock.
        viewModel.getBindLiveData().observe(this, scanLock -> {
            if (TextUtils.isEmpty(lockName) || TextUtils.isEmpty(lockMac)) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_extra_ble", scanLock.getMac());
                bundle.putInt("bundle_extra_type", scanLock.getType());
                bundle.putString("bundle_extra_id", scanLock.getName());
                SetNameActivity.start(this, bundle);
            } else if (lockMac.equals(scanLock.getMac())){
                //替换锁只能替换不同的锁
                new IosDialog(this, "", "同一把锁不能替换", getString(R.string.confirm), null, view -> {
                    // Confirming marks the tapped row bound and then closes the whole add/replace
                    // flow.
                    if (selectedLock != null) {
                        List<NearScanLock> list = adapter.getItems();
                        if (list.indexOf(selectedLock) > -1) {
                            list.get(list.indexOf(selectedLock)).setBindStatus(EnumCollection.BindStatus.HASBIND.ordinal());
                            adapter.replaceItems(list);
                        }
                        finishBindFlow();
                    }
                }, null).show();
            } else {
                showReplaceLockDialog(lockName, scanLock.getName(), lockMac, scanLock.getMac());
            }

            // Runs after every branch. It finds the selected lock with indexOf, which depends on
            // NearScanLock equality, and marks that row bound so its add button disappears on
            // redraw.
            if (selectedLock != null) {
                //刷新选中列表状态
                List<NearScanLock> list = adapter.getItems();
                if (list.indexOf(selectedLock) > -1) {
                    list.get(list.indexOf(selectedLock)).setBindStatus(EnumCollection.BindStatus.HASBIND.ordinal());
                    adapter.replaceItems(list);
                }
            }
        });
    }

    /**
     * The industry message travels as a one-element list under "extra_key_industrylockmsg"; when
     * it is null, only the lock is passed.
     */
    private void openApplyKey(NearScanLock lock, IndustryLockMsg industry) {
        Bundle arg = new Bundle();
        arg.putParcelable("extra_key_data", lock);
        if (industry != null) {
            ArrayList<IndustryLockMsg> industryMsgs = new ArrayList<>();
            industryMsgs.add(industry);
            arg.putParcelableArrayList("extra_key_industrylockmsg", industryMsgs);
        }
        ApplyKeyActivity.start(this, arg);
    }

    /**
     * Keeps all locks for ALLLOCK, exact type matches, and locks in the same family per
     * LockTypeUtils. Two pairs cross types: a smart filter also admits HuangDing locks, and a Type
     * C filter admits Type C1 locks. For example, with a smart lockType, a scanned HuangDing lock
     * is kept.
     */
    private void refreshLockList(List<NearScanLock> lockList) {
        List<NearScanLock> copy = new ArrayList<>();
        for (int i = 0; i < lockList.size(); i++) {
            //筛选锁类型
            if (lockType == EnumCollection.LockType.ALLLOCK.ordinal()) {
                copy.add(lockList.get(i));
            } else if (lockType == lockList.get(i).getType()) {
                copy.add(lockList.get(i));
            } else if (LockTypeUtils.isSmartLock(lockType) && LockTypeUtils.isHuangDingLock(lockList.get(i).getType())
                    || (LockTypeUtils.isChainLock(lockType) && LockTypeUtils.isChainLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isHandleLock(lockType) && LockTypeUtils.isHandleLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isCabinetLock(lockType) && LockTypeUtils.isCabinetLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isIndustryManageLock(lockType) && LockTypeUtils.isIndustryManageLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isIndoorLock(lockType) && LockTypeUtils.isIndoorLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isOutdoorLock(lockType) && LockTypeUtils.isOutdoorLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isPadLock(lockType) && LockTypeUtils.isPadLock(lockList.get(i).getType()))
                    || (LockTypeUtils.isTypeCLock(lockType) && LockTypeUtils.isTypeC1Lock(lockList.get(i).getType()))
                    || (LockTypeUtils.isPanelLock(lockType) && LockTypeUtils.isPanelLock(lockList.get(i).getType()))
            ) {
                copy.add(lockList.get(i));
            }
        }

        // The adapter and the empty view are wired up only once; later lists just swap the
        // filtered items.
        if (adapter == null) {
            if (lockList == null) return;
            adapter = new SimpleListAdapter<NearScanLock>(NearLockActivity.this, copy, R.layout.item_ble_list) {
                @Override
                public void convert(CommonViewHolder holder, int position, final NearScanLock lock) {
                    final TextView tvName = (TextView) holder.getView(R.id.tv_ble_name);
                    if (!TextUtils.isEmpty(lock.getName())) {
                        tvName.setText(lock.getName());
                    }

                    ImageButton addButton = (ImageButton) holder.getView(R.id.iBtn_ble_add);
                    // The add button shows only for UNBIND locks, except Type C1 locks whose
                    // bindType is 1.
                    boolean showAddButton = lock.getBindStatus() == EnumCollection.BindStatus.UNBIND.ordinal();
                    if (LockTypeUtils.isTypeC1Lock(lock.getType()) && lock.getBindType() == 1) {
                        showAddButton = false;
                    }
                    addButton.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
                    addButton.setOnClickListener(view -> connectLock(lock));
                    // For an addable lock the whole row also connects. Otherwise the row's
                    // listener is cleared and it is made non-clickable, so taps reach the list's
                    // item click handler.
                    if (showAddButton) {
                        ((ConstraintLayout) holder.getView(R.id.cl_ble)).setOnClickListener(view -> connectLock(lock));
                    } else {
                        ConstraintLayout rowLayout = (ConstraintLayout) holder.getView(R.id.cl_ble);
                        rowLayout.setOnClickListener(null);
                        rowLayout.setClickable(false);
                    }
                    // The icon comes from LockIcons.nearIcons by type; types with no entry keep
                    // the current drawables. setCompoundDrawables needs explicit bounds, so the
                    // icon is sized to 22 dp (30 dp for Type C and C1) and the other three
                    // drawables are kept.
                    Integer resIcon = LockIcons.nearIcons.get(lock.getType());
                    if (resIcon != null) {
                        Drawable drawable = getResources().getDrawable(resIcon);
                        int size = 22;
                        if (LockTypeUtils.isTypeCLock(lock.getType()) || LockTypeUtils.isTypeC1Lock(lock.getType())) {
                            size = 30;
                        }
                        drawable.setBounds(0, 0, DeviceUtils.dpToPx(getApplicationContext(), size),
                                DeviceUtils.dpToPx(getApplicationContext(), size));
                        tvName.setCompoundDrawables(drawable, tvName.getCompoundDrawables()[1], tvName.getCompoundDrawables()[2], tvName.getCompoundDrawables()[3]);
                    }
                }
            };
            binding.listDevices.setEmptyView(emptyView);
            binding.listDevices.setAdapter(adapter);
        } else {
            adapter.replaceItems(copy);
        }
    }

    /**
     * 1、弹窗提示申请钥匙
     */
    private void showApplyKeyDialog(NearScanLock lock) {
        // The negative button applies for a key. For Type C and industry locks the lock message is
        // fetched first, and ApplyKeyActivity opens only if that fetch returns non-null; other
        // types open it at once.
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.lock_tip_apply_key));
        dialog.setNegativeButtonText(getString(R.string.lock_apply_key));
        dialog.setNegativeListener(view -> {
            if (LockTypeUtils.isTypeCLock(lock.getType()) ||
                    LockTypeUtils.isIndustryManageLock(lock.getType())) {
                showLoading();
                viewModel.fetchLockMsgAsync(lock, industryLm -> {
                    hideLoading();
                    if (industryLm != null) {
                        openApplyKey(lock, industryLm);
                    }
                });
            } else {
                openApplyKey(lock, null);
            }
        });
        dialog.setPositiveListener(view -> {
            Map<String, String> argMap = new HashMap<>();
            argMap.put(LockLabels.processingModeLabel, LockLabels.cancelLabel);
        });
        dialog.show();
    }

    /**
     * Confirm unbinds the old lock through LockSettingVM with the typed password. On success it
     * subscribes to the bind result for the old and new MACs, and on a successful bind it finishes
     * this screen plus the replace, settings and detail screens. A failed check shows a retry
     * toast.
     */
    private void showReplaceVerifyDialog(final String macOld, final String macNew) {
        View view = PickerDialogs.showCustomDialog(this, R.layout.dialog_edit_user_name, 0.8, (dialog, view1) -> {
            int viewId = view1.getId();
            if (viewId == R.id.cancel) {
                dialog.dismiss();
            } else if (viewId == R.id.confirm) {
                //验证密码解绑锁
                new ViewModelProvider(this).get(LockSettingVM.class).unbindLockWithCallback(userNameEdit.getText().toString().trim(), b -> {
                    if (b) {
                        //验证成功，订阅
                        new ViewModelProvider(this).get(LockDetailVM1.class).subscribeBindResult(macOld, macNew, (bindSuccess) -> {
                            if (bindSuccess) {
                                finish();
                                //关闭替换界面
                                ActivityStack.getInstance().finishActivitiesOfClass(ReplaceLockActivity.class);
                                //关闭锁设置页
                                ActivityStack.getInstance().finishActivitiesOfClass(LockSettingActivity.class);
                                ActivityStack.getInstance().finishActivitiesOfClass(LockDetailActivity1.class);
                            }
                        });

                    } else {
                        ToastUtils.show(this, getString(R.string.string_retry_input_password));
                    }
                });
                DeviceUtils.hideKeyboard(getBaseContext(), view1.getRootView());
            } else if (viewId == R.id.clear) {
                userNameEdit.setText("");
            }
        });

        // userNameEdit is assigned here, after the dialog is built but before the user can press
        // confirm, which reads it.
        final ImageView clearBtn = (ImageView) view.findViewById(R.id.clear);
        userNameEdit = (EditText) view.findViewById(R.id.et_userName);
        TextView textView = (TextView) view.findViewById(R.id.content);
        textView.setText(getString(R.string.base_safe_verify));
        userNameEdit.setHint(getString(R.string.lock_verify_user_password_hint));
        userNameEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        clearBtn.setVisibility(View.GONE);
    }

    /**
     * The first two arguments fill the message text (new first, old second in the format
     * arguments); the last two are the MACs forwarded to the verify dialog.
     */
    private void showReplaceLockDialog(String macOld, String macNew, final String macOldUnBind, final String macNewBind) {

        IosDialog dialog = new IosDialog(NearLockActivity.this, "",
                String.format(this.getString(R.string.string_replace_lock_tip2_format),macNew, macOld),
                NearLockActivity.this.getString(R.string.string_replace_lock),
                NearLockActivity.this.getString(R.string.cancel), (View v) -> {
                    //验证替换输入旧锁用户名，用户密码
                    showReplaceVerifyDialog(macOldUnBind, macNewBind);
                }, null);
        dialog.show();
    }

    private void showTipDialog(String tip) {
        // An information-only dialog with its buttons hidden.
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(tip);
        dialog.hideButtons();
        dialog.show();
    }

    /**
     * Bound locks show a tip, with separate text for industry and Type C locks. A lock bound by
     * others with no key, or with a key that is no longer valid, offers to apply for a key. An
     * unbound lock with bindType 1 shows a tip. Plain unbound locks do nothing here, since their
     * row listeners connect instead.
     */
    private void handleLockItemClick(NearScanLock lock) {
        if (lock.getBindStatus() == EnumCollection.BindStatus.HASBIND.ordinal()) {
            showTipDialog(getString(LockTypeUtils.isIndustryManageLock(lock.getType())
                    || LockTypeUtils.isTypeCLock(lock.getType()) ?
                    R.string.lock_tip_already_bind3 :
                    R.string.lock_tip_already_bind));
        } else if (lock.getBindStatus() == EnumCollection.BindStatus.OTHERBIND_NOKEY.ordinal()) {
            showApplyKeyDialog(lock);
        } else if (lock.getBindStatus() == EnumCollection.BindStatus.OTHERBIND_HASKE.ordinal()) {
            if (EnumCollection.KeyStatus.isKeyValid(lock.getKeyStatus())) {
                showTipDialog(getString(R.string.lock_tip_have_key));
            } else {
                showApplyKeyDialog(lock);
            }
        } else if (lock.getBindStatus() == EnumCollection.BindStatus.UNBIND.ordinal()
                && lock.getBindType() == 1) {
            showTipDialog(getString(R.string.string_cylinder_has_be_binded_in_key));
        }
    }

    private void finishBindFlow() {
        // Finishes this screen and the add-guide, replace and settings screens through
        // ActivityStack.
        ActivityStack.getInstance().finishActivitiesOfClass(NearLockActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(AddGuideActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(ReplaceLockActivity.class);
        ActivityStack.getInstance().finishActivitiesOfClass(LockSettingActivity.class);
    }

    private void startScan() {
        // The spinner stops after 1500 ms whatever the scan result.
        binding.swipeRefresh.postDelayed(() -> {
            binding.swipeRefresh.setRefreshing(false);
        }, 1500);
        //判断当前系统是否打开定位
        if (RomUtils.isSpecialRom()) {
            if (!ensureGpsEnabled()) {
                return;
            }
        }
        //scan device
        Logger.log("-----toScan-----=");
        int scanResult = viewModel.startScan();
        Logger.log("-----scanResult-----=" + scanResult);
        // The codes 10002 and 10001 are matched in onActivityResult and onRequestPermissionsResult
        // to resume scanning; any other result needs no action here.
        switch (scanResult) {
            case 10: // 蓝牙未打开
                CloudLockManager.getInstance(getApplicationContext()).enableBluetooth(this, 10002);
                break;
            case -2: // 缺少定位权限
                binding.swipeRefresh.setRefreshing(false);
                CloudLockManager.getInstance(getApplicationContext()).requestPermissions(this, 10001);
                break;
            case -1: // 不支持蓝牙
                toastShort(getString(R.string.lock_tip_ble_not_support));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(requestCode + "-----resultCode-----=" + resultCode);
        // Any non-OK result hides the empty layout. If the user declined to enable Bluetooth
        // (10002), a toast is shown and the screen closes.
        if (resultCode != Activity.RESULT_OK) {
            binding.layoutEmpty.setVisibility(View.INVISIBLE);
            if (requestCode == 10002) {
                ToastUtils.show(this, getString(R.string.lock_tip_open_ble));
                finish();
            }
        } else {
            if (requestCode == 10002) {
                // The scanning flag is reset first, so the observers show the idle state before
                // the new scan begins.
                viewModel.scanningLiveData.setValue(false);
                startScan();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_near_lock);
        // Read before updateTitle and the observers, which both branch on these values.
        lockType = getIntent().getIntExtra("lock_type", 0);
        lockMac = getIntent().getStringExtra("lock_mac");
        lockName = getIntent().getStringExtra("lock_name");
        updateTitle();

        // Order matters: the empty views must exist before the view model's observers fire, and
        // the listeners need the binding.
        initEmptyView();
        initListeners();
        initViewModel();

        // Scans only when BlePermissionGuard reports BLE ready; otherwise scanning waits for a
        // refresh or a permission callback.
        if (permissionChecker.checkBleReady(this)) {
            startScan();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a location-permission dialog that is still open when the screen pauses.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission shows a dialog linking to this app's settings and stops. Only when
        // every result is granted does scanning restart, and an empty result array does nothing.
        if (requestCode == 10001) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                        dialog.setMessageText(getString(R.string.lock_location_need_tips));
                        dialog.setPositiveListener(view -> {

                        });
                        dialog.setNegativeListener(view -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        });
                        permissionDialog = dialog;
                        dialog.show();
                        return;
                    }
                }
                startScan();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updateTitle() {
        // The title is "add X", where X comes from the first matching family check; the order
        // matters when a type passes more than one check, and any unmatched type falls through to
        // the padlock label.
        initToolbar();
        if (lockType == EnumCollection.LockType.ALLLOCK.ordinal()) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_all)));
        } else if (LockTypeUtils.isBuckleLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_buckle)));
        } else if (LockTypeUtils.isHandleLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_handle)));
        } else if (LockTypeUtils.isSmartLock(lockType) || LockTypeUtils.isHuangDingLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_smart)));
        } else if (LockTypeUtils.isApartmentLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_apartment_door)));
        } else if (LockTypeUtils.isGlassLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_glass)));
        } else if (LockTypeUtils.isUShapedLock(lockType)) { //U型锁
            setTitle(getString(R.string.lock_add, getString(R.string.lock_u)));
        } else if (LockTypeUtils.isChainLock(lockType)) { //链条锁
            setTitle(getString(R.string.lock_add, getString(R.string.lock_chain)));
        } else if (LockTypeUtils.isIndustryManageLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_industry2)));
        } else if (LockTypeUtils.isCabinetLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_cabinet)));
        } else if (LockTypeUtils.isIndoorLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_indoor_lock)));
        } else if (LockTypeUtils.isOutdoorLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_outdoor_lock)));
        } else if (LockTypeUtils.isTypeCLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_type_c_ble)));
        } else if (LockTypeUtils.isTypeC1Lock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_type_c_power)));
        } else if (LockTypeUtils.isAutoLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_type_auto_lock)));
        } else if (LockTypeUtils.isPanelLock(lockType)) {
            setTitle(getString(R.string.lock_add, getString(R.string.string_panel)));
        } else {
            setTitle(getString(R.string.lock_add, getString(R.string.lock_pad)));
        }
    }

}

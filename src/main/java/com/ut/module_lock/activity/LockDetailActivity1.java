/*
 * Drives the detail screen for one lock key: it shows the key's state, builds a grid of functions
 * allowed for this user and lock type, and runs Bluetooth unlocking through the view model. The
 * key arrives as an intent extra and is replaced whenever the debounced LiveData observer delivers
 * a newer copy. After each update the lock info, open button, name edit icon and function grid are
 * rebuilt. Unlocking goes through openLock, whose permission and Bluetooth prompts come back
 * through the activity-result callbacks and re-enter openLock. Results arrive in an OpenCallback
 * that shows dialogs or toasts and may chain another automatic attempt through tryAutoOpen, while
 * stopOpenProcess cancels opening whenever the user navigates away.
 */
package com.ut.module_lock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.BaseDialog;
import com.ut.base.ErrorConsumer;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.ClickThrottle;
import com.ut.base.utils.DebounceLiveDataObserver;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RomUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.SoundVibrator;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.commoncomponent.pagemenu.holder.AbstractHolder;
import com.ut.commoncomponent.pagemenu.holder.ViewHolderFactory;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockDetail1Binding;
import com.ut.module_lock.dialog.EmptyIndustryDialog;
import com.ut.module_lock.dialog.UnlockSuccessDialog;
import com.ut.module_lock.entity.NavItem;
import com.ut.module_lock.icons.LockIcons;
import com.ut.module_lock.utils.LockBlackListSync;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.LockDetailVM1;
import com.ut.module_lock.viewmodel.ReportViewModel;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reached through ARouter with an extra_lock_key parcelable; onCreate reads that extra and most
 * methods dereference the key without a null check.
 */
@Route(path = "/lock/detail1")
public class LockDetailActivity1 extends BaseActivity {
    private ActivityLockDetail1Binding binding;
    private LockDetailVM1 viewModel;

    /**
     * paused is true between onPause and onResume, and the dialog methods return early while it is
     * set. restartBle is set when the user asks to restart Bluetooth; it blocks automatic opening,
     * lets the state receiver schedule re-enabling, and is cleared by the enable-Bluetooth result.
     */
    private boolean paused, restartBle;
    private LockKey lockKey;
    /**
     * Cleared when the key turns invalid, Bluetooth enabling is refused, a permission is denied or
     * a location/permission prompt is dismissed. autoOpenLock requires it, while a manual click
     * through openLock does not check it.
     */
    private AtomicBoolean openEnabled = new AtomicBoolean(true);
    /**
     * Arms automatic opening: tryAutoOpen only runs autoOpenLock when this is already true, so the
     * first call after it is cleared in onCreate merely sets it.
     */
    private AtomicBoolean autoOpenTried = new AtomicBoolean(false);
    /**
     * True from the start of a manual open until the callback reports success, finish or error;
     * while set, refreshUi leaves the button state alone so the opening animation is not replaced.
     */
    private AtomicBoolean opening = new AtomicBoolean(false);
    /**
     * Time in milliseconds of the last click accepted by isClickAllowed; rejected clicks leave it
     * unchanged.
     */
    private long lastClickTime;
    /**
     * The most recently shown dialog, kept so onPause and onDestroy can dismiss it and so dialog
     * button handlers can close it.
     */
    private BaseDialog currentDialog;
    /**
     * Items currently shown in the page menu; buildNavItems replaces the contents, and
     * checkFailureReport may append a failure-report item later from its asynchronous result.
     */
    private List<NavItem> navItems = new ArrayList<>();
    /**
     * Firmware check started in onResume; stopOpenProcess disposes it so a late result cannot open
     * the update dialog after the user has left.
     */
    private Disposable versionSubscription = null;
    /**
     * Whether the current or last open attempt is automatic. openLock stores it before its
     * precondition checks, so the permission and Bluetooth result handlers retry in the same mode,
     * and the error handler reads it to keep automatic failures silent.
     */
    private boolean autoOpen = false;
    /**
     * Set by stopOpenProcess and cleared by autoOpenLock; while true, a key update does not start
     * an automatic open.
     */
    private boolean leaving = false;

    /**
     * Runs once the debounced LiveData for this lock's MAC settles. A null emission keeps the
     * current key but marks it deleted, so the screen renders it as invalid; a non-null one
     * replaces the field. After the UI refresh, an invalid key disables and cancels opening, and a
     * valid key re-enables it and, unless the user is leaving, may start an automatic open.
     */
    private DebounceLiveDataObserver<LockKey> lockKeyObserver = new DebounceLiveDataObserver<LockKey>() {
        @Override
        public void onDebounced(LockKey lockKey) {
            Logger.log("----------lockKey=" + lockKey);
            if (lockKey == null) {
                LockDetailActivity1.this.lockKey.setKeyStatus(EnumCollection.KeyStatus.HAS_DELETE.ordinal());
            } else {
                LockDetailActivity1.this.lockKey = lockKey;
            }
            refreshLockInfo();
            refreshUi();
            if (!LockDetailActivity1.this.lockKey.isKeyValid()) {
                openEnabled.set(false);
                stopOpenProcess();
            } else {
                openEnabled.set(true);
                if (!leaving) {
                    tryAutoOpen();
                }
            }
        }
    };

    /**
     * Produces the page-menu cells that render each NavItem in the item_navi layout.
     */
    private ViewHolderFactory navAdapter = new ViewHolderFactory() {
        @Override
        public int getViewType() {
            return R.layout.item_navi;
        }


        @Override
        public AbstractHolder createHolder(View view) {
            return new AbstractHolder<NavItem>(view) {
                // Overrides the cell's layout params with full width and a fixed 75 dp height,
                // centered, because the cell width in this grid differs from the layout's own.
                @Override
                protected void initView(View view) {
                    //navigation 按钮由于宽度变了，所以要重新设置视图的layoutparam
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(LockDetailActivity1.this.getBaseContext(), 75.0f));
                    params.gravity = Gravity.CENTER;
                    view.setLayoutParams(params);
                }

                // Sets title and icon, then decides clickability from the key state.
                // ImageView.setAlpha(int) takes 0 to 255, so 128 shows the icon at about half
                // opacity.
                @Override
                public void bindData(final RecyclerView.ViewHolder holder, final NavItem data, int position) {
                    TextView tv_function = (TextView) holder.itemView.findViewById(R.id.function_tv);
                    LinearLayout ll_navi = (LinearLayout) holder.itemView.findViewById(R.id.ll_navi);
                    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_icon);

                    // 依照钥匙状态设置不同item项
                    tv_function.setText(data.title);
                    Glide.with(LockDetailActivity1.this).load(data.iconRes).into(imageView);
                    if (!lockKey.isKeyValid()) {
                        imageView.setAlpha(128);
                        // The settings item is recognised by comparing its title with the
                        // localized settings string. With an invalid key every other item is
                        // disabled, and a deleted key disables the settings item too; otherwise
                        // settings stays clickable so the user can still reach it.
                        if (!getString(R.string.lock_setting).equals(data.title) || lockKey.getKeyStatus() == EnumCollection.KeyStatus.HAS_DELETE.ordinal()) {
                            ll_navi.setEnabled(false);
                        } else {
                            imageView.setAlpha(255);
                            ll_navi.setFocusable(true);
                            ll_navi.setOnClickListener(view -> {
                                if (data.action != null) {
                                    data.action.invoke();
                                }
                            });
                        }
                    } else {
                        // With a valid key only NORMAL status enables the item; clicks then pass
                        // through ClickThrottle before the action runs.
                        if (lockKey.getKeyStatus() == EnumCollection.KeyStatus.NORMAL.ordinal()) {
                            imageView.setAlpha(255);
                            ll_navi.setEnabled(true);
                            ll_navi.setFocusable(true);
                            ll_navi.setOnClickListener(view -> {
                                if (data.action != null) {
                                    if (!ClickThrottle.shouldAllowClick())
                                        return;
                                    data.action.invoke();
                                }
                            });
                        }
                    }
                }
            };
        }
    };

    /**
     * Only the fully-off state matters, and only after the user chose to restart Bluetooth: it
     * waits 3000 ms on the icon view, then reconnectRunnable asks the system to switch Bluetooth
     * back on.
     */
    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:    //完全关闭，可以操作了
                        if (restartBle) {
                            binding.ivLockIcon.postDelayed(reconnectRunnable, 3000);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Opens the device-key list filtered by the given key type ordinal, then cancels any unlock in
     * progress because this screen is being left.
     */
    private void navigateDeviceKeyList(int deviceKeyType) {
        ARouter.getInstance().build("/lock/deviceKeyList")
                .withParcelable("extra_lock_key", lockKey)
                .withInt("lock_type", deviceKeyType).navigation();
        stopOpenProcess();
    }

    /**
     * Opens grade authorization for this key and cancels any unlock in progress.
     */
    private void navigateGradeAuth() {
        ARouter.getInstance().build("/lock/gradeAuth")
                .withParcelable("lock_key", lockKey)
                .navigation();
        stopOpenProcess();
    }

    /**
     * Opens cylinder management for this key and cancels any unlock in progress.
     */
    private void navigateManageCylinderLock() {
        ARouter.getInstance().build("/lock/manageCylinderLock")
                .withParcelable("lock_key", lockKey)
                .navigation();
        stopOpenProcess();
    }

    /**
     * Opens automatically only when every condition holds: the user is admin or authorized,
     * canOpen equals 1, the key status is valid, openEnabled is set, the 100 ms click guard passes
     * and no Bluetooth restart is pending. All conditions are evaluated before the test, so
     * isClickAllowed records a click time on each call even when another condition fails. Clearing
     * leaving first lets later key updates trigger automatic opening again.
     */
    private void autoOpenLock() {
        //自动打开锁队列处理
        leaving = false;
        boolean normalUser = isNormalUser();
        boolean canOpen = lockKey.getCanOpen() == 1;
        boolean validKey = EnumCollection.KeyStatus.isKeyValid(lockKey.getKeyStatus());
        boolean enabled = openEnabled.get();
        boolean canClick = isClickAllowed();
        boolean flag = !normalUser && canOpen && validKey && enabled && canClick && !restartBle; //决定是否开门
        Logger.log("--------autoOpen----toOpenLock----");
        if (flag) {
            Logger.log("--------autoOpen----toOpenLock----");
            openLock(true);
        }
    }


    /**
     * Example: after onCreate clears the flag, the first call only sets it and opens nothing; the
     * second and every later call runs autoOpenLock, whose own checks still decide whether to
     * open.
     */
    private void tryAutoOpen() {
        if (autoOpenTried.get())
            autoOpenLock();
        autoOpenTried.set(true);
    }

    /**
     * Opens the lock association screen and cancels any unlock in progress.
     */
    private void navigateLockAssociation() {
        ARouter.getInstance().build("/lock/lockAssociation")
                .withParcelable("extra_lock_key", lockKey)
                .navigation();
        stopOpenProcess();
    }

    /**
     * States: 0 disabled, 1 idle, 2 opening (animation and Bluetooth icon), 3 panel lock (button
     * shown but not clickable). Any other value changes nothing, and a missing key skips the
     * update.
     */
    private void updateButtonState(int whichState) {
        if (lockKey == null)
            return;
        switch (whichState) {
            case 1: //idle
                binding.layoutOpening.setVisibility(View.GONE);
                binding.btnOpenLock.setClickable(true);
                // The manager colour is the default; AUTH and NORMAL user types override it, so
                // any other user type keeps the manager colour.
                int idleColorRes = getResources().getColor(R.color.color_lock_manager);
                if (lockKey.getUserType() == EnumCollection.UserType.AUTH.ordinal()) {
                    idleColorRes = getResources().getColor(R.color.color_lock_auth);
                } else if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    idleColorRes = getResources().getColor(R.color.color_lock_normal);
                }
                binding.btnOpenLock.setUserColor(idleColorRes);
                updateLockIcon(false);
                break;
            case 2: //opening
                binding.layoutOpening.setVisibility(View.VISIBLE);
                binding.btnOpenLock.setClickable(false);
                binding.btnOpenLock.startAnimation();
                updateLockIcon(true);
                break;
            case 3: //panel
                binding.layoutOpening.setVisibility(View.GONE);
                binding.btnOpenLock.setNoCliek(getResources().getColor(R.color.color_lock_manager));
                binding.btnOpenLock.setClickable(false);
                updateLockIcon(false);
                break;
            case 0:
                binding.layoutOpening.setVisibility(View.GONE);
                binding.btnOpenLock.setDisabled();
                binding.btnOpenLock.setClickable(false);
                updateLockIcon(false);
                break;
        }
    }

    /**
     * Passes the MAC, user type and whole key to the send-key screen; unlike most other
     * navigations here, it leaves the open process running.
     */
    private void navigateSendKey() {
        ARouter.getInstance().build("/base/sendKey")
                .withString("extra_lock_sendkey",
                        lockKey.getMac())
                .withInt("extra_lock_sendkey_usertype",
                        lockKey.getUserType())
                .withParcelable("extra_lock_key", lockKey).navigation();
    }

    /**
     * Queries failure reports for this lock id; when at least one exists, a failure-report item is
     * appended to the grid, unless navItems already contains an equal item, and the grid is
     * redrawn.
     */
    private void checkFailureReport() {
        final ReportViewModel reportViewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        reportViewModel.getFailures(lockKey.getId(), result -> {
            if (result.isSuccess() && result.data != null && result.data.size() > 0) {
                NavItem item = new NavItem(getString(R.string.lock_report_fail), R.mipmap.ic_detail_error, () ->
                        ARouter.getInstance()
                                .build("/lock/failureReporting")
                                .withParcelable("lock_key", lockKey).navigation());
                if (!navItems.contains(item)) {
                    navItems.add(item);
                    refreshNavGrid();
                }
            }
        });
    }

    private void navigateTempPassword() {
        ARouter.getInstance().build("/lock/lockTempPassword")
                .withParcelable("extra_lock_key", lockKey)
                .navigation();
    }

    /**
     * Starts the firmware check, observed on the main thread. Every branch except the update
     * choice ends in tryAutoOpen, so automatic opening continues whether the check fails, the
     * screen is paused or the user declines.
     */
    private void checkLockVersion() {
        versionSubscription = viewModel.checkFirmwareUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe(
                bleResults -> {
                    if (paused) {
                        tryAutoOpen();
                        return;
                    }
                    CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                    dialog.setMessageText(getString(R.string.lock_detail_update_tip));
                    dialog.setPositiveButtonText(getString(R.string.no));
                    dialog.setNegativeButtonText(getString(R.string.yes));
                    dialog.setPositiveListener(view -> {
                        //以后不再提示，需要增加一个字段去记录
                        UserPreferences.getInstance(LockDetailActivity1.this).putString("lock_version_not_update_presufix" + lockKey.getMac(),
                                new Gson().toJson(bleResults.getData(), new FirmwareListTypeToken(LockDetailActivity1.this).getType()));
                        tryAutoOpen();
                    });
                    dialog.setNegativeListener(view -> navigateFirmwareUpdate());//跳转升级的界面
                    currentDialog = dialog;
                    dialog.show();
                }, throwable -> {
                    tryAutoOpen();
                });
    }

    /**
     * Offered when a location service is needed: dismissing disables automatic opening, and
     * confirming opens the system location settings with request code 0, which onActivityResult
     * does not handle.
     */
    private void showLocationSourceDialog() {
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.lock_gps_open_tips));
        dialog.setPositiveListener(view -> openEnabled.set(false));
        dialog.setNegativeListener(view -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0));
        dialog.show();
    }

    /**
     * Shows a button-less reset notice and reports the event for this MAC; while paused it returns
     * early, so the event is not reported either.
     */
    private void showResetDialog() {
        if (paused)
            return;
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
        dialog.hideButtons();
        currentDialog = dialog;
        dialog.show();
        LockSyncHelper.reportLockEvent(lockKey.getMac());
    }

    /**
     * Pairs with unregisterBluetoothReceiver in onDestroy; only ACTION_STATE_CHANGED is delivered.
     */
    private void registerBluetoothReceiver() {
        //注册监听蓝牙开关
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Disposes a pending firmware check, marks the user as leaving so key updates stop triggering
     * automatic opening, and cancels the view model's open.
     */
    private void stopOpenProcess() {
        if (versionSubscription != null && !versionSubscription.isDisposed())
            versionSubscription.dispose();
        leaving = true;
        viewModel.cancelOpen();
    }

    /**
     * Fills the key's display strings from resource arrays before handing it to the view model and
     * the binding, so bound views show localized text for status, lock type, key type and battery.
     */
    private void refreshLockInfo() {
        if (lockKey == null)
            return;
        lockKey.setStatusStr(getResources().getStringArray(R.array.key_status));
        lockKey.setLockTypeStr(getResources().getStringArray(R.array.lock_type));
        lockKey.setKeyTypeStr(getResources().getStringArray(R.array.key_type));
        lockKey.setElectricityStr();

        Logger.log(lockKey.toString());
        viewModel.setLockKey(lockKey);
        binding.setLockKey(lockKey);
    }

    /**
     * App type 2 hides the optional section; this runs only in onCreate, so later key updates do
     * not change it.
     */
    private void hideForAppType() {
        if (lockKey.getAppType() == 2) {
            binding.layoutOptional.setVisibility(View.GONE);
        }
    }

    /**
     * Priority order: a panel lock always shows the panel state, then an invalid key shows
     * disabled, then a manual open in progress shows opening, otherwise idle. Automatic opens
     * never show the opening state. The method is synchronized because it is called from the open
     * callback as well as from UI refreshes.
     */
    private synchronized void refreshOpenState() {
        if (lockKey == null)
            return;
        if (LockTypeUtils.isPanelLock(lockKey.getType()))
            updateButtonState(3);
        else if (!lockKey.isKeyValid())
            updateButtonState(0);
        else if (viewModel.isOpening() && !autoOpen)
            updateButtonState(2);
        else
            updateButtonState(1);
    }


    /**
     * A method is used to checking whether user clicking too fast
     */
    private synchronized boolean isClickAllowed() {
        // Example: a click accepted at 1000 ms stores 1000; a call at 1050 ms returns false and
        // keeps 1000; a call at 1100 ms is accepted because 100 is not below 100.
        boolean rs;
        long ct = System.currentTimeMillis();
        if (ct - lastClickTime < 100) {
            rs = false;
        } else {
            lastClickTime = ct;
            rs = true;
        }
        return rs;
    }

    /**
     * Opening shows the Bluetooth icon. Otherwise the icon comes from the per-type map, and types
     * missing from the map get the pad-lock icon. Invalid keys are drawn at 40% opacity.
     */
    private void updateLockIcon(boolean isOpening) {
        if (lockKey == null)
            return;
        int drawableIdRes = R.mipmap.icon_detail_center_pad_lock;
        if (isOpening) {
            drawableIdRes = R.mipmap.icon_detail_center_bluetooth;
        } else {
            Integer res = LockIcons.detailIcons.get(lockKey.getType());
            if (res != null) {
                drawableIdRes = res;
            }
        }
        binding.ivLockIcon.setImageResource(drawableIdRes);
        if (lockKey.isKeyValid()) {
            binding.ivLockIcon.setAlpha(1.0f);
        } else {
            binding.ivLockIcon.setAlpha(0.4f);
        }
    }

    /**
     * True only on special ROMs with GPS off and Android 6.0 or newer; openLock then asks the user
     * to enable location before scanning.
     */
    private boolean needsLocationPermission() {
        return RomUtils.isSpecialRom()
                && !DeviceUtils.isGpsEnabled(this)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * opening is set only for manual opens, so refreshOpenState runs for automatic ones, where it
     * never shows the opening state.
     */
    private void refreshUi() {
        updateNameEditIcon();
        if (!opening.get())
            refreshOpenState();
        updateOpenVisibility();
        buildNavItems();
    }

    /**
     * The name is editable for admin and authorized users unless the lock is type C, or the user
     * is authorized and the lock is industry-managed. In every other case the edit icon is removed
     * and the view disabled.
     */
    private void updateNameEditIcon() {
        if (!isNormalUser()) {
            Drawable mDrawable;
            if ((lockKey.getUserType() != EnumCollection.UserType.AUTH.ordinal()
                    || !LockTypeUtils.isIndustryManageLock(lockKey.getType()))
                    && !LockTypeUtils.isTypeCLock(lockKey.getType())) {
                mDrawable = getDrawable(R.mipmap.ic_edit_name);
                // setCompoundDrawables draws with the drawable's current bounds, so they must be
                // set to its size first or the icon would not appear.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                binding.tvLockName.setCompoundDrawables(null, null, mDrawable, null);
                binding.tvLockName.setEnabled(true);
            } else {
                binding.tvLockName.setEnabled(false);
                binding.tvLockName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            binding.tvLockName.setEnabled(false);
            binding.tvLockName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Both buttons store false under the calibration flag key so the tip is not repeated;
     * confirming also opens the calibration screen for this key. The dialog cannot be cancelled by
     * back or outside touch.
     */
    private void showCalibrationDialog() {
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.string_no_calibrate_tip));
        dialog.setPositiveButtonText(getString(R.string.no));
        dialog.setNegativeButtonText(getString(R.string.yes));
        dialog.setPositiveListener(view -> {
            //以后不再提示，需要增加一个字段去记录
            UserPreferences.getInstance(getApplicationContext()).
                    putBoolean("lock_calibrated_status_presufix", false);
        });
        dialog.setNegativeListener(view -> {
            //以后不再提示，需要增加一个字段去记录
            UserPreferences.getInstance(getApplicationContext()).
                    putBoolean("lock_calibrated_status_presufix", false);
            // 跳转校准的界面
            ARouter.getInstance()
                    .build("/lock/lockCalibration")
                    .withParcelable("lock_key", lockKey)
                    .navigation(this);
        });
        currentDialog = dialog;
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    /**
     * 根据不同的权限展示不同的按钮内容，同时保证每个item点击逻辑处理之前是不会变的
     */
    private void buildNavItems() {
        // Items are built into a fresh list and copied into navItems only at the end, so each
        // click action is a lambda fixed at build time that reads the current lockKey field when
        // invoked.
        List<NavItem> adapterData = new ArrayList<>();

        //1.按钮内容解析
        NavItem sendKey = new NavItem(getString(R.string.send_key), R.mipmap.ic_detail_sendkey, () -> navigateSendKey());
        NavItem bleKey = new NavItem(getString(R.string.func_key_ble), R.mipmap.ic_detail_bluetooth, () -> navigateKeyManager());
        NavItem fingerKey = new NavItem(getString(R.string.tab_text_finger), R.mipmap.ic_detail_finger, () -> navigateDeviceKeyList(EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()));
        NavItem passwordKey = new NavItem(getString(R.string.tab_text_pwd), R.mipmap.ic_detail_password, () -> navigateDeviceKeyList(EnumCollection.DeviceKeyType.PASSWORD.ordinal()));
        NavItem icKey = new NavItem(getString(R.string.tab_text_ic), R.mipmap.ic_detail_iccard, () -> navigateDeviceKeyList(EnumCollection.DeviceKeyType.ICCARD.ordinal()));
        NavItem electkroKey = new NavItem(getString(R.string.tab_text_key), R.mipmap.ic_detail_electorkey, () -> navigateDeviceKeyList(EnumCollection.DeviceKeyType.ELECTRONICKEY.ordinal()));
        NavItem gradeAuth = new NavItem(getString(R.string.tab_text_grade), R.mipmap.ic_detail_grade, () -> navigateGradeAuth());
        NavItem recordItem = new NavItem(getString(R.string.lock_operation_record), R.mipmap.ic_detail_record, () -> navigateOperationRecord());
        NavItem cylinderManage = new NavItem(getString(R.string.cylinder_manage), R.mipmap.ic_detail_industry, () -> navigateManageCylinderLock());
        NavItem lockLink = new NavItem(getString(R.string.string_panel_manage), R.mipmap.ic_detail_panel_manage, () -> navigateLockAssociation());
        NavItem temppassword = new NavItem(getString(R.string.string_temp_pwd), R.mipmap.ic_detail_temp_password, () -> navigateTempPassword());

        //2.按钮布局内容
        //2.1按钮权限限制 --公共
        if (!isNormalUser() && lockKey.getAppType() != 2 && !LockTypeUtils.isPanelLock(lockKey.getType())) { //非普通用户（管理员，授权用户）、appType 不为 2 且非面板锁才允许发送钥匙
            adapterData.add(sendKey);
            adapterData.add(bleKey);
        }

        //2.2按钮权限限制 --智能锁，分类权限
        if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()){ //非普通用户
            if (LockTypeUtils.isSmartLock(lockKey.getType())) {//只在智能锁中出现
                adapterData.add(fingerKey);
                adapterData.add(passwordKey);
                adapterData.add(icKey);
                adapterData.add(electkroKey);
            }else if (EnumCollection.LockType.MOBILEPANELA.getType() == lockKey.getType()){
                //面板锁，根据其中分类进行权限设置
                adapterData.add(passwordKey);
            }else if (EnumCollection.LockType.MOBILEPANELB.getType() == lockKey.getType()){
                adapterData.add(fingerKey);
                adapterData.add(passwordKey);
            }else if (EnumCollection.LockType.RECESSEDPANELA.getType() == lockKey.getType()){
                adapterData.add(passwordKey);
                adapterData.add(icKey);
            }else if (EnumCollection.LockType.RECESSEDPANELB.getType() == lockKey.getType()){
                adapterData.add(fingerKey);
                adapterData.add(passwordKey);
                adapterData.add(icKey);
            }else if (LockTypeUtils.isGlassLock(lockKey.getType())){
                adapterData.add(passwordKey);
                adapterData.add(icKey);
            }else if (LockTypeUtils.isHuangDingLock(this.lockKey.getType()) || LockTypeUtils.isApartmentLock(this.lockKey.getType())){
                adapterData.add(fingerKey);
                adapterData.add(passwordKey);
                adapterData.add(icKey);
            } else if (LockTypeUtils.isIndoorLock(lockKey.getType())) {
                //需要解析内部的字符串
                String classifyTypes = lockKey.getClassifyKeyTypes();
                // Only a comma-separated list is parsed; each entry is compared with the decimal
                // ordinal of a device key type. Example: "0,1" adds the items whose ordinals are 0
                // and 1, in that order. A value without a comma adds no device-key items, and
                // unknown entries are ignored.
                if (classifyTypes != null){//防止分类出错导致分配失败
                    if (classifyTypes.contains(",")){
                        String[] strings = classifyTypes.split(",");
                        for (String classify:strings){
                            if (classify.equals(String.valueOf(EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()))){
                                adapterData.add(fingerKey);
                            }else if (classify.equals(String.valueOf(EnumCollection.DeviceKeyType.PASSWORD.ordinal()))){
                                adapterData.add(passwordKey);
                            }else if (classify.equals(String.valueOf(EnumCollection.DeviceKeyType.ELECTRONICKEY.ordinal()))){
                                adapterData.add(electkroKey);
                            }else if (classify.equals(String.valueOf(EnumCollection.DeviceKeyType.ICCARD.ordinal()))){
                                adapterData.add(icKey);
                            }
                        }
                    }
                }
                //管理员在室内锁的情况下才有等级授权
                if (lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal()) {
                    adapterData.add(gradeAuth);
                }
            }
        }
        // 公共部分与分类权限
        if (LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType())) {
            adapterData.add(cylinderManage);
        }
        // The association item appears only for admins on auto or outdoor locks.
        if ((LockTypeUtils.isAutoLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType()))
                &&  EnumCollection.UserType.ADMIN.ordinal() ==  lockKey.getUserType()) {
            adapterData.add(lockLink);
        }
        // Exactly one of these is always added: panel locks get temporary passwords instead of
        // operation records.
        if (!LockTypeUtils.isPanelLock(lockKey.getType())) {
            adapterData.add(recordItem);
        }else {
            adapterData.add(temppassword);
        }
        navItems.clear();
        navItems.addAll(adapterData);
        // On phones the menu is limited to one row; tablets keep the menu's default row count.
        if (!DeviceUtils.isTablet(getBaseContext())) {
            binding.pageMenu.setRowCount(1);
        }
        refreshNavGrid();
        // The failure check runs after the rebuild because clearing navItems drops any failure
        // item added earlier.
        checkFailureReport();
    }

    /**
     * 判断用户是否是普通用户
     * 要求，三种用户的功能区别，尤其是按钮区别
     */

    private boolean isNormalUser(){
        // Any user type other than ADMIN or AUTH, including unexpected values, counts as a normal
        // user.
        if (lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal() ||
                lockKey.getUserType() == EnumCollection.UserType.AUTH.ordinal()){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Each failed precondition stops the attempt. The permission and Bluetooth requests use codes
     * 10001 and 10002, and their result handlers call openLock again with the stored autoOpen. The
     * order matters: location services, Bluetooth support, location permission, Bluetooth enabled,
     * then key validity and the industry-lock inner list.
     */
    private void openLock(boolean autoOpen) {
        this.autoOpen = autoOpen;
        if (needsLocationPermission()) {
            showLocationSourceDialog();
            return;
        }
        if (!CloudLockManager.getInstance(this).isBleSupported()) {
            ToastUtils.show(getApplicationContext(), getString(R.string.lock_tip_ble_not_support));
            return;
        }
        if (!CloudLockManager.getInstance(this).hasLocationPermissions()) {
            CloudLockManager.getInstance(getApplicationContext()).requestPermissions(this, 10001);
            return;
        }
        if (!CloudLockManager.getInstance(this).isBluetoothEnabled()) {
            CloudLockManager.getInstance(getApplicationContext()).enableBluetooth(this, 10002);
            return;
        }
        // Admins may attempt opening even with an invalid key; other users get a toast.
        if (lockKey.getUserType() != EnumCollection.UserType.ADMIN.ordinal() && !lockKey.isKeyValid()) {
            ToastUtils.show(getApplicationContext(), getString(R.string.lock_open_lock_invaild_tips));
            return;
        }

        if ((LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType()))){
            // An admin on an industry or type C lock with no inner locks bound sees a dialog
            // instead of an open attempt.
            if (lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal() && (lockKey.getInnerList() == null || lockKey.getInnerList().size() == 0)){
                EmptyIndustryDialog dialog = new EmptyIndustryDialog(this, false);
                dialog.setCancelable(true);
                dialog.show();
                return;
            }
        }
        // Only manual opens switch the button to the opening state; automatic attempts run without
        // the animation.
        if (!autoOpen) {
            opening.set(true);
            updateButtonState(2);
        }
        viewModel.startOpen(autoOpen, new LockDetailVM1.OpenCallback() {
            // Matches only command type 1001 with error codes -102 or 257; onError treats these
            // like the permission error.
            private boolean isRetryableError(RxUnilinkManager.BleOperateExection error) {
                return error != null && error.getCmdType() == 1001 && (error.getErrorCode() == -102 || error.getErrorCode() == 257);
            }

            // Maps specific error codes to a toast or the cylinder reset dialog and returns true
            // when it handled the code; null or any other code returns false, so the caller falls
            // back to a generic message.
            private boolean handleKnownError(RxUnilinkManager.BleOperateExection error) {
                if (error == null) return false;
                if (error.getErrorCode() == 2008) {
                    ToastUtils.show(getApplicationContext(), error.getMessage());
                    return true;
                }else if (error.getErrorCode() == 2004) {
                    ToastUtils.show(getApplicationContext(), getApplication().getString(R.string.lock_tip_ble_unlock_failed));
                    return true;
                }else if (error.getErrorCode() == 2005) {
                    if (lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal()){
                        ToastUtils.show(getApplicationContext(), getApplication().getString(R.string.tip_error_please_bind_the_lock_cylinder_first));
                    }else {
                        ToastUtils.show(getApplicationContext(), getApplication().getString(R.string.tip_error_check_industry_lock_failed_no_bind));
                    }
                    return true;
                }else if (error.getErrorCode() == 2006) {
                    ToastUtils.show(getApplicationContext(), getApplication().getString(R.string.tip_error_check_industry_lock_failed_other_bind));
                    return true;
                }else if (error.getErrorCode() == 2007) {
                    ToastUtils.show(getApplicationContext(), getApplication().getString(R.string.tip_error_check_industry_lock_failed_no_auth));
                    return true;
                }else if (error.getErrorCode() == 19) {
                    showCylinderResetDialog();
                    return true;
                }
                return false;
            }

            // Non-Bluetooth failures such as network exceptions become null here, and every helper
            // below returns false for null.
            private RxUnilinkManager.BleOperateExection toBleException(Throwable e) {
                return (e instanceof RxUnilinkManager.BleOperateExection) ? (RxUnilinkManager.BleOperateExection) e : null;
            }

            // Matches command types 1020 or 1000 with error codes 15 or 16; onError answers with
            // the update dialog.
            private boolean isConnectError(RxUnilinkManager.BleOperateExection error) {
                return error != null
                        && ((error.getCmdType() == 1020 || error.getCmdType() == 1000)
                        && (error.getErrorCode() == 15 || error.getErrorCode() == 16));
            }

            private boolean isBleNotFound(RxUnilinkManager.BleOperateExection error) {
                return error != null && error.getCmdType() == 1000 && error.getErrorCode() == -101;
            }

            private boolean isPermissionError(RxUnilinkManager.BleOperateExection error) {
                return error != null && error.getCmdType() == 1000 && error.getErrorCode() == 2002;
            }

            // Skipped while paused. Cancelling keeps the inner-lock list. Deleting fetches the
            // inner lock status, toasts the returned message and, on success, removes the view
            // model's current industry lock entry from the key's inner list.
            private void showCylinderResetDialog() {
                if (paused)
                    return;
                CustomerAlertDialog dialog = new CustomerAlertDialog(LockDetailActivity1.this, false);
                dialog.setMessageText(getString(R.string.tip_error_dialog_lock_cylinder_reseted));
                dialog.setNegativeButtonText(getString(R.string.lock_delete));
                dialog.setPositiveListener(view -> {
                });//取消删除，不删除锁的列表
                dialog.setNegativeListener(view -> {
                    //删除锁列表
                    viewModel.fetchInnerLockStatus()
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(bleResults -> {
                        ToastUtils.show(getApplicationContext(), bleResults.getMsg());
                        if (bleResults.isSuccess()) {//删除列表中的锁
                            if (viewModel.industryLockMsg != null){
                                viewModel.getLockKey().getInnerList().remove(viewModel.industryLockMsg);
                            }
                        }
                    }, new ErrorConsumer());
                    // The dialog is dismissed right away, without waiting for the fetch result.
                    currentDialog.dismiss();
                });
                currentDialog = dialog;
                currentDialog.show();
            }

            // This callback is treated as a successful unlock: it clears opening and shows the
            // success feedback, which may chain the next automatic attempt.
            @Override
            public void onStart() {
                Logger.log("@@@@@@@OpenLock onSuccess");
                opening.set(false);
                showUnlockSuccess();
            }

            // Clears opening and recomputes the button, returning it from the opening state to
            // idle or disabled.
            @Override
            public void onFinish() {
                opening.set(false);
                refreshOpenState();
            }

            // Branches are tested in order and the first match wins. Reset, connect, calibration,
            // grade-permission, code 2003 and handled known errors end here, while not-found,
            // retryable and unmatched errors may chain another automatic attempt. Manual attempts
            // get dialogs or toasts; automatic ones mostly stay silent.
            @Override
            public void onError(Throwable error) {
                opening.set(false);
                Logger.log("@@@@@@@OpenLock error" + error.toString());
                RxUnilinkManager.BleOperateExection bleException = toBleException(error);
                if (bleException != null && bleException.getCmdType() == 1000 && bleException.getErrorCode() == 2001) {//锁被重置了
                    showResetDialog();
                } else if (isPermissionError(bleException) || isRetryableError(bleException)) {
                    // A manual attempt offers a Bluetooth restart; an automatic one just tries
                    // again through tryAutoOpen.
                    if (!LockDetailActivity1.this.autoOpen)
                        showReconnectDialog();
                    else
                        tryAutoOpen();
                } else if (isConnectError(bleException)) {
                    showUpdateDialog();
                } else if (bleException != null && bleException.getErrorCode() == 28) {
                    ToastUtils.show(getApplication(), getApplication().getString(R.string.string_open_lock_error_in_grade_no_permiss));
                } else if (bleException != null && bleException.getErrorCode() == 30){
                    showCalibrationDialog();
                }else if (isBleNotFound(bleException)) {//搜索不到蓝牙
                    if (!LockDetailActivity1.this.autoOpen)
                        ToastUtils.show(getApplication(), getApplication().getString(R.string.lock_tip_ble_not_finded));
                    tryAutoOpen();
                } else if (bleException != null && bleException.getErrorCode() == 2003) {
                    ToastUtils.show(getApplication(), bleException.getMessage());
                } else if (!handleKnownError(bleException)) {
                    if (!LockDetailActivity1.this.autoOpen) {
                        if (error instanceof SocketTimeoutException)
                            ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(com.ut.base.R.string.base_connect_over_time));
                        else if (error instanceof ConnectException || error instanceof UnknownHostException) {
                            ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(com.ut.base.R.string.base_network_connect_fail));
                        } else
                            ToastUtils.show(getApplication(), getApplication().getString(R.string.lock_tip_ble_unlock_failed));
                    }
                    tryAutoOpen();
                }
            }
        });
    }

    private void navigateKeyManager() {
        ARouter.getInstance().build("/lock/keyManager")
                .withParcelable("lock_key", lockKey).navigation();
    }

    /**
     * Lock id must be a decimal string; Long.parseLong throws NumberFormatException otherwise.
     * Leaving for the records screen also cancels any unlock in progress.
     */
    private void navigateOperationRecord() {
        ARouter.getInstance().build("/lock/operationRecord")
                .withString("record_type",
                        "by_lock")
                .withParcelable("lock_key", lockKey)
                .withLong("lock_id", Long.parseLong(lockKey.getId()))
                .navigation();
        stopOpenProcess();
    }

    private void unregisterBluetoothReceiver() {
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * Posted by the Bluetooth receiver after the adapter turns off. It asks to enable Bluetooth
     * with code 10002, whose result clears restartBle and retries the open on success.
     */
    Runnable reconnectRunnable = () -> {
        hideLoading();
        CloudLockManager.getInstance(getApplicationContext()).enableBluetooth(
                LockDetailActivity1.this, 10002);
    };

    /**
     * The grid always uses 4 columns; the data is posted to the handler so the page menu is filled
     * after the current work on the main thread.
     */
    private void refreshNavGrid() {
        binding.pageMenu.setSpanCount(4);
        handler.post(() -> binding.pageMenu.setPageData(navItems, navAdapter));
    }

    /**
     * Plays the success sound even while paused. When paused, no dialog is shown and the next
     * automatic attempt is scheduled after 300 ms; otherwise closing the success dialog triggers
     * it.
     */
    private void showUnlockSuccess() {
        SoundVibrator.getInstance().play(0, true);
        if (paused) {
            binding.btnOpenLock.postDelayed(() -> tryAutoOpen(), 300);
            return;
        }
        // When the key is missing, the dialog falls back to the AUTH user type.
        UnlockSuccessDialog dialog = new UnlockSuccessDialog(LockDetailActivity1.this, false, lockKey != null ? lockKey.getUserType() : EnumCollection.UserType.AUTH.ordinal());
        dialog.setOnCloseListener(dialog1 -> tryAutoOpen());
        currentDialog = dialog;
        currentDialog.show();
    }

    /**
     * Normal users see different text and a confirm button that does not navigate; other users are
     * sent to the firmware update. The other button asks the lock manager to connect to this
     * lock's MAC again.
     */
    private void showUpdateDialog() {
        if (paused)
            return;
        int connectMsg = R.string.lock_update_dialog_tip2, updateText = R.string.mine_version_update_comfirm;
        if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
            connectMsg = R.string.lock_update_dialog_tip3;
            updateText = R.string.confirm;
        }
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.showTopView();
        dialog.setMessageText(getString(R.string.lock_update));
        dialog.setTitleText(getString(connectMsg));
        dialog.setNegativeButtonText(getString(updateText));
        dialog.showTopView();
        /* 判断当前用户是否是普通用户，如果是的话就不跳转 */
        dialog.setNegativeListener(view -> {
            if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal())
                navigateFirmwareUpdate();
        });
        dialog.setPositiveListener(view -> {
            if (lockKey != null) {
                CloudLockManager.getInstance(getApplicationContext()).connectDevice(lockKey.getMac());
            }
        });
        currentDialog = dialog;
        currentDialog.show();
    }

    /**
     * The open area is visible only when canOpen equals 1 and the user is admin or authorized.
     */
    private void updateOpenVisibility() {
        binding.layoutOpenLock.setVisibility(lockKey.getCanOpen() == 1 && !isNormalUser() ? View.VISIBLE : View.GONE);
    }

    /**
     * Skipped while paused. Choosing restart sets restartBle before disabling the adapter, so the
     * state receiver sees the flag when the off broadcast arrives and schedules re-enabling.
     */
    @SuppressLint("MissingPermission")
    private void showReconnectDialog() {
        if (paused)
            return;
        //请求蓝牙提示
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.lock_connect_timeout_error_tip));
        dialog.setNegativeButtonText(getString(R.string.restart_ble));
        dialog.setNegativeListener(view -> {
            restartBle = true;
            BluetoothAdapter.getDefaultAdapter().disable();
            currentDialog.dismiss();
        });
        dialog.hideButtons();
        currentDialog = dialog;
        currentDialog.show();
    }

    /**
     * observeForever is not bound to the activity lifecycle, so onDestroy must remove the observer
     * from the same MAC's LiveData.
     */
    private void observeLockKey() {
        viewModel.getLockKeyLiveData(lockKey.getMac()).observeForever(lockKeyObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                openLock(autoOpen);
            } else {
                LogUtils.logWithTag(LockDetailVM1.TAG, "BLEENABLECODE_fail");
                openEnabled.set(false);
            }
            if (restartBle) {
                restartBle = false;
            }
        } else if (requestCode == 1122) {
            if (data != null) {
                String newName = data.getStringExtra("edit_key_name");
                if (!TextUtils.isEmpty(newName)) {
                    viewModel.updateLockName(lockKey.getMac(), newName);
                }
            }
        }
    }

    /**
     * Builds the apply-again request from the key's name and MAC. Industry and type C locks also
     * pass a copy of their inner-lock list.
     */
    public void onApplyKeyAgain(View v) {
        NearScanLock bean = new NearScanLock();
        bean.setName(lockKey.getName());
        bean.setMac(lockKey.getMac());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_lock_key", lockKey);
        bundle.putParcelable("extra_key_data", bean);
        bundle.putInt("extra_key_type", lockKey.getRuleType());
        if (LockTypeUtils.isTypeCLock(lockKey.getType())
                || LockTypeUtils.isIndustryManageLock(lockKey.getType())) {
            bundle.putParcelableArrayList("extra_key_industrylockmsg", new ArrayList<>(lockKey.getInnerList()));
        }

        ApplyKeyActivity.start(this, bundle);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Leaving by back cancels opening and disconnects from the lock.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.log("======= detail onBackPressed");
        stopOpenProcess();
        viewModel.disconnectDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_detail1);
        viewModel = ViewModelProviders.of(this).get(LockDetailVM1.class);
        lockKey = getIntent().getParcelableExtra("extra_lock_key");

        setupReturnButton();
        hideForAppType();
        refreshLockInfo();
        refreshUi();
        observeLockKey();
        autoOpenTried.set(false);
        registerBluetoothReceiver();
        viewModel.scanAndOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.getLockKeyLiveData(lockKey.getMac()).removeObserver(lockKeyObserver);
        LogUtils.logMessage("mLockKeyObserver destroy");
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        binding.ivLockIcon.removeCallbacks(reconnectRunnable);
        unregisterBluetoothReceiver();
    }

    /**
     * Opens the name editor with request code 1122, whose result onActivityResult passes to the
     * view model.
     */
    public void onEditNameClick(View v) {
        ARouter.getInstance()
                .build("/lock/editKeyName")
                .withString("edit_name_title", getString(R.string.lock_name))
                .withString("name", lockKey.getName())
                .withInt("name_type", 1)
                .withString("mac", lockKey.getMac())
                .withInt("type", lockKey.getType())
                .navigation(this, 1122);
    }

    /**
     * Manual open: autoOpen is false, so the button animates and failures show messages.
     */
    public void onOpenLockClick(View v) {
        Logger.log("--------onOpenLockClick----toOpenLock----");
        openLock(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logWithTag(LockDetailVM1.TAG, "onPause");
        paused = true;
        refreshOpenState();
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.logWithTag(LockDetailVM1.TAG, "onRequestPermissionsResult 1");
        if (requestCode == 10001) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showPermissionSettingsDialog();
                        openEnabled.set(false);
                        LogUtils.logWithTag(LockDetailVM1.TAG, "onRequestPermissionsResult 2");
                        return;
                    }
                }
                LogUtils.logWithTag(LockDetailVM1.TAG, "toOpenLock 3");

                openLock(autoOpen);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        viewModel.refreshOpenState();
        checkLockVersion();
        LockBlackListSync.syncBlackList(lockKey);
    }


    /**
     * Opens lock settings and cancels any unlock in progress.
     */
    public void onSettingClick(View view) {
        ARouter.getInstance().build("/lock/lockSetting")
                .withParcelable("lock_key", lockKey).navigation();
        stopOpenProcess();
    }

    /**
     * 设置返回按钮
     */
    private void setupReturnButton() {
        // The return button appears only when the intent extra "return" is 1; it goes to the lock
        // main screen.
        int extraReturn = getIntent().getIntExtra("return", 0);
        if (extraReturn == 1) {
            binding.btnReturn.setVisibility(View.VISIBLE);
            binding.btnReturn.setOnClickListener(view -> ARouter.getInstance().build("/lock/lockmain").navigation());
        }
    }


    /**
     * Dismissing disables automatic opening; confirming opens this app's system details page so
     * the user can grant the location permission.
     */
    private void showPermissionSettingsDialog() {
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
        dialog.setMessageText(getString(R.string.lock_location_need_tips));
        dialog.setPositiveListener(view -> openEnabled.set(false));
        dialog.setNegativeListener(view -> {
            //设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
        currentDialog = dialog;
        currentDialog.show();
    }

    void navigateFirmwareUpdate() {
        // The update screen finds the lock by its own scan (which tells how the lock takes its
        // firmware), so this page lets go of it.
        stopOpenProcess();
        viewModel.disconnectDevice();
        ARouter.getInstance().build("/lock/update")
                .withParcelable("extra_lock_key", lockKey).navigation();
    }


}

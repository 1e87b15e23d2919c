/*
 * Shows the device keys of one lock, filtered by lock type, and tracks the Bluetooth link to that
 * lock in a status bar. onCreate reads the lock key and type from the intent and hands them to
 * DeviceKeyVM. It then observes the view model's LiveData: key lists go through refreshList into a
 * SimpleListAdapter, and status, reset, key-invalid and lock-key changes drive the status bar and
 * several dialogs. After the first non-empty list, later list updates are coalesced through a
 * Handler message. Web-reload and Bluetooth-state receivers live from onCreate to onDestroy, and
 * onResume/onPause reconnect the lock and toggle the view model's destroyed flag.
 */
package com.ut.module_lock.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.DebouncedItemClickListener;
import com.ut.base.common.SimpleListAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDeviceKeyListBinding;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.DeviceKeyVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.util.Logger;

import java.util.List;

@Route(path = "/lock/deviceKeyList")
public class DeviceKeyListActivity extends BaseActivity {

    /**
     * Stays true until a non-empty key list arrives; until then lists render at once, and
     * afterwards they go through the 50 ms handler delay.
     */
    private boolean isFirstLoad = true;
    /**
     * One lazily created dialog shared by the deauthorized and frozen cases, so repeated lock-key
     * updates reuse it instead of stacking new dialogs.
     */
    private CustomerAlertDialog alertDialog;
    /**
     * Set when the user taps the restart-Bluetooth button in the timeout dialog; bluetoothReceiver
     * reads it to re-enable Bluetooth once the adapter reports STATE_OFF.
     */
    private boolean reconnectPending;

    /**
     * Passed to the data binding in onCreate; its methods read the viewModel and lockKey fields,
     * so they only work after onCreate has assigned both.
     */
    public class ClickHandler {

        /**
         * 点击了加载按钮
         *
         * @param v
         */
        public void onReloadClick(View v) {
            // Starts a non-silent scan, unlike the silent scan that initButtons starts when the
            // screen opens.
            viewModel.setSilent(false);
            viewModel.loading.setValue(false);
            viewModel.startScan(lockKey.getType(), DeviceKeyListActivity.this);
        }

        /**
         * 点击了添加按钮
         *
         * @param v
         */
        public void onAddClick(View v) {
            // Without a network connection only a toast is shown; neither navigation nor scanning
            // happens.
            if(!NetworkUtils.isNetworkConnected(getBaseContext())) {
                ToastUtils.show(getBaseContext(), getApplication().getString(R.string.network_no_connect));
                return;
            }
            // Lock types other than panel or outdoor open the add screen with the type and key;
            // panel and outdoor types instead show loading and scan for the lock here.
            if (!LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                ARouter.getInstance()
                        .build("/lock/deviceKeyAdd")
                        .withInt("lock_type", lockType)
                        .withParcelable("extra_lock_key", lockKey)
                        .navigation();
            } else {
                viewModel.loading.setValue(true);
                viewModel.setSilent(false);
                viewModel.getLoadingLiveData().postValue(true);
                viewModel.startScan(lockKey.getType(), DeviceKeyListActivity.this);
            }
        }
    }

    private Handler handler;
    private SimpleListAdapter<DeviceKey> adapter;
    private ActivityDeviceKeyListBinding binding;
    private LockKey lockKey;
    private String[] deviceTypeNames;
    /**
     * Taken from the "lock_type" extra, default 0, and used as an index into deviceTypeNames, so
     * it must lie within that array's bounds.
     */
    private int lockType;//设备型号

    private DeviceKeyVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews. observeViewModel must run before initButtons,
        // because it creates the viewModel that initButtons scans with. initHandler must come
        // before any list observer can post to the handler.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_key_list);
        Intent intent = getIntent();
        lockKey = intent.getParcelableExtra("extra_lock_key");
        lockType = intent.getIntExtra("lock_type", 0);
        deviceTypeNames = getResources().getStringArray(R.array.deviceTypeName);
        binding.setListHandler(new ClickHandler());
        initHandler();
        initViews();
        observeViewModel();
        ActivityStack.getInstance().push(this);
        initButtons();
        initItemClick();
        registerWebReceiver();
        registerBluetoothReceiver();
    }

    // 0 connecting, 1 not connected, 2 getting, 3 acquired, 4 connected
    private void updateConnectState(int status) {
        // Each call first resets colors, enabled state and background to the connecting look, and
        // the matching branch overrides them. status must be 0 to 4, so that drawable is set
        // before setBounds.
        Drawable drawable = null;
        binding.titleText.setTextColor(getResources().getColor(R.color.gray6));
        binding.nameText.setTextColor(getResources().getColor(R.color.gray6));
        binding.titleText.setEnabled(false);
        binding.contentLayout.setBackgroundResource(R.mipmap.bg_device_key_connecting);
        if (status == 0) {
            binding.titleText.setText(R.string.lock_connectting);
            drawable = getResources().getDrawable(R.mipmap.ic_bluetooth_connect);
            binding.titleText.setBackgroundColor(getResources().getColor(R.color.color_connecting));
        } else if (status == 1) {
            binding.titleText.setText(R.string.lock_unConnected);
            binding.titleText.setTextColor(getResources().getColor(R.color.white));
            binding.nameText.setTextColor(getResources().getColor(R.color.white));
            // Only the not-connected state leaves the title text enabled; every other state keeps
            // it disabled.
            binding.titleText.setEnabled(true);
            drawable = getResources().getDrawable(R.mipmap.ic_bluetooth_close);
            binding.titleText.setBackgroundColor(getResources().getColor(R.color.color_no_connect));
            binding.contentLayout.setBackgroundResource(R.mipmap.bg_lock_key_add);
        } else if (status == 2) {
            binding.titleText.setText(R.string.lock_getting);
            drawable = getResources().getDrawable(R.mipmap.ic_bluetooth_connect);
            binding.titleText.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (status == 3) {
            binding.titleText.setText(R.string.lock_acquired);
            drawable = getResources().getDrawable(R.mipmap.ic_bluetooth_open);
            binding.contentLayout.setBackgroundResource(R.mipmap.bg_device_key_tip);
            binding.titleText.setBackgroundColor(getResources().getColor(R.color.color_connecting));
        } else if (status == 4) {
            binding.titleText.setText(R.string.lock_connnect);
            drawable = getResources().getDrawable(R.mipmap.ic_bluetooth_open);
            binding.contentLayout.setBackgroundResource(R.mipmap.bg_device_key_tip);
            binding.titleText.setBackgroundColor(getResources().getColor(R.color.color_connecting));
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; otherwise the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.titleText.setCompoundDrawables(drawable, null, null, null);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the looper of the creating thread, the main thread
        // here. Messages with what 101 carry a List<DeviceKey> in obj.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    LogUtils.logMessage("HANDLER_WHAT_REFRESHDATA:" + ((List<DeviceKey>) msg.obj).size());
                    refreshList((List<DeviceKey>) msg.obj);
                }
            }
        };
    }

    @SuppressLint("CheckResult")
    private void initItemClick() {
        // The tapped row's DeviceKey comes from the adapter, and the lock key is taken from the
        // view model rather than from the lockKey field.
        binding.deviceList.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                DeviceKey item = (DeviceKey) parent.getAdapter().getItem(position);
                ARouter.getInstance()
                        .build("/lock/devicekeyDetail")
                        .withParcelable("extra_lock_device_key", item)
                        .withParcelable("extra_lock_key", viewModel.getLockKey())
                        .navigation();
            }
        });
    }

    private void initViews() {
        initToolbar();
        binding.statusText.setText(deviceTypeNames[lockType]);
        // A stored value of 1 means the hint image was already dismissed. Tapping the image hides
        // it and stores 1, so it stays hidden when the screen opens again.
        int msg = UserPreferences.getInstance(this).getInt("first_msg");
        if (msg == 1) {
            binding.addImage.setVisibility(View.GONE);
        } else {
            binding.addImage.setVisibility(View.VISIBLE);
        }
        binding.addImage.setOnClickListener(v -> {
            binding.addImage.setVisibility(View.GONE);
            UserPreferences.getInstance(this).putInt("first_msg", 1);

        });
    }

    private void observeViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(DeviceKeyVM.class);
        viewModel.setLockKey(lockKey);
        viewModel.setLockInfo(lockType, deviceTypeNames[lockType]);
        viewModel.getMessageLiveData().observe(this, toast -> {
            ToastUtils.show(this, toast);
        });

        viewModel.getResetLiveData().observe(this, isReset -> {
            // true means the lock was reset: a button-less dialog finishes the screen from its
            // negative listener, and the event is reported with the lock's MAC. false means a
            // connection timeout: the user is offered a Bluetooth restart.
            if (isReset) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyListActivity.this, false);
                dialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                dialog.hideButtons();
                dialog.setNegativeListener(view -> finish());
                dialog.show();
                LockSyncHelper.reportLockEvent(lockKey.getMac());
            } else {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyListActivity.this, false);
                dialog.setMessageText(getString(R.string.lock_connect_timeout_error_tip));
                dialog.setNegativeButtonText(getString(R.string.restart_ble));
                dialog.setNegativeListener(v -> {
                    // Marks the restart as ours before disabling the adapter; the resulting
                    // STATE_OFF broadcast then triggers the re-enable in bluetoothReceiver.
                    reconnectPending = true;
                    BluetoothAdapter.getDefaultAdapter().disable();
                });
                dialog.hideButtons();
                dialog.show();
            }
        });


        viewModel.getStatus().observe(this, status -> {
            updateConnectState(status);
        });

        viewModel.keyInvalid.observe(this, invalid -> {
            if (invalid) {
                int meg = R.string.lock_update_dialog_tip2;
                int meg2 = R.string.mine_version_update_comfirm;
                // Normal users get the tip3 text and a plain confirm button. Only non-normal users
                // are routed to the update screen when they tap the button.
                if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    meg = R.string.lock_update_dialog_tip3;
                    meg2 = R.string.confirm;
                }
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyListActivity.this, false);
                dialog.showTopView();
                dialog.setMessageText(getString(R.string.lock_update));
                dialog.setTitleText(getString(meg));
                dialog.setNegativeButtonText(getString(meg2));
                dialog.setNegativeListener(v -> {
                    if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()) {
                        ARouter.getInstance()
                                .build("/lock/update")
                                .withParcelable("extra_lock_key", lockKey)
                                .navigation();
                    }
                });
                dialog.show();
            }
        });
        viewModel.getKeysByType(lockType).observe(this, deviceKeys -> {
            // Example: three lists arrive 10 ms apart after the first load. Each
            // removeMessages(101) cancels the previous pending message, so only the last list is
            // rendered, 50 ms after it arrived.
            if (isFirstLoad) {
                refreshList(deviceKeys);
                if (deviceKeys != null && deviceKeys.size() > 0) {
                    isFirstLoad = false;
                }
            } else {
                Logger.log("HANDLER_WHAT_REFRESHDATA refreshData:" + deviceKeys.toString());
                handler.removeMessages(101);
                Message m = handler.obtainMessage(101, deviceKeys);
                handler.sendMessageDelayed(m, 50);
            }

        });
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // The lambda's lockKey shadows the field and is the freshly loaded record. A normal user
        // type means management rights were removed, and an invalid key means the key is frozen;
        // the isShowing check prevents re-showing an open dialog.
        viewModel.loadLockKey(lockKey.getMac()).observe(this, lockKey -> {
            if (alertDialog == null) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyListActivity.this, false);
                dialog.setMessageText(getString(R.string.deauthorized_manager));
                dialog.hideButtons();
                dialog.setNegativeListener(v -> {
                    // Closing the dialog also finishes any KeysManagerActivity instances held by
                    // ActivityStack, then this screen.
                    ActivityStack.getInstance().finishActivitiesOfClass(KeysManagerActivity.class);
                    finish();
                });
                alertDialog = dialog;
            }
            if (lockKey != null && !alertDialog.isShowing()) {
                if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    alertDialog.setMessageText(getString(R.string.deauthorized_manager));
                    alertDialog.show();
                } else if (!lockKey.isKeyValid()) {
                    alertDialog.setMessageText(getString(R.string.freeze_manager));
                    alertDialog.show();
                }
            }
        });


    }

    @SuppressLint("CheckResult")
    private void initButtons() {
        // Entering the screen starts a silent scan for the lock without the loading indicator; the
        // settings image only closes the screen.
        viewModel.setSilent(true);
        viewModel.loading.setValue(false);
        viewModel.startScan(lockKey.getType(), DeviceKeyListActivity.this);
        binding.settingsImage.setOnClickListener(v -> {

            finish();

        });
    }


    /**
     * 根据类型拿钥匙后刷新UI
     *
     * @param deviceKeys
     */
    private void refreshList(List<DeviceKey> deviceKeys) {
        // A null list is ignored and the adapter keeps its current items. A non-null list is
        // modified in place.
        if (deviceKeys == null) {
            return;
        }
        int manageIndex = -1;
        // Every key whose status is not FROZEN gets setUnfreezeStatus. manageIndex ends at the
        // last key whose isManage is true.
        for (int i = 0; i < deviceKeys.size(); i++) {
            boolean unFreeze = deviceKeys.get(i).getKeyStatus() == EnumCollection.DeviceKeyStatus.FROZEN.ordinal();
            if (!unFreeze) {
                deviceKeys.get(i).setUnfreezeStatus();
            }
            if (deviceKeys.get(i).isManage()) {
                manageIndex = i;
            }
        }
        // Moves the manage key to the top. Example: [A,B,M,C] with manageIndex 2 becomes
        // [M,A,B,M,C] after add(0, M), then remove(3) gives [M,A,B,C]. With several manage keys,
        // only the last one is moved.
        if (manageIndex != -1) {
            deviceKeys.add(0, deviceKeys.get(manageIndex));
            deviceKeys.remove(manageIndex + 1);
        }
        Logger.log("refreshData:" + deviceKeys.toString());
        // The adapter and empty view are created on the first non-null list; later lists replace
        // the items. onDestroy clears the adapter.
        if (adapter == null) {
            adapter = new SimpleListAdapter<DeviceKey>(DeviceKeyListActivity.this, deviceKeys, R.layout.item_device_key) {
                @Override
                public void convert(CommonViewHolder holder, int position, DeviceKey item) {
                    TextView tv_device_key_auth_type = (TextView) holder.getView(R.id.tv_device_key_auth_type);
                    TextView tv_device_key_name = (TextView) holder.getView(R.id.tv_device_key_name);
                    TextView tv_device_key_status = (TextView) holder.getView(R.id.tv_device_key_status);
                    // Keys with a non-normal status are drawn disabled, and their status label is
                    // shown.
                    if (EnumCollection.DeviceKeyStatus.isNormal(item.getKeyStatus())) {
                        tv_device_key_auth_type.setEnabled(true);
                        tv_device_key_name.setEnabled(true);
                        tv_device_key_status.setVisibility(View.GONE);

                    } else {
                        tv_device_key_auth_type.setEnabled(false);
                        tv_device_key_name.setEnabled(false);
                        tv_device_key_status.setVisibility(View.VISIBLE);
                    }
                    if (item.getKeyType() == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
                        // A password key with keyInId 0 gets the admin-password name, written into
                        // the item itself before it is displayed.
                        if (item.getKeyInId() == 0) {
                            item.setName(getApplication().getString(R.string.lock_device_key_admin_pwd));
                        }
                    }
                    // keyAuthType and keyStatus index string arrays. An out-of-range value throws;
                    // the exception is swallowed, and the remaining setText calls for that row are
                    // skipped.
                    try {
                        tv_device_key_auth_type.setText(getResources().getStringArray(R.array.device_key_auth_type_select)[item.getKeyAuthType()]);
                        tv_device_key_name.setText(item.getName());
                        tv_device_key_status.setText(getResources().getStringArray(R.array.device_key_status)[item.getKeyStatus()]);
                    } catch (Exception e) {
                    }
                }
            };

            binding.deviceList.setEmptyView(binding.emptyLayout);
            binding.deviceList.setAdapter(adapter);
        } else {
            adapter.replaceItems(deviceKeys);
        }


    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    private void unregisterBluetoothReceiver() {
        unregisterReceiver(bluetoothReceiver);
    }

    public void registerWebReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_reload_web_devicekey");
        registerReceiver(webReceiver, intentFilter);
    }

    public void unregisterWebReceiver() {
        unregisterReceiver(webReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode:"+requestCode+" resultCode"+resultCode+"  ");
        // Forwards results to bleManager, including request code 102 from the Bluetooth enable
        // request made in bluetoothReceiver.
        viewModel.bleManager.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWebReceiver();
        adapter = null;
        // Drops pending 101 messages so that refreshList cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterBluetoothReceiver();
    }

    BroadcastReceiver webReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Asks the view model to reload keys; the new list arrives through the getKeysByType
            // observer, not from here.
            if ("action_reload_web_devicekey".equals(intent.getAction())) {
                viewModel.loadKeys();
            }
        }
    };

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // after the user restarted Bluetooth from the timeout dialog, turn it back on
                if (blueState == BluetoothAdapter.STATE_OFF && reconnectPending) {
                    // Waits one second after the adapter turns off, then hides loading and asks
                    // CloudLockManager to turn Bluetooth on with request code 102, whose result
                    // reaches onActivityResult.
                    binding.statusText.postDelayed(() -> {
                        hideLoading();
                        CloudLockManager.getInstance(context.getApplicationContext()).enableBluetooth(DeviceKeyListActivity.this, 102);
                    }, 1000);
                }
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to bleManager, which handles its own request codes.
        viewModel.bleManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects to the lock's MAC on every resume and sets the bar to connected (4) or not
        // connected (1) based on the current link. destroyed=false tells the view model that the
        // screen is active again.
        viewModel.bleManager.connectToAddress(lockKey.getMac());
        if (!viewModel.bleManager.isConnectedTo(lockKey.getMac())) {
            updateConnectState(1);
        } else {
            updateConnectState(4);
        }
        viewModel.destroyed=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any bleManager dialog and flags the view model as destroyed while the screen
        // is not in the foreground.
        viewModel.bleManager.dismissDialog();

        viewModel.destroyed=true;
    }
}

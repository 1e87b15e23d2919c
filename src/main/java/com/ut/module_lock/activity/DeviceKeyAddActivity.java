/*
 * Builds a new device key for a lock and, once the view model reports success, hands it to an
 * entry screen. onCreate must call its init steps in this order because each uses fields set
 * earlier: deviceTypeNames for the title, fragments and authTypeNames for the tabs, and viewModel
 * for the tabs and buttons. The three tabs pick forever, limited or cycle authorization, and
 * selecting one writes its position into keyTypeLiveData, statusLiveData and the key's auth type.
 * Several field LiveData feed updateSaveButton to enable Next. Next validates and connects, and
 * registingLiveData decides between the password entry screen, the generic entry screen or closing
 * entry screens. Bluetooth results and permission callbacks are forwarded to the view model's
 * bleOperator.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient2;
import com.google.android.material.tabs.TabLayout;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.BaseFragment;
import com.ut.base.adapter.FragmentAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDevicekeyAddBinding;
import com.ut.module_lock.fragment.DeviceKeyCycleFrag;
import com.ut.module_lock.fragment.DeviceKeyForeverFrag;
import com.ut.module_lock.fragment.DeviceKeyLimitFrag;
import com.ut.module_lock.viewmodel.DeviceKeyAddVM;
import com.ut.unilink.persisant.ConstParams;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lock/deviceKeyAdd")
public class DeviceKeyAddActivity extends BaseActivity {


    /**
     * Used both as the DeviceKey key type and as the index into deviceTypeNames for the title; it
     * defaults to 0.
     */
    private int lockType;
    private String[] deviceTypeNames;
    private String[] authTypeNames;
    /**
     * tab的页面内容
     */
    private List<BaseFragment> fragments;
    private ActivityDevicekeyAddBinding binding;
    private LockKey lockKey;
    private FragmentAdapter pagerAdapter;
    private DeviceKeyAddVM viewModel;
    private CustomerAlertDialog alertDialog;
    /**
     * A single instance is shared with the view model, changed by tab selection and by Next, and
     * passed on to the entry screen.
     */
    private DeviceKey deviceKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_devicekey_add);

        readIntentData();
        initTitle();
        initFragments();
        initViewModel();
        initTabs();
        initButtons();
    }


    private void readIntentData() {
        lockType = getIntent().getIntExtra("lock_type", 0);
        // Read from "extra_lock_key"; initViewModel and initButtons dereference it straight away.
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        deviceKey = new DeviceKey();
        deviceKey.setKeyType(lockType);
        deviceTypeNames = getResources().getStringArray(R.array.deviceTypeName);
    }

    /**
     * 默认第一项,为永久密匙
     */
    private void initFragments() {
        // Tab position is written directly as the key auth type, so this fragment order must
        // follow the DeviceKeyAuthType order, with tab 0 matching the FOREVER status set in
        // initViewModel.
        fragments = new ArrayList<>();
        fragments.add(DeviceKeyForeverFrag.newInstance());
        fragments.add(DeviceKeyLimitFrag.newInstance(EnumCollection.DeviceKeytTypes.ADD.ordinal()));
        fragments.add(DeviceKeyCycleFrag.newInstance(EnumCollection.DeviceKeytTypes.ADD.ordinal()));
        // Supplies the tab labels by index and the offscreen page limit, so it needs at least as
        // many entries as fragments.
        authTypeNames = getResources().getStringArray(R.array.device_key_auth_type_select);
    }

    private void initButtons() {
        binding.btnNext.setOnClickListener(view -> {
            if (deviceKey == null) {
                ToastUtils.show(this, getString(R.string.lock_key_had_deleted_tips));
                return;
            }
            // Connects to the lock's MAC again on each tap, before the name is read and validated.
            viewModel.bleOperator.connectToAddress(lockKey.getMac());
            String name = binding.etKeyName.getText().toString();
            deviceKey.setName(name);
            viewModel.setDeviceKey(deviceKey);
            if (!viewModel.validateKeyAuth(deviceKey)) {
                return;
            }

            // A step of 4 is moved back to 3 before connecting; every other step value passes
            // through unchanged.
            if (viewModel.registStep == 4) {
                viewModel.registStep = 3;
            }
            viewModel.connectDevice(lockKey.getType(), this);
        });
        // 监听操作成功
        viewModel.getRegistingLiveData().observe(this, success -> {
            Logger.log("success=" + success);
            if (success) {
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                        getApplication(), R.anim.enter_up, R.anim.exit_down);
                if (deviceKey.getKeyType() == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
                    ARouter.getInstance().build("/lock/deviceKeyEntryPassword")
                            .withParcelable("extra_lock_key", lockKey)
                            .withParcelable("extra_lock_device_key", deviceKey)
                            .withOptionsCompat(optionsCompat)
                            .navigation();

                } else {
                    ARouter.getInstance().build("/lock/deviceKeyEntry")
                            .withParcelable("extra_lock_key", lockKey)
                            .withInt("lock_type", deviceKey.getKeyType())
                            .withParcelable("extra_lock_device_key", deviceKey)
                            .withOptionsCompat(optionsCompat)
                            .navigation();
                }
                // Finishing after navigating means pressing back on the entry screen skips this
                // form.
                finish();
            } else {
                ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyEntryActivity.class);
                ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyEntryPasswordActivity.class);
                finish();
            }

        });
        //密匙禁用或用户被删除
        viewModel.queryLockKey(lockKey.getMac()).observe(this, s -> {
            if (alertDialog == null) {
                alertDialog = new CustomerAlertDialog(DeviceKeyAddActivity.this, false);
                alertDialog.setMessageText(getString(R.string.deauthorized_manager));
                alertDialog.hideButtons();
                alertDialog.setNegativeListener(v -> {
                    //关闭钥匙列表页面并退出
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                    finish();
                });
            }
            if (s != null && !alertDialog.isShowing()) {
                if (s.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    alertDialog.setMessageText(getString(R.string.deauthorized_manager));
                    alertDialog.show();
                } else if (!s.isKeyValid()) {
                    alertDialog.setMessageText(getString(R.string.freeze_manager));
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * 初始化选项卡，即创建ViewPage
     */
    private void initTabs() {
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        binding.vpAddKey.setAdapter(pagerAdapter);
        binding.tabDeviceAdd.setupWithViewPager(binding.vpAddKey);
        // Setting the limit to the label count (3) keeps every tab fragment alive, so input
        // entered on one tab survives switching tabs.
        binding.vpAddKey.setOffscreenPageLimit(authTypeNames.length);
        binding.tvAddKeyName.setSelected(true);
        // Gives each tab the custom indicator layout and its label. Only tab 0 starts selected,
        // which also posts status 0.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = binding.tabDeviceAdd.getTabAt(i);
            tab.setCustomView(R.layout.tab_key_indicator);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_tab_key).setSelected(true);
                setTabSelected(tab, true);
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_key);
            textView.setText(authTypeNames[i]);
        }
        binding.tabDeviceAdd.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab, true);
                // setValue is synchronous, so valueObserver re-runs updateSaveButton with the new
                // type before the key is updated.
                viewModel.keyTypeLiveData.setValue(tab.getPosition());
                // 设置密匙的属性
                deviceKey.setKeyAuthType(tab.getPosition());
                viewModel.setDeviceKey(deviceKey);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTitle() {
        initToolbar();
        // English text puts a space between the title and the device type name; other languages
        // join them directly. For example, lockType 1 gives the add title, a space, then
        // deviceTypeNames[1].
        if (ApiClient2.language.contains("en")) {
            setTitle(getResources().getText(R.string.lock_device_key_add) + " " + deviceTypeNames[lockType]);
            binding.tvDeviceAddSet.setText(getResources().getText(R.string.setting) + " " + deviceTypeNames[lockType]);
        } else {
            setTitle(getResources().getText(R.string.lock_device_key_add) + deviceTypeNames[lockType]);
            binding.tvDeviceAddSet.setText(getResources().getText(R.string.setting) + deviceTypeNames[lockType]);
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(DeviceKeyAddVM.class);
        viewModel.setLockKey(lockKey);
        viewModel.bleOperator.connectToAddress(lockKey.getMac());
        deviceKey.setLockID(Long.parseLong(lockKey.getId()));
        // "regist_type" defaults to 0. Key registration starts when this step is 1 or when the
        // lock type needs it.
        viewModel.registStep = getIntent().getIntExtra("regist_type", 0);
        viewModel.setDeviceKey(deviceKey);
        viewModel.setStatus(EnumCollection.DeviceKeyAuthType.FOREVER.ordinal());
        // The watcher pushes typed text into keyNameLiveData, which triggers the shared observer.
        binding.etKeyName.addTextChangedListener(viewModel.keyNameWatcher);

        // All seven LiveData share one observer, so any field change re-checks whether Next may be
        // enabled.
        viewModel.keyNameLiveData.observe(this, valueObserver);
        viewModel.macLiveData.observe(this, valueObserver);
        viewModel.cardNoLiveData.observe(this, valueObserver);
        viewModel.pinLiveData.observe(this, valueObserver);
        viewModel.fingerLiveData.observe(this, valueObserver);
        viewModel.passwordLiveData.observe(this, valueObserver);
        viewModel.keyTypeLiveData.observe(this, valueObserver);
        if (viewModel.registStep == 1 || LockTypeUtils.needsKeyRegist(lockKey.getType())) {
            viewModel.startKeyRegist();
        }

        viewModel.getMessageLiveData().observe(this, s -> ToastUtils.show(this, s));
        viewModel.getLoadingLiveData().observe(this, isProgress -> {
            if (isProgress) {
                showLoading();
            } else {
                hideLoading();
            }
        });
    }

    private Observer valueObserver = value -> updateSaveButton();

    /**
     * Next is enabled only when the name is non-blank after trimming and, for the CYCLE type, all
     * five of mac, password, finger, pin and card number are non-empty. For example, a name
     * "Front" with type CYCLE and an empty pin keeps the button disabled.
     */
    private void updateSaveButton() {
        String name = viewModel.keyNameLiveData.getValue();
        String mac = viewModel.macLiveData.getValue();
        String password = viewModel.passwordLiveData.getValue();
        String figner = viewModel.fingerLiveData.getValue();
        String pin = viewModel.pinLiveData.getValue();
        String cardNo = viewModel.cardNoLiveData.getValue();
        int type = viewModel.keyTypeLiveData.getValue();
        if (name == null || TextUtils.isEmpty(name.trim())) {
            binding.btnNext.setEnabled(false);
            return;
        }
        // 循环时间密匙保存，必须点选密匙
        if (type == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()
                && (TextUtils.isEmpty(mac) || TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(figner) || TextUtils.isEmpty(pin) || TextUtils.isEmpty(cardNo))) {
            binding.btnNext.setEnabled(false);
            return;
        }

        binding.btnNext.setEnabled(true);


    }

    private void setTabSelected(TabLayout.Tab tab, boolean selected) {
        // Posts the tab position to statusLiveData asynchronously, for deselection as well as
        // selection.
        viewModel.statusLiveData.postValue(tab.getPosition());
        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_key);
        ConstraintLayout clTabKey = tab.getCustomView().findViewById(R.id.cl_tab_key);
        if (selected) {
            tv.setSelected(true);
            clTabKey.setBackgroundResource(R.drawable.shape_rect_blue_10dp);
            tv.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv.setSelected(false);
            clTabKey.setBackgroundResource(R.color.white);
            tv.setTextColor(getResources().getColor(R.color.gray3));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On ACTION_DOWN with an EditText focused, a touch outside its window rectangle hides the
        // keyboard. The strict comparisons count edge touches as outside, and the event is still
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null) {
                if (view instanceof EditText) {
                    int[] location = {0, 0};
                    view.getLocationInWindow(location);
                    int left = location[0];
                    int upY = location[1];
                    int right = left + view.getWidth();
                    int bottom = upY + view.getHeight();
                    // 点击输入框以外的区域时隐藏键盘
                    if (!(ev.getX() > left && ev.getX() < right && ev.getY() > upY && ev.getY() < bottom)) {
                        DeviceUtils.hideKeyboard(this, view);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to bleOperator first, whatever the request code.
        viewModel.bleOperator.onActivityResult(this, requestCode, resultCode, data);

        // An OK result is only logged; a non-OK result for request 102 shows the open-Bluetooth
        // toast.
        if (resultCode == RESULT_OK) {
            Logger.log("requestCode=" + requestCode);

        } else if (requestCode == 102) {
            // 蓝牙未打开
            ToastUtils.show(this, getString(R.string.lock_tip_open_ble));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any bleOperator dialog whenever the screen loses the foreground.
        viewModel.bleOperator.dismissDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to bleOperator, which handles the Bluetooth permission flow.
        viewModel.bleOperator.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home while registStep is 1 resets the step to 0 and sends END to the view model
        // before the default back handling runs.
        if (item.getItemId() == android.R.id.home) {
            if (viewModel.registStep == 1) {
                viewModel.registStep = 0;
                viewModel.nextRegistStep(ConstParams.KeyRegistControlInfo.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

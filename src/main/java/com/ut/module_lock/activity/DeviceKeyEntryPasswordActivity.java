/*
 * Collects a lock password in one of two modes, chosen by the integer "type" extra: a user
 * password typed once, or a manager password typed twice. onCreate reads the mode, then loads the
 * intent keys before the view model is wired, because the wiring reads the lock key's MAC. Text
 * listeners enable the confirm button only while the length rules hold. A throttled click then
 * either sends the user password or, once both entries match, starts the manager connection. View
 * model LiveData drives toasts, the loading state, a success dialog and a blocking dialog for the
 * lock key, and onDestroy reports the user-mode registration outcome back to the view model.
 */
package com.ut.module_lock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDeviceKeyEntryPasswordBinding;
import com.ut.module_lock.viewmodel.DeviceKeyEntryVM;
import com.ut.unilink.persisant.ConstParams;
import com.ut.unilink.util.Logger;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 锁-录入设备密码（用户密码或管理员密码）
 */

@Route(path = "/lock/deviceKeyEntryPassword")
public class DeviceKeyEntryPasswordActivity extends BaseActivity {

    private ActivityDeviceKeyEntryPasswordBinding binding;

    private LockKey lockKey;

    private DeviceKey deviceKey;

    private DeviceKeyEntryVM viewModel;

    /**
     * Mode read from the intent, defaulting to 0. It is compared with ordinals of
     * EnumCollection.LockPassword, and several branches treat every value other than USER the
     * manager way.
     */
    private int type;

    /**
     * Stays 0 unless the user picks the negative button of the success dialog, which sets it to 1.
     * onDestroy sends a registration control value only while it is still 0.
     */
    private int registType;

    private String pendingCode;

    /**
     * Built lazily on the first lock key emission and reused afterwards, so later emissions only
     * change its text and show it again.
     */
    private CustomerAlertDialog freezeDialog;

    /**
     * Set true when the user-mode success dialog appears and reset to false if the user chooses to
     * continue adding. onDestroy uses it to choose between FINISH and END.
     */
    private Boolean isFinishRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before showKeyboard and the listeners touch its views, which is
        // why it is created first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_key_entry_password);
        type = getIntent().getIntExtra("type", 0);
        setupTitle();
        loadKeysFromIntent();
        observeViewModel();
        setupListeners();

        // Only manager mode reveals the second password row and relabels the button as confirm.
        if (type == EnumCollection.LockPassword.MANAGER.ordinal()) {
            binding.llPasswordAgain.setVisibility(View.VISIBLE);
            binding.btnRegister.setText(getString(R.string.confirm));
        }
    }

    /**
     * Only a minimum of six characters is enforced, with no upper bound. For example "12345" fails
     * and "123456" passes.
     */
    private boolean isPasswordLengthValid(EditText editText) {
        return editText.getText().toString().length() >= 6;
    }


    /**
     * Load lockKey and deviceKey from intent.
     */
    private void loadKeysFromIntent() {
        // 获取锁的信息
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        // The device key is read only in user mode, so it stays null for manager passwords.
        if (type == EnumCollection.LockPassword.USER.ordinal()) {
            deviceKey = getIntent().getParcelableExtra("extra_lock_device_key");
        }
        showKeyboard();
    }

    /**
     * Set up click listeners and text change listeners.
     */
    @SuppressLint("CheckResult")
    private void setupListeners() {
        // 点击确定按钮，
        RxView.clicks(binding.btnRegister)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        // Loading is posted before sending, and the message observer clears it
                        // again when the view model reports back.
                        if (type == EnumCollection.LockPassword.USER.ordinal()) { // 单个密码页面
                            viewModel.getLoadingLiveData().postValue(true);
                            viewModel.sendPassword(binding.etPassword.getText().toString());
                        } else {  // 管理员密码页面
                            // 两次密码不一致的话
                            if (!binding.etPassword.getText().toString().equals(binding.etPasswordAgain.getText().toString())) {

                                DeviceUtils.hideKeyboard(getApplicationContext(), binding.etPassword);
                                ToastUtils.showToast(getApplicationContext(),getString(R.string.string_make_sure_two_pwd_is_the_smae));
                            } else {
                                viewModel.getLoadingLiveData().postValue(true);
                                // These values are written to the view model first, ahead of the
                                // connect call.
                                viewModel.pendingCode = pendingCode;
                                viewModel.password = binding.etPassword.getText().toString();
                                viewModel.handleConnectClick(DeviceKeyEntryPasswordActivity.this);

                            }
                        }
                    }
                });

        // 输入第1个密码
        RxTextView.textChanges(binding.etPassword).subscribe(charSequence -> {

            // 如果是用户密码
            if (type == EnumCollection.LockPassword.USER.ordinal() && isPasswordLengthValid(binding.etPassword)) {
                binding.btnRegister.setEnabled(true);
                binding.btnRegister.setBackgroundResource(R.drawable.shape_blue_3dp);
            }
            // 如果是管理员密码
            else if (type == EnumCollection.LockPassword.MANAGER.ordinal() && isPasswordLengthValid(binding.etPassword) && isPasswordLengthValid(binding.etPasswordAgain) && binding.etPassword.getText().length() == binding.etPasswordAgain.getText().length()) {
                binding.btnRegister.setEnabled(true);
                binding.btnRegister.setBackgroundResource(R.drawable.shape_blue_3dp);
            } else {
                binding.btnRegister.setEnabled(false);
                binding.btnRegister.setBackgroundResource(R.color.lock_color_btn_gray);
            }
        });

        // 输入第2个密码
        RxTextView.textChanges(binding.etPasswordAgain).subscribe(charSequence -> {
            // 锁的密码只有管理员需要
            if (isPasswordLengthValid(binding.etPassword) && isPasswordLengthValid(binding.etPasswordAgain) && binding.etPassword.getText().length() == binding.etPasswordAgain.getText().length()) {
                binding.btnRegister.setEnabled(true);
                binding.btnRegister.setBackgroundResource(R.drawable.shape_blue_3dp);
            } else {
                binding.btnRegister.setEnabled(false);
                binding.btnRegister.setBackgroundResource(R.color.lock_color_btn_gray);
            }
        });
    }

    /**
     * Set up the title of the activity.
     */
    private void setupTitle() {
        if (type == EnumCollection.LockPassword.USER.ordinal()) {
            this.setTitle(getResources().getText(R.string.lock_device_key_add_password));
        } else {
            this.setTitle(getResources().getText(R.string.lock_device_administrator_password));
        }
        initToolbar();
    }

    /**
     * 观察视图模型的数据变化。
     *
     * 该方法负责观察并处理视图模型中的不同数据变化，包括消息、加载状态、成功状态和锁钥数据。它根据这些数据的变化相应地更新UI或导航流程。
     */
    private void observeViewModel() {
        // 初始化视图模型
        viewModel = ViewModelProviders.of(this).get(DeviceKeyEntryVM.class);
        // 设置锁钥和锁类型
        viewModel.setLockKey(lockKey);
        // The mode is handed to the view model before any registration starts.
        viewModel.lockPasswordType = type;
        // 如果锁类型为用户类型，则处理连接点击和开始注册，同时设置设备密钥
        if (type == EnumCollection.LockPassword.USER.ordinal()) {
            // In user mode connecting and registration start as soon as the screen opens. The
            // device key is set only after these two calls.
            viewModel.handleConnectClick(this);
            viewModel.startRegistration();
            viewModel.setDeviceKey(deviceKey);
        }
        // 监听消息数据变化
        viewModel.getMessageLiveData().observe(this, message -> {
            // 忽略特定消息
            if (message.equals(getApplication().getString(R.string.lock_device_add1))) {
                return;
            }
            // 特殊处理特定消息
            else if (message.equals(getApplication().getString(R.string.lock_device_add2))) {
                // This message is shown under a different string, and the replaced text is what
                // the error check below compares against.
                message = getApplication().getString(R.string.lock_device_add7);
            }
            // 提示消息
            ToastUtils.showToast(this, message);
            // 重置加载状态
            viewModel.getLoadingLiveData().postValue(false);
            // 处理错误消息，结束注册
            if (message.equals(getResources().getString(R.string.lock_device_add_figer6)) || message.equals(getResources().getString(R.string.lock_device_add3)) || message.equals(getResources().getString(R.string.lock_device_add5)) || message.equals(getResources().getString(R.string.lock_device_noconnect)) || message.equals(getResources().getString(R.string.lock_device_no_connection)) || message.equals(getResources().getString(R.string.lock_reset_password))) {
                viewModel.registControlInfo = ConstParams.KeyRegistControlInfo.END;
                // 结束当前活动
                finish();
            }
        });
        // 监听加载状态数据变化
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // 监听成功状态数据变化
        viewModel.getSuccessLiveData().observe(this, isSuccess -> {
            // 根据锁类型和成功状态执行操作
            if (type == EnumCollection.LockPassword.USER.ordinal()) {
                // 用户密码：显示提示框
                isFinishRegister = true;
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyEntryPasswordActivity.this, false);
                dialog.setMessageText(getString(R.string.lock_device_add1));
                dialog.setNegativeButtonText(getString(R.string.lock_device_btn));
                dialog.setPositiveButtonText(getString(R.string.lock_device_btn_end));
                // Continuing sets registType to 1, so onDestroy leaves registration control alone.
                // It then reopens the add screen with the same lock key in password mode.
                dialog.setNegativeListener(v -> {
                    isFinishRegister = false;
                    registType = 1;
                    ARouter.getInstance().build("/lock/deviceKeyAdd")
                            .withInt("lock_type", EnumCollection.DeviceKeyType.PASSWORD.ordinal())
                            .withInt("regist_type", registType).withParcelable("extra_lock_key", lockKey).navigation();
                    finish();
                });
                dialog.setPositiveListener(v -> {
                    finish();
                });
                dialog.show();
            } else {
                // 管理员密码：成功则结束页面
                if (isSuccess) {
                    finish();
                }
            }

        });
        // 监听锁钥数据变化
        viewModel.getLockKeyLiveData(lockKey.getMac()).observe(this, lockKey -> {
            // 如果冻结对话框尚未创建，则创建并配置对话框
            if (freezeDialog == null) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyEntryPasswordActivity.this, false);
                dialog.setMessageText(getString(R.string.deauthorized_manager));
                dialog.hideButtons();
                // Closing also finishes any DeviceKeyListActivity instances held in ActivityStack.
                dialog.setNegativeListener(v -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                    finish();
                });
                freezeDialog = dialog;
            }
            // 如果锁钥不为空，则根据用户类型显示相应的对话框
            if (lockKey != null) {
                // The check against isShowing avoids re-showing on repeated emissions. A NORMAL
                // user type takes precedence over the key validity check.
                if (!freezeDialog.isShowing()) {
                    if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                        freezeDialog.setMessageText(getString(R.string.deauthorized_manager));
                        freezeDialog.show();
                    } else if (!lockKey.isKeyValid()) {
                        freezeDialog.setMessageText(getString(R.string.freeze_manager));
                        freezeDialog.show();
                    }
                }
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.etPassword, 0);
    }


    /**
     * Handle the result of an activity.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param data        An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the view model's bleOperate first, whatever the result code.
        viewModel.bleOperate.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Logger.d("requestCode=" + requestCode);
        } else if(requestCode == 102){
            viewModel.handleConnectClick(this);
            ToastUtils.showToast(DeviceKeyEntryPasswordActivity.this, getString(R.string.lock_tip_open_ble));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the same bleOperate object.
        viewModel.bleOperate.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only user mode reports back. For example, if the success dialog is shown and then closed
        // with the positive button, FINISH is sent. If the screen closes before success, END is
        // sent. If the user chose to continue, nothing is sent.
        if (type == EnumCollection.LockPassword.USER.ordinal()){
            if(registType==0){
                if(isFinishRegister){
                    viewModel.setRegistControl(ConstParams.KeyRegistControlInfo.FINISH);
                }else{
                    viewModel.setRegistControl(ConstParams.KeyRegistControlInfo.END);
                }
            }
        }
    }
}

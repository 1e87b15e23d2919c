/*
 * Lets the user edit the access rule of a device key belonging to a lock: unlimited, limited-count
 * or cyclic. onCreate reads the key and lock from the intent, then wires the views and the
 * DeviceKeyRuleVM view model, and only then builds the three rule fragments. The order matters
 * because later steps read the key and the view model. A wheel picker or a database reload picks
 * the rule type, and switchFragment shows the matching fragment. LiveData observers enable the
 * save button, show dialogs and return the saved key. The key held in deviceKey is shared by the
 * picker, the observers and the save handler.
 */
package com.ut.module_lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.NetworkUtils;
import com.ut.base.BaseActivity;
import com.ut.base.BaseFragment;
import com.ut.base.ActivityStack;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.label.LockLabels;
import com.ut.database.label.LockLabelMapper;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDeviceKeyRuleBinding;
import com.ut.module_lock.fragment.DeviceKeyCycleFrag;
import com.ut.module_lock.fragment.DeviceKeyForeverFrag;
import com.ut.module_lock.fragment.DeviceKeyLimitFrag;
import com.ut.module_lock.utils.WheelPickerDialog;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.viewmodel.DeviceKeyRuleVM;
import com.ut.unilink.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under "/lock/devicekeyPermission". On a successful save it finishes with
 * RESULT_OK and the saved key under "extra_lock_device_key".
 */
@Route(path = "/lock/devicekeyPermission")
public class DeviceKeyRuleActivity extends BaseActivity {

    ActivityDeviceKeyRuleBinding binding;

    /**
     * Starts as the intent copy, is then replaced by the database copy, and may become null if
     * that lookup finds nothing.
     */
    DeviceKey deviceKey;

    /**
     * Kept in the order forever, limited, cycle, so a list index equals a DeviceKeyAuthType
     * ordinal and a picker position.
     */
    List<BaseFragment> fragments;

    /**
     * Fragment now shown in R.id.container, or null before the first switch; switchFragment hides
     * it when another fragment takes its place.
     */
    BaseFragment currentFragment;

    LockKey lockKey;

    DeviceKeyRuleVM viewModel;

    String [] authTypeTexts;

    String [] selectorItems;


    /**
     * Created once, on the first lock-key emission, and reused, so its message text is changed
     * rather than building a new dialog each time.
     */
    private CustomerAlertDialog alertDialog;

    private void showPermissionPicker(final View bv) {
        // The wheel opens on the key's current auth type. The picked position is stored directly
        // as the new auth type, which is why the picker items must follow the enum order.
        WheelPickerDialog.showWheelPicker(this, getString(R.string.lock_select_permission), Arrays.asList(selectorItems),deviceKey.getKeyAuthType() ,
                new WheelPickerDialog.PickerCallback() {
                    @Override
                     public void  onPicked(int pos, String itemValue) {
                        binding.tvLockAuthorizeType.setText(itemValue);
                        deviceKey.setKeyAuthType(pos); //设置字符串下标
                        if (pos == EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal()){  //如果选择有限制的次数，需要初始化次数
                            // A newly chosen limited rule starts at 255 opens; the form observer
                            // later compares this with the used count.
                            deviceKey.setOpenLockCnt(255);
                            viewModel.selectedAuthType.postValue(EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal());

                        }else if (pos ==EnumCollection.DeviceKeyAuthType.CYCLE.ordinal() ){
                            viewModel.selectedAuthType.postValue(EnumCollection.DeviceKeyAuthType.CYCLE.ordinal());

                        }
                        Logger.log("choosePermission=" + deviceKey.toString());
                        // Pushes the changed key to the view model before the fragment switch, so
                        // the fragment that appears works on the new type.
                        viewModel.setEditKey(deviceKey);
                        switchFragment(pos); //切换展示界面
                    }
                });
    }

    /**
     * Filled once in readIntentExtras with the display label for the key's type.
     */
    private Map<String, String> labels = new HashMap<>();

    private void readIntentExtras() {
        deviceKey = getIntent().getParcelableExtra("extra_lock_device_key");
        lockKey = getIntent().getParcelableExtra("extra_lock_key");

        // This dereferences deviceKey right after reading the extra, so the screen requires
        // "extra_lock_device_key" to be present even though the save handler and the permission
        // card later check for null.
        labels.put(LockLabels.keyTypeNameLabel, LockLabelMapper.getKeyTypeLabel(deviceKey.getKeyType()));
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        // All three fragments are created up front; switchFragment adds each to the container the
        // first time it is shown and only hides or shows it after that.
        fragments.add(DeviceKeyForeverFrag.newInstance());
        fragments.add(DeviceKeyLimitFrag.newInstance(EnumCollection.DeviceKeytTypes.RULE.ordinal()));
        fragments.add(DeviceKeyCycleFrag.newInstance(EnumCollection.DeviceKeytTypes.RULE.ordinal()));

        //展示当前权限类型对应的界面
        switchFragment(deviceKey.getKeyAuthType());

    }

    private void bindClickListeners() {
        binding.card1.setOnClickListener(v -> {
                    //选择 权限类型文本
                    // 1.调用选择器
                    // 2. 根据结果类型绑定的值

                    if (deviceKey == null) {
                        ToastUtils.show(this, getString(R.string.lock_key_had_deleted_tips));
                        return;
                    }
                    showPermissionPicker(v);
                }
        );

        // Refuses to save when the key was deleted or the network is down. The outcome arrives
        // later through getUpdateResult, not from this call.
        binding.btnSave.setOnClickListener(v -> {
            if (deviceKey == null) {
                ToastUtils.show(this, getString(R.string.lock_key_had_deleted_tips));
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                ToastUtils.show(getBaseContext(), getApplication().getString(R.string.operation_fail_network));
                return;
            }
            //保存设备权限
            viewModel.saveDeviceKey(DeviceKeyRuleActivity.this);
        });
    }

    private void initTitle() {
        // 编辑权限的标题
        setTitle(R.string.lock_detail_edit_permission);
        initToolbar();
    }

    private void observeViewModel() {
        // Must run before any permissionHelper forwarding below, because onPause and the result
        // callbacks read viewModel without a null check.
        viewModel = ViewModelProviders.of(this).get(DeviceKeyRuleVM.class);
        // Both the edit copy and the original are set from the same intent key. The edit copy is
        // replaced later by the picker and by the database reload.
        viewModel.setEditKey(deviceKey);  //编辑设备
        viewModel.setOriginalKey(deviceKey); //为下拉框选择界面提供类型数据
        viewModel.setAuthType(deviceKey.getKeyAuthType());//设置类型指示
        viewModel.setLockKey(lockKey);// 确定设备钥匙所属的锁 用于更新权限

        //下拉框中第一个是无限制的选择项 ，所以先设置类型为无限制
        viewModel.selectedAuthType.postValue(EnumCollection.DeviceKeyAuthType.FOREVER.ordinal());

        // 之后监听子页面中编辑器变化，从而激活保存按钮
        viewModel.deviceKeyInput.observe(this, inputObserver);

        /**
         *
         *   编辑设备权限 结束
         */
        viewModel.getUpdateResult().observe(this,
                isUpdataOK -> {
                    if (isUpdataOK) {
                        // A false update result is ignored, so the screen stays open for another
                        // try.
                        DeviceKey resultkey = viewModel.getResultKey();
                        Intent retuIntent = new Intent();
                        retuIntent.putExtra("extra_lock_device_key", resultkey);
                        setResult(Activity.RESULT_OK, retuIntent);
                        finish();
                    }
                });

        viewModel.getDeviceKeyForm().observe(this,
                obj -> {
                    // For a cyclic rule the button stays disabled until start time, end time and
                    // the time-control text are all set in the current input.
                    if(obj.getKeyAuthType()==EnumCollection.DeviceKeyAuthType.CYCLE.ordinal())
                    {
                        DeviceKey currentkey =viewModel.deviceKeyInput.getValue();
                        if( currentkey.getTimeEnd()==0 ||  currentkey.getTimeStart()==0
                                ||TextUtils.isEmpty(currentkey.getTimeICtl())
                        ){
                            binding.btnSave.setEnabled(false);
                            return;
                        }
                    }

                    if(obj.getKeyAuthType()==EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal() )
                    {
                      // Example: 255 allowed minus 10 used leaves 245, so saving is allowed; with
                      // 255 used the remainder is 0 and the button is disabled.
                      long remainLimitNum= obj.getOpenLockCnt()-obj.getOpenLockCntUsed();
                        if(remainLimitNum<=0){
                            binding.btnSave.setEnabled(false);
                            return;
                        }
                            }

                    // Reached only when neither check above failed, which covers the unlimited
                    // rule and valid limited or cyclic forms.
                    if (!binding.btnSave.isEnabled()) {
                        binding.btnSave.setEnabled(true);
                    }
                });

        viewModel.getMessageLiveData().observe(this,
                obj -> {
                    ToastUtils.show(this, obj);
                });

        viewModel.getLoadingLiveData().observe(this,
                isShow -> {
                    if (isShow) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                });

        viewModel.getResetLiveData().observe(this,
                isShow -> {
                    if (!isShow) {
                        return;
                    }

                    // The dialog has its buttons hidden; its negative listener closes the key
                    // detail and key list screens as well as this one.
                    CustomerAlertDialog confirmDialog = new CustomerAlertDialog(this, false);
                    confirmDialog.setMessageText(getString(R.string.lock_detail_dialog_msg_reset));
                    confirmDialog.hideButtons();
                    confirmDialog.setNegativeListener(v -> {
                        ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyDetailActivity.class);
                        ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                        finish();
                    });
                    confirmDialog.show();

                    // The lock event is reported as soon as the dialog appears, not when it is
                    // dismissed, and it needs a non-null lockKey.
                    LockSyncHelper.reportLockEvent(lockKey.getMac());
                });


        // This reloads the key from the database and replaces the intent copy. The result may be
        // null if the key was deleted; deviceKey is then null, which the save button, the permission
        // card and the rule inputs check for.
        viewModel.getDeviceKeyByKeyIdAndLockId(deviceKey.getKeyID(), deviceKey.getLockID()).observe(this, keyform -> {
            // Assigned before the null check, so a deleted key clears deviceKey and the guarded
            // handlers then show the deleted-key toast.
            deviceKey = keyform;
            if (keyform != null) {
                showAuthTypeText();
                Logger.log("getDeviceKeyByKeyIdAndlockId=" + deviceKey.toString());
                viewModel.setEditKey(deviceKey);  //更新设备权限
                viewModel.setAuthType(deviceKey.getKeyAuthType());//设置类型指示
                // Because LiveData delivers only once the activity is started, this runs after
                // initFragments has filled the list.
                switchFragment(deviceKey.getKeyAuthType());
            }
        });

        viewModel.showUpdateDialog.observe(this, isShow -> {
            if (!isShow) {
                return;
            } else {
                int msgResId = R.string.lock_update_dialog_tip2;
                int btnResId = R.string.mine_version_update_comfirm ;

                // A normal user sees tip3 with a plain confirm button and is not sent anywhere.
                // Other users see tip2, and the button opens the lock update screen.
                if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    msgResId = R.string.lock_update_dialog_tip3;
                    btnResId = R.string.confirm ;
                }

                CustomerAlertDialog confirmDialog = new CustomerAlertDialog(this, false);
                confirmDialog.showTopView();
                confirmDialog.setMessageText(getString(R.string.lock_update));
                confirmDialog.setTitleText(getString(msgResId));
                confirmDialog.setNegativeButtonText(getString(btnResId));
                confirmDialog.setNegativeListener(v -> {

                    if (lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()) {
                        /* 跳转到锁升级界面 */
                        ARouter.getInstance().build("/lock/update")
                                .withParcelable("extra_lock_key", lockKey).navigation();
                    }
                });
                confirmDialog.show();
                return;
            }
        });

        // Watches this lock's key by MAC. The dialog opens only if it is not already showing, so
        // repeated emissions do not stack dialogs.
        viewModel.getLockKeyByMac(lockKey.getMac()).observe(this, key -> {
            if (alertDialog == null) {
                alertDialog = new CustomerAlertDialog(this, false);
                alertDialog.setMessageText(getString(R.string.deauthorized_manager));
                alertDialog.hideButtons();
                alertDialog.setNegativeListener(v -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyDetailActivity.class);
                    finish();
                });
            }
            if (key != null && !alertDialog.isShowing()) {
                //普通用户弹窗
                if (key.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                    alertDialog.setMessageText(getString(R.string.deauthorized_manager));
                    alertDialog.show();
                    //钥匙无效则弹窗
                } else if (!key.isKeyValid()) {
                    alertDialog.setMessageText(getString(R.string.freeze_manager));
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Ignores its argument and re-reads deviceKeyInput. Unlike the form observer it has no
     * limited-count check, so only a cyclic rule can disable the button here.
     */
    private Observer inputObserver=new Observer() {
       @Override
        public void onChanged(Object o) {
          DeviceKey currentkey =viewModel.deviceKeyInput.getValue();
            Logger.log( "inputObserver-----=" + currentkey.toString());
            // This checks deviceKey's auth type, not the input's, so it follows the type last
            // chosen in the picker or loaded from the database.
            if(deviceKey != null && deviceKey.getKeyAuthType()==EnumCollection.DeviceKeyAuthType.CYCLE.ordinal() &&
                    (currentkey.getTimeEnd()==0 ||  currentkey.getTimeStart()==0
                     ||TextUtils.isEmpty(currentkey.getTimeICtl())
                    ))
            {
                binding.btnSave.setEnabled(false);
                return;
            }
            if (!binding.btnSave.isEnabled()) {
                binding.btnSave.setEnabled(true);
            }

        }
     };

    /**
     * Relies on the auth type being a valid position in authTypeTexts; it runs once in onCreate
     * with the intent key and again after each database reload.
     */
    private void showAuthTypeText() {
        /* 显示权限 */
        binding.tvLockAuthorizeType.setText(authTypeTexts[deviceKey.getKeyAuthType()]);
    }

    // 切换展示的视图
    private void  switchFragment(int  index) {

        // The index comes from the wheel picker position or the key's auth type. Any
        // value outside the three fragments (0 forever, 1 limited, 2 cycle) is ignored and the
        // shown page stays as it is.
        if( ( index <  0) || (index  >= fragments.size()) )
            return;



        BaseFragment targetFragment = fragments.get( index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Reselecting the shown fragment commits nothing. Example: going from 0 to 2 the first
        // time hides the forever page and adds the cycle page; returning to 0 hides cycle and
        // shows forever.
        if (targetFragment != currentFragment) {
            // 隐藏当前的fragment，add下一级fragment到Activity中
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.container, targetFragment);
            } else {
                transaction.show(targetFragment);
            }
            transaction.commit();
        }
        // Updated even when no transaction ran, so it always names the fragment at the last valid
        // index.
        currentFragment = targetFragment;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the view model's permission helper are passed on to that
        // helper.
        viewModel.permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_key_rule);
        // Both arrays come from the same resource. authTypeTexts is indexed by getKeyAuthType,
        // while selectorItems feeds the picker, whose positions are the same auth types.
        authTypeTexts = getResources().getStringArray(R.array.device_key_auth_type_select);

        selectorItems = getResources().getStringArray(R.array.device_key_auth_type_select);
        initTitle();
        // Must come before showAuthTypeText and observeViewModel, which both read deviceKey, and
        // before the later lookups that read lockKey.
        readIntentExtras();
        showAuthTypeText();

        bindClickListeners();
        observeViewModel();

        // Runs last, so the fragments see a view model that already holds the edit key and auth
        // type.
        initFragments();

    }




    @Override
    protected void onPause() {
        super.onPause();
        // Closes any permission dialog the helper has open when the screen leaves the foreground.
        viewModel.permissionHelper.dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers go to the same helper, which handles any follow-up.
        viewModel.permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

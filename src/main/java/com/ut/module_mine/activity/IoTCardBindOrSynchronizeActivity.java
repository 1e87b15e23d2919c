/*
 * Shows one of three IoT card flows, picked by the integer extra key_card_operation_type: 0 binds
 * a new card by opening the search page, 1 re-synchronizes a card and 2 unbinds it. For 1 and 2
 * the card from the intent goes to IoTCardSynchronizeVM. The page runs syncCard or resetCard once
 * BlePermissionGuard reports Bluetooth ready, then answers the view model's LiveData with toasts,
 * dialogs and navigation. pendingAction records which operation to resume when a permission
 * request later comes back granted. The guard only hears those results because onActivityResult
 * and onRequestPermissionsResult forward them. In the sync flow, both back navigation and sync
 * success reopen the card manager page.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.utils.BlePermissionGuard;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IoTCard;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityIoTCardBindBinding;
import com.ut.module_mine.viewModel.IoTCardSynchronizeVM;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

@Route(path = "/mine/IoTCardBindOrSynchronize")
public class IoTCardBindOrSynchronizeActivity extends BaseActivity {

    private IoTCardSynchronizeVM viewModel;
    private IoTCard card; // 同步或解绑的物联网卡
    /**
     * Read once in onCreate. A value other than 0, 1 or 2 gets no title, no guide image and no
     * click action.
     */
    private int operationType = 0; // 卡状态

    private ActivityIoTCardBindBinding binding;

    // 权限
    private BlePermissionGuard permissionHelper = new BlePermissionGuard();
    /**
     * Names the operation the permission listener resumes: -1 for none yet, 0 for resetCard, 1 for
     * syncCard. It is set just before each checkBleReady call, so a later grant resumes the last
     * operation requested.
     */
    private int pendingAction = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_bind);

        // Falls back to 0, the bind flow, when the extra is absent.
        this.operationType = getIntent().getIntExtra("key_card_operation_type", 0);

        this.viewModel = new ViewModelProvider(this).get(IoTCardSynchronizeVM.class);

        // 重新同步或者解绑的时候，接受卡的数据
        if (operationType == 1 || operationType == 2) {
            // Only the sync and unbind flows read a card. In the bind flow card stays null and the
            // view model is given none.
            this.card = getIntent().getParcelableExtra("key_card_entity");
            viewModel.setCard(card);
        }

        // The layout receives the operation type through its cardStatus variable.
        binding.setCardStatus(operationType);

        setupTitleAndGuide();

        observeViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the guard along with this activity. The guard's
        // result listener, set in observeViewModel, is what resumes pendingAction.
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 重新同步页面要回到卡管理页
        if (operationType == 1)
            goToCardManager();
        else
            super.onBackPressed();
    }

    /**
     * Back is caught here as well as in onBackPressed. Returning true consumes the key, so super
     * does not also close the page after goToCardManager has already finished it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重新同步页面要回到卡管理页
        if (operationType == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            goToCardManager();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onXmlClick(View view) {
        super.onXmlClick(view);

        // The action depends on operationType, not on which view was clicked, so every click
        // routed here from the layout triggers the page's single action.
        if (operationType == 0) {
            // 绑定_搜索卡
            ARouter.getInstance().build("/mine/IoTCardSearch").navigation();
        } else if (operationType == 1) {
            // 重新同步
            pendingAction = 1;
            // If Bluetooth is not ready, the sync is deferred: the guard's result listener runs
            // syncCard once everything is granted.
            if (permissionHelper.checkBleReady(this)) {
                viewModel.syncCard();
            }
        } else if (operationType == 2) {
            // 解绑卡
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setBoldMessageText(getString(R.string.card_unbind_title));
            dialog.setTitleText(getString(R.string.card_unbind_dialog_title));
            dialog.setNegativeButtonText(getString(R.string.card_unbind));
            // The unbind starts only from the dialog's negative button, behind the same readiness
            // check as sync.
            dialog.setNegativeListener(listener -> {
                pendingAction = 0;
                if (permissionHelper.checkBleReady(IoTCardBindOrSynchronizeActivity.this)) {
                    viewModel.resetCard();
                }
            });
            dialog.show();
        }
    }

    private void observeViewModel() {
        // 权限
        permissionHelper.setResultListener((requestCode, allGranted) -> {
            // The deferred operation resumes only when every requested permission was granted.
            // After a denial nothing runs and the user must click again.
            if (allGranted) {
                if (pendingAction == 0) {
                    viewModel.resetCard();
                } else if (pendingAction == 1) {
                    viewModel.syncCard();
                }
            }
        });

        //提示信息
        viewModel.messageLive.observe(this, message -> ToastUtils.show(this, message));
        // loading模式
        viewModel.loadingLive.observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading();
            } else {
                hideLoading();
            }
        });

        // 解绑成功信息
        viewModel.cardLive.observe(this, iotCard -> {
            // Runs on a successful unbind. It closes any card setting and card manager pages still
            // on the stack along with this one, since those were showing the unbound card.
            ToastUtils.show(this, getString(R.string.card_unbind_success));
            ActivityStack.getInstance().finishActivitiesOfClass(IoTCardSettingActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(IoTCardManagerActivity.class);
            finish();
        });

        // 解绑失败信息
        viewModel.errorLive.observe(this, throwable -> {
            // Unbind failures map to messages as follows. A BleOperateExection with cmdType 1000
            // and error code -101 shows the not-found tip. cmdType 1003 shows the exception's own
            // message for code 2004 and the generic failure otherwise. Timeouts, and connection,
            // unknown-host and HTTP errors, get network messages. Anything else, including cmdType
            // 1000 with another code, falls through to the generic unbind failure toast.
            if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                final RxUnilinkManager.BleOperateExection exception = (RxUnilinkManager.BleOperateExection) throwable;
                final int cmdType = exception.getCmdType();

                if (cmdType == 1000) {
                    if (exception.getErrorCode() == -101) {
                        ToastUtils.show(this, getString(R.string.card_tip_ble_not_finded));
                        return;
                    }
                } else if (cmdType == 1003) {
                    if (exception.getErrorCode() == 2004) {
                        ToastUtils.showMessage(this, exception.getMessage());
                    } else {
                        ToastUtils.show(this, getString(R.string.card_unbind_failure));
                    }
                    return;
                }
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtils.show(this, getString(R.string.base_connect_over_time));
                return;
            } else if (throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException
                    || throwable instanceof HttpException) {
                ToastUtils.show(this, getString(R.string.base_network_connect_fail));
                return;
            }

            ToastUtils.show(this, getString(R.string.card_unbind_failure));
        });

        // 重新同步的状态信息
        viewModel.syncSuccessLive.observe(this, aBoolean -> {
            // Sync success shows a toast and replaces this page with a fresh manager page, the
            // same as pressing back in this flow.
            ToastUtils.show(this, getString(R.string.card_permission_success));
            goToCardManager();
        });

        // Follows the same structure as the unbind handler, with three differences. cmdType 1000
        // also maps code 4002 to its own tip. cmdType 1036 shows a dialog with no buttons for any
        // code. The final fallback is a dialog rather than a toast.
        viewModel.syncErrorLive.observe(this, throwable -> {
            if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                RxUnilinkManager.BleOperateExection exception = (RxUnilinkManager.BleOperateExection) throwable;
                int cmdType = exception.getCmdType();

                if (cmdType == 1000) {
                    if (exception.getErrorCode() == -101) {
                        ToastUtils.show(this, getString(R.string.card_tip_ble_not_finded));
                        return;
                    } else if (exception.getErrorCode() == 4002) {
                        ToastUtils.show(this, getString(R.string.card_rest));
                        return;
                    }
                } else if (cmdType == 1036) {
                    CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                    dialog.setMessageText(getString(R.string.card_permission_full));
                    dialog.hideButtons();
                    dialog.show();
                    return;
                }
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtils.show(this, getString(R.string.base_connect_over_time));
                return;
            } else if (throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException
                    || throwable instanceof HttpException) {
                ToastUtils.show(this, getString(R.string.base_network_connect_fail));
                return;
            }

            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setMessageText(getString(R.string.card_permission_fail));
            dialog.hideButtons();
            dialog.show();
        });
    }

    /**
     * Must run after binding is assigned in onCreate, because it writes to binding.cardImageView.
     */
    private void setupTitleAndGuide() {
        initToolbar();

        if (operationType == 1) {  // 重新同步
            setTitle(getString(R.string.card_sync_title));
            binding.cardImageView.setImageResource(R.mipmap.card_sync_guide);
        } else if (operationType == 0) {// 绑定卡
            setTitle(getString(R.string.card_bind_title));
            binding.cardImageView.setImageResource(R.mipmap.card_bind_guide);
        } else if (operationType == 2) {   // 解绑卡
            setTitle(getString(R.string.card_unbind_title));
            binding.cardImageView.setImageResource(R.mipmap.card_unbind_guide);
        }
    }

    /**
     * Starts a new manager page instead of returning to an earlier one, then finishes this page.
     * The manager runs its load step again in onResume.
     */
    private void goToCardManager() {
        Intent intent = new Intent(this, IoTCardManagerActivity.class);
        startActivity(intent);
        finish();
    }
}

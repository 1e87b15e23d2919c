/*
 * A settings page for one IoT card, opened with the card as a Parcelable extra. It shows the
 * version parsed with Gson from the card's communication version string. It offers card info, loss
 * reporting or deletion, unbinding and a firmware update check, through IoTCardSettingVM or the
 * bind page. Values from the view model's loadCardLive replace the local card, so later clicks act
 * on the latest card. A successful delete closes this page together with the card manager.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockVersionObject;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityIoTCardSettingBinding;
import com.ut.module_mine.viewModel.IoTCardSettingVM;

@Route(path = "/mine/IoTCardSetting")
public class IoTCardSettingActivity extends BaseActivity {

    private IoTCardSettingVM viewModel;

    private ActivityIoTCardSettingBinding binding;

    private IoTCard card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_setting);

        this.viewModel = new ViewModelProvider(this).get(IoTCardSettingVM.class);

        this.card = getIntent().getParcelableExtra("key_card_entity");

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        initView();

        // Called before observeViewModel. Observing a LiveData delivers its latest value, so a
        // value set on loadCardLive before the observer attaches is still received.
        viewModel.checkLossStatus(card);

        observeViewModel();
    }

    /**
     * Takes a View so it fits the layout onClick handler signature. It passes the current card,
     * which loadCardLive may have replaced.
     */
    public void onCardInfoClick(View view) {
        Intent intent = new Intent(this, IoTCardInfoActivity.class);
        intent.putExtra("key_card_entity", card);
        startActivity(intent);
    }

    public void onLossAndDeleteClick(View view) {
        // With no card there is nothing to report, delete or look up.
        if (card == null) return;

        // A card already reported lost can only be deleted; otherwise the only choice is to report
        // it lost. Either way the view model call runs from the dialog's negative button.
        if (card.isHadLoss()) {
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setMessageText(getString(R.string.card_delete_dialog_title));
            dialog.setNegativeButtonText(getString(R.string.card_delete));
            dialog.setNegativeListener(listener -> viewModel.deleteCard(card));
            dialog.show();
        } else {
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setBoldMessageText(getString(R.string.card_loss_title));
            dialog.setTitleText(getString(R.string.card_loss_dialog_title));
            dialog.setNegativeButtonText(getString(R.string.card_loss));
            dialog.setNegativeListener(listener -> viewModel.reportCardLoss(card));
            dialog.show();
        }
    }

    public void onUnBindClick(View view) {
        Intent intent = new Intent(this, IoTCardBindOrSynchronizeActivity.class);
        // Type 2 opens the unbind flow. On success that page finishes this page and the manager.
        intent.putExtra("key_card_operation_type", 2);
        intent.putExtra("key_card_entity", card);
        startActivity(intent);
    }

    public void onUpdateClick(View view) {
        viewModel.checkFirmwareUpdate(card);
    }

    private void observeViewModel() {
        // 提示
        viewModel.messageLive.observe(this, message -> {
            ToastUtils.show(this, message);
        });
        // loading模式
        viewModel.loadingLive.observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // 删除成功后关闭卡管理页面和本页面
        viewModel.deleteSuccess.observe(this, aBoolean -> {
            // Closing the manager too means back navigation does not land on a page for the
            // deleted card.
            ActivityStack.getInstance().finishActivitiesOfClass(IoTCardManagerActivity.class);
            finish();
        });

        // 卡的信息对象发生变化
        viewModel.loadCardLive().observe(this, iotCard -> {
            // The card is stored before the null check, so a null emission clears it and
            // onLossAndDeleteClick then does nothing.
            this.card = iotCard;

            if (iotCard == null) return;

            // Gson returns null for a null or empty version string, and the check below leaves the
            // text unchanged in that case.
            LockVersionObject lockVersionObject = new Gson().
                    fromJson(iotCard.getCommunicationVersion(), LockVersionObject.class);
            if (lockVersionObject != null) {
                binding.updateText.setText(lockVersionObject.getCpu0AppVersion());
            }
        });
    }

    private void initView() {
        initToolbar();
        setTitle(getString(R.string.setting));

        // The intent may carry no card, or a communication version that does not parse to an
        // object; in that case the version text is left unset.
        LockVersionObject lockVersionObject = card == null ? null : new Gson().
                fromJson(card.getCommunicationVersion(), LockVersionObject.class);
        if (lockVersionObject != null) {
            binding.updateText.setText(lockVersionObject.getCpu0AppVersion());
        }
    }
}

/*
 * The card manager page is backed by IoTCardManagerVM, whose ioTCard LiveData holds the current
 * card and is bound to the layout with this activity as lifecycle owner. loadCard runs in
 * onResume, and the view model's messages and loading state are shown as toasts and a loading
 * view. Clicks open the card settings, start re-synchronization, or first lift a reported loss. An
 * operation type of 3 in the intent shows a bind success dialog that offers to sync straight away.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityIoTCardManagerBinding;
import com.ut.module_mine.viewModel.IoTCardManagerVM;

@Route(path = "/mine/IoTCardmanager")
public class IoTCardManagerActivity extends BaseActivity {

    private IoTCardManagerVM viewModel;

    // 操作类型
    private int operationType;

    private ActivityIoTCardManagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_io_t_card_manager);

        this.viewModel = new ViewModelProvider(this).get(IoTCardManagerVM.class);

        // The search page sends 3 after a card connects. Any other value changes nothing on this
        // page.
        this.operationType = getIntent().getIntExtra("key_card_operation_type", 0);

        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData values such as ioTCard would not update the layout.
        binding.setLifecycleOwner(this);

        setupViews();

        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return to the front, for example after the settings
        // page or after a sync page starts a new manager.
        loadCard();
    }

    @Override
    public void onXmlClick(View view) {
        super.onXmlClick(view);

        if (view.getId() == R.id.setting) {
            Intent intent = new Intent(this, IoTCardSettingActivity.class);
            // Passes whatever ioTCard holds at click time, which can be null if no card has been
            // set yet.
            intent.putExtra("key_card_entity", viewModel.ioTCard.getValue());
            startActivity(intent);
        } else if (view.getId() == R.id.btn_sync) {
            // Sync needs a card, so the click is ignored until ioTCard has a value.
            if (viewModel.ioTCard.getValue() == null) return;

            // A lost card must have its loss lifted first. The dialog's negative button runs
            // liftCardLoss instead of opening the sync page.
            if (viewModel.isLost()) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
                dialog.setMessageText(getString(R.string.card_loss_lift_dialog_title));
                dialog.setNegativeListener(listener -> viewModel.liftCardLoss());
                dialog.show();
            } else {
                Intent intent = new Intent(this, IoTCardBindOrSynchronizeActivity.class);
                // Type 1 opens the re-synchronization flow, which finishes by starting a new
                // manager page.
                intent.putExtra("key_card_operation_type", 1);
                intent.putExtra("key_card_entity", viewModel.ioTCard.getValue());
                startActivity(intent);
            }
        }
    }

    // 查询物联网卡
    private void loadCard() {
        viewModel.unbindCard();
    }

    private void observeViewModel() {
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
    }

    private void setupViews() {
        initToolbar();

        setTitle(getString(R.string.card_manager));

        findViewById(R.id.setting).setVisibility(View.VISIBLE);

        // The dialog reads ioTCard when its button is pressed, not when the dialog is built, so
        // the card passed is whatever the view model holds at that moment, possibly null.
        if (operationType == 3) {
            CustomerAlertDialog dialog = new CustomerAlertDialog(this, false);
            dialog.setMessageText(getString(R.string.card_bind_success));
            dialog.setNegativeButtonText(getString(R.string.card_sync));
            dialog.setNegativeListener(listener -> {
                Intent intent = new Intent(this, IoTCardBindOrSynchronizeActivity.class);
                intent.putExtra("key_card_operation_type", 1);
                intent.putExtra("key_card_entity", viewModel.ioTCard.getValue());
                startActivity(intent);
            });
            dialog.show();
        }
    }
}

/*
 * Fills the screen from the intent extras and from GlobalData.changeLockMacs, and asks the view
 * model for an SMS code when the user requests one. On confirm it copies the typed code into
 * viewModel.verifyCode, shows loading and submits with the receiver's phone.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseActivity;
import com.ut.base.model.GlobalData;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityChangePermissionConfirmBinding;
import com.ut.module_mine.viewModel.ConfirmChangePermissionViewModel;

/**
 * The last step of handing locks' admin over (extras userName, userTelNo: the receiver): the SMS
 * code sent to the admin's own phone confirms it.
 */
public class ChangePermissionConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangePermissionConfirmBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_change_permission_confirm);
        initToolbar();
        setTitle(R.string.changeLockPermission);
        ConfirmChangePermissionViewModel viewModel =
                ViewModelProviders.of(this).get(ConfirmChangePermissionViewModel.class);
        String mobile = getIntent().getStringExtra("userTelNo");
        viewModel.msg.set(getIntent().getStringExtra("userName") + "  " + mobile);
        // The lock count is the number of comma-separated MACs saved by
        // ChangeLockPermissionActivity; for example, "A,B,C" gives 3.
        int amount = GlobalData.getInstance().changeLockMacs.split(",").length;
        binding.setAmount(amount);
        // The count goes both to the bound amount variable and straight into tvNumber.
        binding.tvNumber.setText(String.valueOf(amount));
        binding.setViewModel(viewModel);
        viewModel.messageLive.observe(this, this::toastShort);

        binding.tvGetVerifyCode.setOnClickListener(v -> viewModel.getVerifyCode(binding.tvGetVerifyCode));
        binding.btnConfirm.setOnClickListener(v -> {
            // The code is read from the field only at click time, so the view model gets exactly
            // what is typed at that moment.
            viewModel.verifyCode.set(binding.etMsg.getText().toString());
            showLoading();
            viewModel.submitChangePermission(mobile, new ChangePermissionConfirmCallback(this));
        });
    }
}

package com.ut.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.R;
import com.ut.base.databinding.ActivitySafeVerifyBinding;
import com.ut.base.viewModel.SafeVerifyVm;

/**
 * A password login from a phone that the account has not used yet (code 411): the account
 * (extra "phone") gets an SMS code, and logging in with it lets this phone in.
 */
@Route(path = "/base/safeVerify")
public class SafeVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySafeVerifyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_safe_verify);
        initToolbar();
        setTitle(R.string.safe_verify_title);
        String phone = getIntent().getStringExtra("phone");
        binding.tipText.setText(getString(R.string.safe_verify_tip, phone));
        SafeVerifyVm viewModel = ViewModelProviders.of(this).get(SafeVerifyVm.class);
        // true once the code is sent: the button waits; false lets the user ask again
        viewModel.getLoginResult().observe(this, sent -> binding.getCodeButton.setEnabled(!sent));
        binding.getCodeButton.setOnClickListener(v -> {
            // Disabled at once, so a second tap can't ask for another code before the result
            // arrives.
            binding.getCodeButton.setEnabled(false);
            viewModel.verifyCode(phone);
        });
        binding.submitButton.setOnClickListener(v -> {
            // The input is trimmed, so a code of only spaces counts as empty.
            String code = binding.codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toastShort(getString(R.string.login_code_empty));
            } else {
                // The phone number that received the code is the one that logs in with it.
                viewModel.loginUser(phone, code);
            }
        });
    }
}

/*
 * Lets the user reset a forgotten password. The layout gets a presenter whose methods clear the
 * fields, hide the keyboard, request a code and submit. Validation reuses LoginActivity's static
 * checks, which show their own toast on failure, and both network steps go through LoginVm. A
 * checkbox toggles whether the password shows as plain text.
 */
package com.ut.module_login.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.ErrorConsumer;
import com.ut.base.helper.DeviceUtils;
import com.ut.module_login.R;
import com.ut.module_login.databinding.ActivityForgetBinding;
import com.ut.module_login.viewmodel.LoginVm;

/**
 * Resets a forgotten password with the code sent to the account.
 */
@Route(path = "/login/forgetPassword")
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * The layout receives an implementation through setPresenter in onCreate.
     */
    public interface ForgetClickHandler {
        void clearAccount(View view);

        void clearPassword(View view);

        void hideKeyboard(View view);

        void onGetCodeClick(View view);

        void onSubmitClick(View view);
    }

    private LoginVm loginVm;
    private ActivityForgetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget);
        initToolbar();
        setTitle(R.string.login_reset_password);
        loginVm = ViewModelProviders.of(this).get(LoginVm.class);
        // Checked shows the password as typed; unchecked masks it again.
        binding.seePasswordCheckBox.setOnCheckedChangeListener((box, show) -> binding.edtPassword.setTransformationMethod(
                show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        binding.setPresenter(new ForgetClickHandler() {
            @Override
            public void clearAccount(View view) {
                binding.edtPhone.setText("");
            }

            @Override
            public void clearPassword(View view) {
                binding.edtPassword.setText("");
            }

            @Override
            public void hideKeyboard(View view) {
                DeviceUtils.hideKeyboard(ForgetPasswordActivity.this, view);
            }

            @Override
            public void onGetCodeClick(View view) {
                String account = binding.edtPhone.getText().toString().trim();
                // checkAccount shows its own toast, so a failed check just ends the click with no
                // request.
                if (LoginActivity.checkAccount(ForgetPasswordActivity.this, account)) {
                    loginVm.requestVerifyCode(account, result -> {
                        // The countdown starts only when the request succeeds; otherwise the
                        // server's message is shown.
                        if (result.isSuccess()) {
                            loginVm.startCountdown(view);
                        } else {
                            toastShort(result.msg);
                        }
                    }, new ErrorConsumer());
                }
            }

            @Override
            public void onSubmitClick(View view) {
                String account = binding.edtPhone.getText().toString().trim();
                String code = binding.edtVerifyCode.getText().toString().trim();
                // The password is not trimmed, unlike the account and the code, so its spaces
                // count.
                String password = binding.edtPassword.getText().toString();
                // checkForm has already shown a toast for any problem, so only a complete, valid
                // form reaches resetPassword.
                if (LoginActivity.checkForm(ForgetPasswordActivity.this, account, code, password)) {
                    loginVm.resetPassword(account, password, code, false);
                }
            }
        });
    }
}

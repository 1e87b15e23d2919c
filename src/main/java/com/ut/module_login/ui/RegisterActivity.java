/*
 * Shows the register form inside the register screen's container and wires its two buttons. One
 * requests a code for the entered account; the other validates the whole form and asks LoginVm to
 * register and log in. It shares LoginActivity's static checks and area-code request code, and a
 * picked area code returns through onActivityResult into the form's label.
 */
package com.ut.module_login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.ErrorConsumer;
import com.ut.module_login.R;
import com.ut.module_login.databinding.ActivityRegisterBinding;
import com.ut.module_login.databinding.FragmentRegisterBinding;
import com.ut.module_login.viewmodel.LoginVm;

/**
 * Registers an account with the code sent to it and a password, then logs it in.
 */
@Route(path = "/login/register")
public class RegisterActivity extends BaseActivity {
    private LoginVm loginVm;
    private FragmentRegisterBinding form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initToolbar();
        setTitle(R.string.login_register);
        // Attached to the container at once, so the form's views are on screen before the
        // listeners below are set.
        form = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_register, binding.registerContainer, true);
        loginVm = ViewModelProviders.of(this).get(LoginVm.class);
        form.getCodeButton.setOnClickListener(this::onGetCodeClick);
        form.submitButton.setOnClickListener(v -> onSubmitClick());
    }

    private void onGetCodeClick(View view) {
        String account = form.phoneEdit.getText().toString().trim();
        // A failing account check has already shown a toast, so no request is sent.
        if (LoginActivity.checkAccount(this, account)) {
            // the register code's reply comes on an io thread
            loginVm.requestResetCode(account, result -> runOnUiThread(() -> {
                if (result.isSuccess()) {
                    loginVm.startCountdown(view);
                } else {
                    toastShort(result.msg);
                }
            }), new ErrorConsumer());
        }
    }

    private void onSubmitClick() {
        String account = form.phoneEdit.getText().toString().trim();
        String code = form.verifyCodeEdit.getText().toString().trim();
        String password = form.passwordEdit.getText().toString();
        // The password stays untrimmed; checkForm shows a toast for the first problem, and only a
        // valid form is sent.
        if (LoginActivity.checkForm(this, account, code, password)) {
            loginVm.registerAndLogin(account, password, code);
        }
    }

    @Override
    public void onXmlClick(View view) {
        if (view.getId() == R.id.tv_area_code) {
            ARouter.getInstance().build("/login/selectCountryAreaCode").navigation(this, LoginActivity.REQUEST_AREA_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same request code is used in onXmlClick, so only that pick updates the label.
        if (requestCode == LoginActivity.REQUEST_AREA_CODE && resultCode == RESULT_OK) {
            form.areaCodeText.setText(data.getStringExtra(SelectCountryActivity.EXTRA_AREA_CODE));
        }
    }
}

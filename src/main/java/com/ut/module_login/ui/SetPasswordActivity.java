/*
 * Checks the typed password with InputValidator, then passes it with the phone and code extras to
 * LoginVm.registerWithCallback. The screen closes only when that callback reports success.
 */
package com.ut.module_login.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseActivity;
import com.ut.base.utils.InputValidator;
import com.ut.module_login.R;
import com.ut.module_login.databinding.ActivitySetPwdBinding;
import com.ut.module_login.viewmodel.LoginVm;

/**
 * After a first code login (201011): the account, opened by the code (extras "phone", "code"),
 * gets its password and is logged in with it.
 */
public class SetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetPwdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_set_pwd);
        initToolbar();
        setTitle(R.string.login_set_password);
        LoginVm loginVm = ViewModelProviders.of(this).get(LoginVm.class);
        binding.submitButton.setOnClickListener(v -> {
            String password = binding.passwordEdit.getText().toString();
            // An invalid password is only toasted, and no request goes out.
            if (!InputValidator.isPasswordValid(password)) {
                toastShort(getString(R.string.login_password_invalid));
                return;
            }
            // An absent extra arrives here as null, because getStringExtra returns null for a
            // missing key.
            loginVm.registerWithCallback(getIntent().getStringExtra("phone"), password,
                    getIntent().getStringExtra("code"), success -> {
                        // On failure the screen stays open with the typed password, so the user
                        // can submit again. Returning null is all the callback gives back.
                        if (success) {
                            finish();
                        }
                        return null;
                    });
        });
    }
}

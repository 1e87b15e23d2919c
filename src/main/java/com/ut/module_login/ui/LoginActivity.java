/*
 * Runs the login screen with two layouts built once in onCreate. The code page becomes the content
 * view, and the password page is inflated beside it. One shared click handler reads whichever page
 * the byPassword flag says is showing. Login, the code request and the protocol and policy web
 * pages go through LoginVm and ARouter. The static checkAccount and checkForm helpers also serve
 * the register and reset screens, and an area code picked elsewhere returns through
 * onActivityResult.
 */
package com.ut.module_login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.UrlConstants;
import com.ut.base.BaseActivity;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.InputValidator;
import com.ut.commoncomponent.ToastUtils;
import com.ut.module_login.R;
import com.ut.module_login.common.MailBoxTokenizer;
import com.ut.module_login.databinding.ActivityLoginBinding;
import com.ut.module_login.databinding.ActivityPasswordLoginBinding;
import com.ut.module_login.viewmodel.LoginVm;

/**
 * The login screen: the page of a phone number and an SMS code (activity_login), and the page of
 * an account and a password (activity_password_login); the user switches between them.
 */
@Route(path = "/login/login")
public class LoginActivity extends BaseActivity {
    /**
     * Request code for the area-code picker; RegisterActivity uses it too, and onActivityResult
     * matches results against it.
     */
    static final int REQUEST_AREA_CODE = 1;

    /**
     * The clicks of both pages; onLoginClick logs in with what the page that shows holds.
     */
    public interface ClickHandler {
        void onLoginClick(View view);

        void onSubmitClick(View view);

        void hideKeyboard(View view);

        void onProtocolClick(View view);

        void onPolicyClick(View view);

        void onPasswordLoginClick(View view);
    }

    private LoginVm loginVm;
    private ActivityLoginBinding codeBinding;
    private ActivityPasswordLoginBinding passwordBinding;
    /**
     * False while the code page shows; it flips together with the content view in
     * onPasswordLoginClick, so the two must stay in step.
     */
    private boolean byPassword;

    private final ClickHandler clickHandler = new ClickHandler() {
        @Override
        public void onLoginClick(View view) {
            if (byPassword) {
                String account = passwordBinding.accountEdit.getText().toString().trim();
                String password = passwordBinding.passwordEdit.getText().toString();
                // The && chain stops at the first failed check, so the user sees one toast at a
                // time, in the order agreement, account, password.
                if (agreed(passwordBinding.protocolCheckBox.isChecked()) && checkAccount(LoginActivity.this, account)
                        && filled(password, R.string.login_password_hint)) {
                    loginVm.loginByPassword(account, password);
                }
            } else {
                String phone = codeBinding.phoneEdit.getText().toString().trim();
                String code = codeBinding.verifyCodeEdit.getText().toString().trim();
                // The same order applies here; the code must be non-empty, but its format is not
                // checked.
                if (agreed(codeBinding.protocolCheckBox.isChecked()) && checkAccount(LoginActivity.this, phone)
                        && filled(code, R.string.login_code_empty)) {
                    loginVm.loginByVerifyCode(phone, code);
                }
            }
        }

        @Override
        public void onSubmitClick(View view) {
            String phone = codeBinding.phoneEdit.getText().toString().trim();
            if (checkAccount(LoginActivity.this, phone)) {
                // The callback's boolean decides the countdown; false starts none and shows
                // nothing from here.
                loginVm.checkAccountExists(phone, sent -> {
                    if (sent) {
                        loginVm.startCountdown(view);
                    }
                });
            }
        }

        @Override
        public void hideKeyboard(View view) {
            DeviceUtils.hideKeyboard(LoginActivity.this, view);
        }

        @Override
        public void onProtocolClick(View view) {
            ARouter.getInstance().build("/base/web").withString("url", UrlConstants.infoScriptUrl)
                    .withString("title", getString(R.string.login_protocol)).navigation();
        }

        @Override
        public void onPolicyClick(View view) {
            ARouter.getInstance().build("/base/web").withString("url", UrlConstants.privateScriptUrl)
                    .withString("title", getString(R.string.login_policy)).navigation();
        }

        @Override
        public void onPasswordLoginClick(View view) {
            byPassword = !byPassword;
            // Both bindings live as long as the activity, so switching pages keeps what was typed
            // on each.
            setContentView(byPassword ? passwordBinding.getRoot() : codeBinding.getRoot());
        }
    };

    /**
     * LoginVm's account rule: a phone number or an e-mail address; else the user is told so.
     */
    static boolean checkAccount(Context context, String account) {
        // Either rule is enough, so an account only has to pass one of the two.
        if (InputValidator.isAccountValid(account) || InputValidator.isEmailValid(account)) {
            return true;
        }
        ToastUtils.showShort(context, context.getString(R.string.login_account_invalid));
        return false;
    }

    /**
     * An account, the code sent to it and a new password: all given and valid, else the user is
     * told what is wrong.
     */
    static boolean checkForm(Context context, String account, String code, String password) {
        if (!checkAccount(context, account)) {
            return false;
        }
        // The checks run account, then code, then password, and the first failure picks the single
        // message: an empty code gives login_code_empty even if the password is also invalid, and
        // 0 means no problem.
        int problem = TextUtils.isEmpty(code) ? R.string.login_code_empty
                : InputValidator.isPasswordValid(password) ? 0 : R.string.login_password_invalid;
        if (problem != 0) {
            ToastUtils.showShort(context, context.getString(problem));
        }
        return problem == 0;
    }

    /**
     * Shows the toast when unchecked and returns the value, so it can sit inside an && chain.
     */
    private boolean agreed(boolean checked) {
        if (!checked) {
            toastShort(getString(R.string.login_agree_first));
        }
        return checked;
    }

    /**
     * Empty or null text shows the given hint string as a toast and returns false.
     */
    private boolean filled(String text, int hint) {
        if (TextUtils.isEmpty(text)) {
            toastShort(getString(hint));
        }
        return !TextUtils.isEmpty(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginVm = ViewModelProviders.of(this).get(LoginVm.class);
        codeBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        codeBinding.setPresenter(clickHandler);
        // Inflated with no parent so onPasswordLoginClick can later make its root the content
        // view.
        passwordBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_password_login, null, false);
        passwordBinding.setPresenter(clickHandler);
        // Suggestions from login_mail_domains appear once one character is typed, inside the token
        // MailBoxTokenizer marks out.
        passwordBinding.accountEdit.setTokenizer(new MailBoxTokenizer());
        passwordBinding.accountEdit.setThreshold(1);
        passwordBinding.accountEdit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.login_mail_domains)));
        codeBinding.clearPhoneIcon.setOnClickListener(v -> codeBinding.phoneEdit.setText(""));
        codeBinding.clearCodeIcon.setOnClickListener(v -> codeBinding.verifyCodeEdit.setText(""));
        // A phone number passed in the intent prefills the account on both pages.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            codeBinding.phoneEdit.setText(phone);
            passwordBinding.accountEdit.setText(phone);
        }
    }

    @Override
    public void onXmlClick(View view) {
        // The area-code pick is started for a result, so its answer arrives in onActivityResult.
        if (view.getId() == R.id.tv_register) {
            ARouter.getInstance().build("/login/register").navigation(this);
        } else if (view.getId() == R.id.tv_forget_password) {
            ARouter.getInstance().build("/login/forgetPassword").navigation(this);
        } else if (view.getId() == R.id.tv_area_code) {
            ARouter.getInstance().build("/login/selectCountryAreaCode").navigation(this, REQUEST_AREA_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is looked up under the code page's root, so a pick updates only that page's
        // area code.
        if (requestCode == REQUEST_AREA_CODE && resultCode == RESULT_OK) {
            ((TextView) codeBinding.getRoot().findViewById(R.id.tv_area_code))
                    .setText(data.getStringExtra(SelectCountryActivity.EXTRA_AREA_CODE));
        }
    }
}

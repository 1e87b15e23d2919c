package com.ut.cloudlock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.UrlConstants;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.UserManager;
import com.ut.base.utils.UserPreferences;
import com.ut.cloudlock.R;
import com.ut.cloudlock.databinding.ActivitySplashBinding;
import com.ut.database.entity.User;

/**
 * The launcher: on the first start it asks for the consent to the user agreement and the privacy
 * policy (each opens on /base/web); once given, push and the long connection start, the last
 * user is loaded as the current one, and the app goes on to the lock list when that user is
 * logged in, else to the login screen. Declining leaves the app.
 */
@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // The consent is saved once, and every later start skips straight to start().
        if (UserPreferences.getInstance(this).getBooleanOr("is_user_agree_policy", false)) {
            start();
            return;
        }
        binding.consentLayout.setVisibility(View.VISIBLE);
        binding.tvProtocol.setOnClickListener(v -> ARouter.getInstance().build("/base/web")
                .withString("url", UrlConstants.infoScriptUrl)
                .withString("title", getString(R.string.login_protocol)).navigation(this));
        binding.tvPolicy.setOnClickListener(v -> ARouter.getInstance().build("/base/web")
                .withString("url", UrlConstants.privateScriptUrl)
                .withString("title", getString(R.string.login_policy)).navigation(this));
        // Nothing is saved on declining, so the consent shows again on the next start.
        binding.btnDisagree.setOnClickListener(v -> finish());
        binding.btnAgree.setOnClickListener(v -> {
            UserPreferences.getInstance(this).putBoolean("is_user_agree_policy", true);
            // initPush is only called here, on the start where the user agrees. start() runs on
            // both paths.
            BaseApplication.initPush();
            binding.consentLayout.setVisibility(View.GONE);
            start();
        });
    }

    private void start() {
        BaseApplication.onPolicyAgreed();
        LiveData<User> lastUser = UserManager.getInstance().getUserLiveData();
        lastUser.observe(this, user -> {
            // Observing stops at the first value, so navigation and finish() happen once even if
            // the stored user changes later. That value may be null, and it is passed on as is.
            lastUser.removeObservers(this);
            BaseApplication.setCurrentUser(user);
            boolean loggedIn = UserPreferences.getInstance(this).getBooleanOr("is_user_login_success", false);
            ARouter.getInstance().build(loggedIn ? "/lock/lockmain" : "/login/login").navigation(this);
            // Finished so that back from the next screen does not return here.
            finish();
        });
    }
}

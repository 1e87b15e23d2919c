/*
 * Shows the formatted app version and opens the other settings screens through ARouter. The
 * version string is computed once in onCreate and kept in a field, so the about page reuses it.
 * Logout asks for confirmation and calls the server. Only a successful reply clears local user
 * state, in a fixed sequence, before the login screen opens and the activity stack is trimmed.
 */
package com.ut.module_mine.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.utils.UserPreferences;
import com.ut.jpushlib.JPushManager;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityAboutUsBinding;
import com.ut.module_mine.databinding.ActivitySystemSettingBinding;

/**
 * The settings: notifications, feedback, the about page (with the app's version) and logging out.
 */
@Route(path = "/mine/system")
public class SystemSettingActivity extends BaseActivity {
    /**
     * Formatted with app_version, or empty when the package info cannot be read.
     */
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySystemSettingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_system_setting);
        initToolbar();
        setTitle(R.string.system_setting);
        try {
            version = getString(R.string.app_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the version line is blank both on this screen and on the about
            // page.
            version = "";
        }
        binding.versionText.setText(version);
    }

    public void onNotificationClick(View view) {
        ARouter.getInstance().build("/mine/notification").navigation(this);
    }

    public void onFeedbackClick(View view) {
        ARouter.getInstance().build("/mine/feedback").navigation(this);
    }

    /** The about page, over this screen until its back button or the back key closes it. */
    public void onAboutClick(View view) {
        ActivityAboutUsBinding about = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_about_us, null, false);
        about.textView49.setText(version);
        // A Dialog with the app theme serves as the about page, so the page needs no activity of
        // its own.
        Dialog page = new Dialog(this, R.style.AppTheme);
        page.setContentView(about.getRoot());
        // The binding types the included title bar as a plain View, so it is cast to Toolbar to
        // set its back icon and click handler.
        Toolbar bar = (Toolbar) about.include9;
        bar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        bar.setNavigationOnClickListener(v -> page.dismiss());
        page.show();
    }

    /** Logged out on the server, the account's local data goes and the login screen opens alone. */
    public void onLogoutClick(View view) {
        new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.log_out_tips))
                .setNegativeListener(v -> ApiClient.logout().subscribe(result -> {
                    if (!result.isSuccess()) {
                        toastShort(result.msg);
                        return;
                    }
                    // Nothing local is touched until the server confirms the logout. Then stored
                    // data, push state and the current user are cleared, followed by the saved
                    // login flag.
                    BaseApplication.clearUserData();
                    JPushManager.getInstance().reset(this);
                    BaseApplication.setCurrentUser(null);
                    UserPreferences.getInstance(this).putBoolean("is_user_login_success", false);
                    ARouter.getInstance().build("/login/login").navigation();
                    // Only LoginActivity is left on the stack, so pressing back from login does
                    // not lead into a screen of the old session.
                    ActivityStack.getInstance().keepOnlySimpleName("LoginActivity");
                }, new ErrorConsumer()))
                .show();
    }
}

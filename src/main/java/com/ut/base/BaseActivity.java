package com.ut.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.dialog.CustomProgressDialog;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;

/**
 * The base of the app's screens. Each one is kept in ActivityStack while it lives; it gets the
 * toolbar of its layout (id toolbar) as its title bar, with a back button and an optional action,
 * the loading dialog, toasts, and the prompt shown when the account logs in on another device.
 */
public class BaseActivity extends AppCompatActivity {

    /** The main thread's handler, for the work that a screen posts. */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single instance, so that removeCallbacks finds the timeout posted by handleTimeout.
     */
    private final Runnable hideLoadingTask = this::hideLoading;

    private CustomProgressDialog loadingDialog;

    private ActionCallback actionCallback;

    /** The toolbar action of a screen. */
    public interface ActionCallback {
        void onAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Drops posted work, including a pending timeout, so nothing runs on the destroyed screen.
        // The dialog is dismissed before its window goes.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        // A screen recreated for a configuration change is replaced in the stack by its new
        // instance; one that is finishing leaves it.
        if (isFinishing()) {
            ActivityStack.getInstance().finishActivity(this);
        }
        super.onDestroy();
    }

    /** The layout's toolbar as the title bar: it shows the title and a back button. */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout must contain a view with id toolbar, or there is no action bar to set up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The toolbar's back button, for a screen that gives it another click. */
    protected View getHomeButton() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The back button is found by identity of its drawable with the navigation icon. The
            // result is null before initToolbar or when no child matches.
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        return null;
    }

    /** Shows the toolbar action (after invalidateOptionsMenu) that runs callback; null hides it. */
    protected void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (actionCallback != null) {
            // Menu.FIRST is the id that onOptionsItemSelected checks to run the callback.
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.base_more)
                    .setIcon(android.R.drawable.ic_menu_more)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This handles the toolbar's up button only; the system back key does not pass through
        // here.
        if (item.getItemId() == android.R.id.home) {
            onLeaveRequest();
            return true;
        }
        if (item.getItemId() == Menu.FIRST && actionCallback != null) {
            actionCallback.onAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The user asks to leave through the toolbar's back button; a screen that can't be left now
     * overrides it.
     */
    protected void onLeaveRequest() {
        finish();
    }

    /** A screen whose title depends on its state works it out here. */
    public void updateTitle() {
    }

    /** The click that layouts name in android:onClick; screens tell its views apart by id. */
    public void onXmlClick(View view) {
    }

    /** Colours the status bar; on a light colour its icons turn dark. */
    protected void setStatusBarColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        getWindow().setStatusBarColor(color);
        // The light status bar flag exists from API 23. A luminance above 0.5 counts as light, for
        // example white at 1.0, and gets dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ColorUtils.calculateLuminance(color) > 0.5) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoading() {
        // Cancels an earlier timeout, so it cannot close this newer loading.
        handler.removeCallbacks(hideLoadingTask);
        // Created once and reused for each later call.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog.Builder(this).build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        handler.removeCallbacks(hideLoadingTask);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows the loading dialog for at most timeout ms. */
    protected void handleTimeout(long timeout) {
        showLoading();
        // For example, 10000 hides the dialog after 10 s, unless hideLoading or showLoading
        // cancels it first.
        handler.postDelayed(hideLoadingTask, timeout);
    }

    protected void toastShort(String message) {
        ToastUtils.showShort(this, message);
    }

    /**
     * True when the permission is held; else asks for it, and the answer comes to
     * onRequestPermissionsResult.
     */
    protected boolean checkAndRequestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The requestCode comes back with the answer so a screen can tell its requests apart.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * The account has logged in on another device (push 521, through UTCLReceiver): the user is
     * told so and, on confirming, is logged out to the login screen, every other screen closed.
     */
    public void onRemoteLogin() {
        CustomerAlertDialog dialog = new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.base_remote_login))
                .hideButtons()
                .setNegativeListener(v -> {
                    // The flag is cleared first, so the splash screen sends the next start to
                    // login.
                    UserPreferences.getInstance(this).putBoolean("is_user_login_success", false);
                    ARouter.getInstance().build("/login/login").navigation();
                    // Runs after navigation, so the login screen has been started before the other
                    // screens are closed.
                    ActivityStack.getInstance().keepOnlySimpleName("LoginActivity");
                });
        // Back and outside touches cannot close the prompt; only its listener leaves it.
        dialog.setCancelable(false);
        dialog.show();
    }
}

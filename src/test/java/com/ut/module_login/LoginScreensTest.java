/*
 * Runs the login module's screens in Robolectric against one LockBackend started for the class,
 * covering registration, password and code login, password reset, the safe-verification step and
 * the area-code picker. Screens are opened by route or by the intent that the previous screen
 * recorded, and next builds each of those screens from its intent. Verification codes come from
 * backend.codeSentTo, so tests enter the code the backend actually issued. Network work runs on io
 * and reaches the screens through the main looper, which waitFor idles while it polls.
 * assertLoggedIn checks the stored user, the current user, the login preference and the closing
 * screens.
 */
package com.ut.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.utils.UserPreferences;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;
import com.ut.module_login.databinding.ActivityForgetBinding;
import com.ut.module_login.databinding.ActivityLoginBinding;
import com.ut.module_login.databinding.ActivityPasswordLoginBinding;
import com.ut.module_login.ui.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.LockBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The login module's screens as the app joins them (routes, bindings, LoginVm / SafeVerifyVm), on
 * the backend stand-in. A login asks for /lock/lockmain, lost until the lock module joins; what
 * shows it went on is the stored user, the preference and the login screens closing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Shared by all tests; each test uses a different 139 number so accounts don't clash.
     */
    private static LockBackend backend;

    /**
     * Started once for the class, since every test needs the same running backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void routeFromThisApplication() throws Exception {
        ShadowARouterClassUtils.routeFrom(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each sleeping 10 ms and then advancing the main looper by 10 ms, so
        // delayed posts run as well.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T call(Observable<T> request) throws InterruptedException {
        TestObserver<T> observer = request.subscribeOn(Schedulers.io()).test();
        // Returns the first value once one arrives; if none comes, the failure is the assertTrue
        // in waitFor.
        waitFor(() -> observer.valueCount() > 0);
        return observer.values().get(0);
    }

    private static void register(String account, String password) throws InterruptedException {
        call(ApiClient.getRegisterVerifyCode(account));
        // The code is read back from the backend after the first call has asked for it, so the
        // order of these two calls matters.
        call(ApiClient.registerUser(account, password, backend.codeSentTo(account)));
    }

    /** /login/login, opened through ARouter as the app opens it. */
    private static LoginActivity openLogin() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ARouter.getInstance().build("/login/login").navigation(host);
        // The host only records the navigation; next builds the login screen from the intent that
        // was recorded.
        return (LoginActivity) next(host);
    }

    /** The screen that from started, with the intent it gave. */
    private static Activity next(ContextWrapper from) throws Exception {
        // Takes (and so consumes) the next intent recorded on from, which may be an activity or
        // the application.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static <T extends ViewDataBinding> T page(Activity screen) {
        // The binding is read from the content view's first child each time, so after a page
        // switch it returns the new page's binding.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The account is stored as the user and is the app's user, the login is recorded, and the given screens close. */
    private static void assertLoggedIn(String account, Activity... closed) throws InterruptedException {
        // The latest-user query is observed forever with a no-op observer, because the LiveData
        // only loads while it has an active observer.
        LiveData<User> latest = DatabaseManager.getInstance().getUserDao().getLatestUser();
        latest.observeForever(user -> { });
        // The stored user and the app's current user must both be the account, so a login recorded
        // in only one place fails here.
        waitFor(() -> latest.getValue() != null && account.equals(latest.getValue().account)
                && account.equals(BaseApplication.getCurrentUser().account));
        assertTrue(UserPreferences.getInstance(RuntimeEnvironment.getApplication())
                .getBooleanOr("is_user_login_success", false));
        for (Activity screen : closed) {
            // Each listed screen has to finish, in the order given.
            waitFor(screen::isFinishing);
        }
    }

    @Test
    public void registeringWithTheCodeSentLogsTheNewAccountIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        Activity register = next(login);

        type(register, R.id.edt_phone, "13911110001");
        register.findViewById(R.id.btn_get_code).performClick();
        // The test polls until the backend has recorded a code for the number, which shows the
        // code request reached it.
        waitFor(() -> backend.codeSentTo("13911110001") != null);
        type(register, R.id.edt_verify_code, backend.codeSentTo("13911110001"));
        type(register, R.id.edt_password, "secret1");
        register.findViewById(R.id.btn_submit).performClick();

        assertLoggedIn("13911110001", register, login);
    }

    @Test
    public void passwordLoginRefusesABadAccountShowsTheServersMessageThenLogsIn() throws Exception {
        register("13911110002", "secret2");
        LoginActivity login = openLogin();
        ActivityLoginBinding codePage = page(login);
        codePage.textOne.performClick();
        ActivityPasswordLoginBinding passwordPage = page(login);
        // The protocol box is ticked before any login, so the refusals below are about the account
        // and password.
        passwordPage.protocolCheckBox.setChecked(true);

        passwordPage.accountEdit.setText("not an account");
        passwordPage.passwordEdit.setText("secret2");
        passwordPage.loginButton.performClick();
        // A single idle is enough here, with no polling, before the toast for an invalid account
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_account_invalid), ShadowToast.getTextOfLatestToast());

        passwordPage.accountEdit.setText("13911110002");
        passwordPage.passwordEdit.setText("wrong-one");
        Thread.sleep(500); // the button takes one tap in 500 ms
        passwordPage.loginButton.performClick();
        // The toast text must match the backend's message for a wrong password.
        waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused login the screen stays open.
        assertFalse(login.isFinishing());

        passwordPage.passwordEdit.setText("secret2");
        // The same 500 ms gap lets the button accept another tap.
        Thread.sleep(500);
        passwordPage.loginButton.performClick();
        assertLoggedIn("13911110002", login);
    }

    @Test
    public void firstCodeLoginAsksForAPasswordThatThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        ActivityLoginBinding codePage = page(login);
        codePage.protocolCheckBox.setChecked(true);
        codePage.phoneEdit.setText("13911110003");
        codePage.secondButton.performClick();
        waitFor(() -> backend.codeSentTo("13911110003") != null);
        codePage.verifyCodeEdit.setText(backend.codeSentTo("13911110003"));
        codePage.firstButton.performClick();
        // peek leaves the intent in place, so next(login) can still take it on the following line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // On first code login for a new number, the app opens a set-password screen before logging
        // in.
        Activity setPassword = next(login);
        type(setPassword, R.id.edt_password, "secret3");
        setPassword.findViewById(R.id.btn_submit).performClick();

        assertLoggedIn("13911110003", setPassword, login);
    }

    @Test
    public void aResetPasswordIsTheOneThatLogsInNext() throws Exception {
        register("13911110004", "old-secret");
        LoginActivity login = openLogin();
        ((ActivityLoginBinding) page(login)).textOne.performClick();
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity forget = next(login);
        ActivityForgetBinding form = page(forget);

        form.edtPhone.setText("13911110004");
        form.titleView.performClick();
        waitFor(() -> backend.codeSentTo("13911110004") != null);
        form.edtVerifyCode.setText(backend.codeSentTo("13911110004"));
        form.edtPassword.setText("new-secret");
        form.submitButton.performClick();
        // Resetting ends with an AppCompat dialog, which the test waits for by its type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button is clicked, the looper is idled so that the forget screen can
        // finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(forget.isFinishing());
        // The old password now fails and the new one works, checked straight through ApiClient.
        assertFalse(call(ApiClient.login("13911110004", "old-secret", "0A:0B:0C:0D:0E:04", "")).isSuccess());
        assertTrue(call(ApiClient.login("13911110004", "new-secret", "0A:0B:0C:0D:0E:04", "")).isSuccess());
    }

    /** A password login from another phone than the account's gets 411, which opens /base/safeVerify. */
    @Test
    public void aNewPhoneLogsInWithTheCodeOfSafeVerification() throws Exception {
        register("13911110005", "secret5");
        // This API login from the "...:05" device comes before the screen's login below.
        call(ApiClient.login("13911110005", "secret5", "0A:0B:0C:0D:0E:05", ""));
        LoginActivity login = openLogin();
        ((ActivityLoginBinding) page(login)).textOne.performClick();
        ActivityPasswordLoginBinding passwordPage = page(login);
        passwordPage.protocolCheckBox.setChecked(true);
        passwordPage.accountEdit.setText("13911110005");
        passwordPage.passwordEdit.setText("secret5");
        passwordPage.loginButton.performClick();
        Application app = RuntimeEnvironment.getApplication(); // LoginVm takes the route without a context
        // The safe-verify screen is started from the application, so the test peeks at the
        // application's intents and not the login screen's.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity verify = next(app);

        verify.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> backend.codeSentTo("13911110005") != null);
        // Picks a code that surely differs from the real one: if the backend sent "000000" the
        // test types "111111", and otherwise "000000".
        type(verify, R.id.edt_verify_code, "000000".equals(backend.codeSentTo("13911110005")) ? "111111" : "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.edt_verify_code, backend.codeSentTo("13911110005"));
        verify.findViewById(R.id.btn_submit).performClick();

        // Only the verify screen is listed here, unlike the other login tests.
        assertLoggedIn("13911110005", verify);
    }

    @Test
    public void thePickedAreaCodeShowsBeforeThePhoneNumber() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_area_code).performClick();
        Activity select = next(login);
        ListView countries = select.findViewById(R.id.country_list);
        // Picks row 6 of the country list; the test expects "+44" from that row.
        shadowOf(countries).performItemClick(6);

        // The pick finishes the country screen at once.
        assertTrue(select.isFinishing());
        // Robolectric does not hand results back by itself, so the picker's result code and intent
        // are passed to login as the answer to its recorded request.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("+44", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
    }
}

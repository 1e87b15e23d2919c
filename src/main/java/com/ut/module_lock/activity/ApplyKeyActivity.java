/*
 * Builds a key application from the intent extras and the user's input, and sends it with
 * ApiClient.addKey. The key type starts from extra_key_type and is then changed by the radio
 * group; the data binding holds it, and that value is what gets sent. Cylinder names are shown and
 * their identifiers are joined for the request. On success a toast is shown and the screen closes;
 * a refusal shows the server's message and keeps the form. The request is held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.ut.module_lock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityApplyKeyBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 申请钥匙: asks the admin of someone's lock (extra_key_data) for a key of a type (extra_key_type,
 * rule 1 permanent, 2 time-limited, 3 once, 4 recurring), for its cylinders when it has some
 * (extra_key_industrylockmsg); the application reaches the admin's messages.
 */
@Route(path = "/lock/applyKey")
public class ApplyKeyActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ActivityApplyKeyBinding binding;
    private NearScanLock lock;
    /**
     * Comma-joined cylinder identifiers. It stays empty when no cylinders were passed and is sent
     * as it is.
     */
    private String identifiers = "";

    public static void start(Context context, Bundle bundle) {
        ARouter.getInstance().build("/lock/applyKey").with(bundle).navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_key);
        initToolbar();
        setTitle(R.string.lock_apply_key_title);
        // extra_key_data is required: its name is shown straight away and its mac is sent with the
        // application.
        lock = getIntent().getParcelableExtra("extra_key_data");
        binding.tvKeyName.setText(lock.getName());
        binding.etApplyName.setText(BaseApplication.getCurrentUser().getName());
        // Without the extra the type starts at 1.
        binding.setKeyType(getIntent().getIntExtra("extra_key_type", 1));
        // rbtn_pre maps to 2, rbtn_time to 3, rbtn_times to 4, and any other checked id to 1.
        binding.rbtnGroup.setOnCheckedChangeListener((group, checkedId) -> binding.setKeyType(
                checkedId == R.id.rbtn_pre ? 2 : checkedId == R.id.rbtn_time ? 3 : checkedId == R.id.rbtn_times ? 4 : 1));
        List<IndustryLockMsg> cylinders = getIntent().getParcelableArrayListExtra("extra_key_industrylockmsg");
        if (cylinders != null && !cylinders.isEmpty()) {
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // For example, cylinders "North" (id A1) and "South" (id B2) show "North,South" and
            // send "A1,B2".
            for (IndustryLockMsg cylinder : cylinders) {
                names.add(cylinder.getLockInnerName());
                ids.add(cylinder.getIdentifier());
            }
            identifiers = TextUtils.join(",", ids);
            binding.tvClinderName.setText(TextUtils.join(",", names));
            binding.flyCylinderName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onXmlClick(View view) {
        if (view.getId() != R.id.btn_apply_key) {
            return;
        }
        showLoading();
        // Sends the user id, the lock's mac, the trimmed request text, the chosen type, the
        // trimmed applicant name and the identifiers.
        disposables.add(ApiClient.addKey(BaseApplication.getCurrentUser().getId(), lock.getMac(),
                binding.edtAskFor.getText().toString().trim(), binding.getKeyType(),
                binding.etApplyName.getText().toString().trim(), identifiers).subscribe(result -> {
            hideLoading();
            if (result.isSuccess()) {
                toastShort(getString(R.string.lock_apply_key_sent));
                finish();
            } else {
                toastShort(result.getMsg());
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                // The base ErrorConsumer handles the error first; then the dialog is closed so the
                // form can be used again.
                super.accept(throwable);
                hideLoading();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending request keeps its callback from touching a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }
}

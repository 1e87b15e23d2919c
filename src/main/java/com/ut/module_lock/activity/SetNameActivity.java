/*
 * Lets the user name a lock that was just bound. The lock is identified by the MAC in
 * bundle_extra_ble, and the field is pre-filled with bundle_extra_id. On confirm, a non-empty
 * trimmed name is sent with ApiClient.updateLockNameByMac. On success, a dialog appears whose
 * button closes every screen of the adding flow through ActivityStack. The subscription is held in
 * a CompositeDisposable, which is disposed when the screen is destroyed.
 */
package com.ut.module_lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.ErrorConsumer;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivitySetNameBinding;
import com.ut.module_lock.dialog.AddLockSuccessDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 锁命名: names the lock just bound (bundle_extra_ble its MAC, bundle_extra_type its type,
 * bundle_extra_id the name it has); once named, the success dialog closes the adding flow.
 */
public class SetNameActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ActivitySetNameBinding binding;
    /**
     * MAC from bundle_extra_ble; the server update is keyed by it.
     */
    private String mac;

    public static void start(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, SetNameActivity.class).putExtras(bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_name);
        initToolbar();
        setTitle(R.string.lock_set_name);
        mac = getIntent().getStringExtra("bundle_extra_ble");
        binding.nameEditText.setText(getIntent().getStringExtra("bundle_extra_id"));
        findViewById(R.id.btn_setName_confirm).setOnClickListener(v -> saveName());
    }

    private void saveName() {
        String name = binding.nameEditText.getText().toString().trim();
        // A name of only spaces trims to empty and is rejected before any request.
        if (TextUtils.isEmpty(name)) {
            toastShort(getString(R.string.lock_set_name_hint));
            return;
        }
        showLoading();
        disposables.add(ApiClient.updateLockNameByMac(mac, name).subscribe(result -> {
            hideLoading();
            // On failure the server's message is shown and the user stays here to try again.
            if (result.isSuccess()) {
                new AddLockSuccessDialog(this, name, v -> finishAddFlow()).show();
            } else {
                toastShort(result.getMsg());
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // Network errors are handled by ErrorConsumer, and loading is hidden here as well.
                hideLoading();
            }
        }));
    }

    /** Closes every screen of adding a lock, this one too, back to where adding began. */
    private void finishAddFlow() {
        ActivityStack stack = ActivityStack.getInstance();
        // Closes each earlier screen of adding a lock by class, then this one last.
        stack.finishActivitiesOfClass(ChooseLockDeviceActivity.class);
        stack.finishActivitiesOfClass(AddGuideActivity.class);
        stack.finishActivitiesOfClass(NearLockActivity.class);
        stack.finishActivitiesOfClass(ScanAddActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending rename so it cannot call back into a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }
}

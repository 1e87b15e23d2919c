/*
 * Edits one name after checking that it is not empty. The device-key path renames through
 * EditNameVM and returns the key once getSaveResult reports true. The lock path loads the user's
 * locks, rejects a name that another lock already uses, and returns only the new name for the
 * caller to save. The title, the starting text and the lock's mac come from intent extras.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.viewmodel.EditNameVM;

/**
 * Edits a name: a lock's (name_type 1), which goes back to the caller under edit_key_name for it
 * to rename the lock, or a device key's (name_type 3, extra_lock_device_key), renamed here and
 * handed back under extra_lock_device_key.
 */
@Route(path = "/lock/editKeyName")
public class EditNameActivity extends BaseActivity {

    /**
     * Default when name_type is missing; any type other than 3 takes the lock path.
     */
    private static final int NAME_TYPE_LOCK = 1;
    private static final int NAME_TYPE_DEVICE_KEY = 3;

    private EditNameVM viewModel;
    private EditText nameInput;
    private DeviceKey deviceKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        initToolbar();
        setTitle(getIntent().getStringExtra("edit_name_title"));
        nameInput = findViewById(R.id.et_name);
        nameInput.setText(getIntent().getStringExtra("name"));
        // Set only on the device-key path; on the lock path it may be null.
        deviceKey = getIntent().getParcelableExtra("extra_lock_device_key");
        viewModel = ViewModelProviders.of(this).get(EditNameVM.class);
        viewModel.getMessageLiveData().observe(this, msg -> ToastUtils.showShort(this, msg));
        // Only renameKey feeds this result, so only the device-key path closes the screen here; a
        // false result keeps the screen open.
        viewModel.getSaveResult().observe(this, saved -> {
            if (saved) {
                setResult(RESULT_OK, new Intent().putExtra("extra_lock_device_key", deviceKey));
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        // Whitespace alone counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, getString(R.string.lock_name_empty));
            return;
        }
        if (getIntent().getIntExtra("name_type", NAME_TYPE_LOCK) == NAME_TYPE_DEVICE_KEY) {
            // The name is set on the key before renaming, so the key handed back already carries
            // it.
            deviceKey.setName(name);
            viewModel.renameKey(deviceKey);
            return;
        }
        // A lock's name is unique among the user's locks.
        String mac = getIntent().getStringExtra("mac");
        viewModel.loadLockKeys().subscribe(locks -> {
            for (LockKey lock : locks) {
                // The lock being edited is matched by mac and skipped. For example, keeping "Door"
                // on lock A passes, but naming A "Door" while lock B is called "Door" is rejected.
                if (name.equals(lock.getName()) && !lock.getMac().equals(mac)) {
                    ToastUtils.showShort(this, getString(R.string.lock_name_exists));
                    return;
                }
            }
            // The lock itself is not renamed here; the caller does that with edit_key_name.
            setResult(RESULT_OK, new Intent().putExtra("edit_key_name", name));
            finish();
        });
    }
}

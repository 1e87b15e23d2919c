/*
 * Guides the user through entering a new fingerprint, electronic key or IC card into a lock, with
 * the lock_type extra choosing titles, hints, counters and images. onCreate reads the type and
 * type names, sets the title, reads lockKey and deviceKey, starts registration through
 * DeviceKeyEntryVM and then wires the buttons. Progress arrives as message strings and step
 * numbers from live data; showStatus compares messages with string resources to choose between
 * offering a retry, finishing, or turning the hints red. registType records whether the user moved
 * on to add another key, and onDestroy uses it with the final hint text to send FINISH or END
 * registration control.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.net.ApiClient2;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityDeviceKeyEntryBinding;
import com.ut.module_lock.viewmodel.DeviceKeyEntryVM;
import com.ut.unilink.util.Logger;
import com.ut.unilink.persisant.ConstParams;

@Route(path = "/lock/deviceKeyEntry")
public class DeviceKeyEntryActivity extends BaseActivity {
    /**
     * A DeviceKeyType ordinal, also used as the index into typeNames.
     */
    private int lockType;
    private String[] typeNames;
    private com.ut.module_lock.databinding.ActivityDeviceKeyEntryBinding binding;
    /**
     * 0 while entering on this screen, 1 once the user moves to the add screen; onDestroy sends
     * registration control only for 0.
     */
    private int registType = 0;
    private LockKey lockKey;
    private DeviceKey deviceKey;
    private CustomerAlertDialog deauthDialog;
    private DeviceKeyEntryVM viewModel;

    private void readIntentData() {
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        deviceKey = getIntent().getParcelableExtra("extra_lock_device_key");
        // Runs after onCreate has set lockType and needs lockKey for the fingerprint image choice.
        updateEntryHints();
    }

    private void bindListeners() {
        // The button's role is chosen by its label: the renew label, set by showStatus after a
        // failure, means retry here by sending CONTIMUE and resetting the hints; any other label,
        // such as the one set on success, opens the add screen and closes this one.
        binding.actionButton.setOnClickListener(view -> {
            if (binding.actionButton.getText().toString().equals(getApplication().getString(R.string.lock_device_renew_btn))) {
                registType = 0;
                binding.bottomLayout.setVisibility(View.GONE);
                viewModel.setRegistControl(ConstParams.KeyRegistControlInfo.CONTIMUE);
                updateEntryHints();
            } else {
                registType = 1;
                ARouter.getInstance().build("/lock/deviceKeyAdd")
                        .withInt("lock_type", lockType)
                        .withInt("regist_type", registType)
                        .withParcelable("extra_lock_key", lockKey)
                        .navigation();
                finish();
            }
        });
        binding.cancelButton.setOnClickListener(view -> {
            finish();
        });
    }

    private void setupToolbarAndTitle() {
        Toolbar toolbar = binding.toolbarLayout.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.main_return);
        initToolbar();
        // English adds a space between the phrase and the type name; other languages join them
        // directly.
        if (ApiClient2.language.contains("en")) {
            setTitle(getResources().getText(R.string.lock_device_key_add) + " " + typeNames[lockType]);
            binding.typeTitleText.setText(typeNames[lockType] + " " + getResources().getText(R.string.lock_device_key_entry));
        } else {
            setTitle(getResources().getText(R.string.lock_device_key_add) + typeNames[lockType]);
            binding.typeTitleText.setText(typeNames[lockType] + getResources().getText(R.string.lock_device_key_entry));
        }
    }

    private void observeViewModel() {
        // Keys are given to the view model and registration starts before the observers are
        // attached.
        viewModel = ViewModelProviders.of(this).get(DeviceKeyEntryVM.class);
        viewModel.setDeviceKey(deviceKey);
        viewModel.setLockKey(lockKey);
        viewModel.startRegistration();
        viewModel.handleConnectClick(this);

        viewModel.getMessageLiveData().observe(this, s -> {
            binding.counterText.setVisibility(View.VISIBLE);
            showStatus(s);
        });

        // Each step number updates the counter; fingerprint entry uses a different format on panel
        // or outdoor locks. On panel locks steps 1 to 4 show the matching image and other values
        // keep the current one. Colors go back to gray, undoing the red set by showStatus.
        viewModel.getStatusLiveData().observe(this, integer -> {
            Logger.debug("---getNumberkey  --   Numberkey= " + integer + "  locktype=" + lockType);
            if (lockType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
                binding.counterText.setText(LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())
                        ? String.format(getResources().getString(R.string.lock_device_number_huangding), integer)
                        : String.format(getResources().getString(R.string.lock_device_number), integer));
                if (LockTypeUtils.isPanelLock(lockKey.getType())) {
                    int res = -1;
                    switch (integer) {
                        case 1:
                            res = R.mipmap.bitmap_finger_input_1;
                            break;
                        case 2:
                            res = R.mipmap.bitmap_finger_input_2;
                            break;
                        case 3:
                            res = R.mipmap.bitmap_finger_input_3;
                            break;
                        case 4:
                            res = R.mipmap.bitmap_finger_input_4;
                            break;
                    }
                    if (res != -1) {
                        Glide.with(this).load(ResourcesCompat.getDrawable(getResources(), res, null)).into(binding.imageView);
                    }
                }
            } else {
                binding.counterText.setText(String.format(getResources().getString(R.string.lock_device_number_single), integer));
            }
            binding.counterText.setTextColor(getResources().getColor(R.color.gray3));
            binding.hintText.setTextColor(getResources().getColor(R.color.gray3));
        });

        // On success the button gets the label that bindListeners treats as go to the add screen.
        viewModel.getSuccessLiveData().observe(this, success -> {
            if (success) {
                binding.actionButton.setText(getApplication().getString(R.string.lock_device_btn));
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        });

        // Same deauthorization watch as the detail screen: normal user or invalid key shows a
        // buttonless dialog once, skipping nulls and an already showing dialog.
        viewModel.getLockKeyLiveData(lockKey.getMac()).observe(this, key -> {
            if (deauthDialog == null) {
                CustomerAlertDialog dialog = new CustomerAlertDialog(DeviceKeyEntryActivity.this, false);
                dialog.setMessageText(getString(R.string.deauthorized_manager));
                dialog.hideButtons();
                dialog.setNegativeListener(view -> {
                    ActivityStack.getInstance().finishActivitiesOfClass(DeviceKeyListActivity.class);
                    finish();
                });
                deauthDialog = dialog;
            }
            if (key == null || deauthDialog.isShowing()) {
                return;
            }
            if (key.getUserType() == EnumCollection.UserType.NORMAL.ordinal()) {
                deauthDialog.setMessageText(getString(R.string.deauthorized_manager));
                deauthDialog.show();
            } else if (!key.isKeyValid()) {
                deauthDialog.setMessageText(getString(R.string.freeze_manager));
                deauthDialog.show();
            }
        });
    }

    /**
     * Resets to step 0 with gray text, the type's title, hint, zero counter and background image;
     * apartment locks get their own fingerprint image. A lockType outside the three handled types
     * changes only the colors.
     */
    private void updateEntryHints() {
        binding.counterText.setTextColor(getResources().getColor(R.color.gray3));
        binding.hintText.setTextColor(getResources().getColor(R.color.gray3));
        if (lockType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
            binding.entryTitle.setText(getString(R.string.lock_device_key_entry_fingerprint));
            binding.hintText.setText(getString(R.string.lock_device_add_figer0));
            binding.counterText.setText(LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())
                    ? String.format(getResources().getString(R.string.lock_device_number_huangding), 0)
                    : String.format(getResources().getString(R.string.lock_device_number), 0));
            int src = R.mipmap.bg_finger_entry;
            if (LockTypeUtils.isApartmentLock(lockKey.getType())) {
                src = R.mipmap.bg_finger_entry_apartment;
            }
            Glide.with(this).load(ResourcesCompat.getDrawable(getResources(), src, null)).into(binding.imageView);
        } else if (lockType == EnumCollection.DeviceKeyType.ELECTRONICKEY.ordinal()) {
            binding.entryTitle.setText(getString(R.string.lock_device_key_entry_electronic));
            binding.hintText.setText(getString(R.string.lock_device_add6));
            binding.counterText.setText(String.format(getResources().getString(R.string.lock_device_number_single), 0));
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_electronic_entry)).into(binding.imageView);
        } else if (lockType == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
            binding.entryTitle.setText(getString(R.string.lock_device_key_entry_ICcard));
            binding.hintText.setText(getString(R.string.lock_device_add0));
            binding.counterText.setText(String.format(getResources().getString(R.string.lock_device_number_single), 0));
            Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_iccard_entry)).into(binding.imageView);
        }
    }

    private void showStatus(String s) {
        // These failure messages hide the counter and turn the action button into a retry button.
        if (s.equals(getApplication().getString(R.string.lock_device_add_figer4)) || s.equals(getApplication().getString(R.string.lock_device_add2))) {
            binding.counterText.setVisibility(View.GONE);
            binding.actionButton.setText(getApplication().getString(R.string.lock_device_renew_btn));
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Terminal messages are toasted and the screen finishes; the figer8 message only turns the
        // counter and hint red. The hint is set to the message in every case.
        if (s.equals(getResources().getString(R.string.lock_device_add_figer6)) || s.equals(getResources().getString(R.string.lock_device_add3)) || s.equals(getResources().getString(R.string.lock_device_add5)) || s.equals(getResources().getString(R.string.lock_device_noconnect)) || s.equals(getResources().getString(R.string.lock_device_no_connection))) {
            ToastUtils.show(this, s);
            finish();
        } else if (s.equals(getResources().getString(R.string.lock_device_add_figer8))) {
            binding.counterText.setTextColor(getResources().getColor(R.color.lock_color_tv_red));
            binding.hintText.setTextColor(getResources().getColor(R.color.lock_color_tv_red));
        }
        binding.hintText.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_key_entry);
        lockType = getIntent().getIntExtra("lock_type", 0);
        typeNames = getResources().getStringArray(R.array.deviceTypeName);

        setupToolbarAndTitle();
        readIntentData();
        observeViewModel();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when entry stayed on this screen: a hint equal to figer3 or add1 sends FINISH, any
        // other hint sends END.
        if (registType == 0) {
            String txt = binding.hintText.getText().toString();
            if (txt.equals(getApplication().getString(R.string.lock_device_add_figer3)) || txt.equals(getApplication().getString(R.string.lock_device_add1))) {
                viewModel.setRegistControl(ConstParams.KeyRegistControlInfo.FINISH);
            } else {
                viewModel.setRegistControl(ConstParams.KeyRegistControlInfo.END);
            }
        }
    }

}

package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.fragment.LimitTimeFragment;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.entity.Key;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityEditLimitedTimeBinding;
import com.ut.module_lock.viewmodel.KeyManagerVM;

/**
 * Changes the valid time and number of opens of a limited key (key_info) on the send-key form
 * (LimitTimeFragment, which keeps start, end and count in SendKeyViewModel's nameInput,
 * phoneInput and passwordInput); save sends the new rule (KeyManagerVM.addKey).
 */
@Route(path = "/lock/editLimitedTime")
public class EditLimitedTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEditLimitedTimeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_limited_time);
        initToolbar();
        setTitle(R.string.lock_key_edit_rule);
        Key key = (Key) getIntent().getSerializableExtra("key_info");
        SendKeyViewModel form = ViewModelProviders.of(this).get(SendKeyViewModel.class);
        KeyManagerVM viewModel = ViewModelProviders.of(this).get(KeyManagerVM.class);
        // On recreation the fragment and the form's values survive, so seeding them again would
        // overwrite the user's edits.
        if (savedInstanceState == null) {
            form.nameInput.setValue(key.getStartTime());
            form.phoneInput.setValue(key.getEndTime());
            form.passwordInput.setValue(key.getAvailNum());
            // commitNow, so findFragmentById below finds the fragment at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new LimitTimeFragment()).commitNow();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Emits a new owner for each view the fragment creates (again after recreation) and null
        // when that view is destroyed.
        fragment.getViewLifecycleOwnerLiveData().observe(this, owner -> {
            if (owner != null) {
                hideReceiver(fragment.getView());
            }
        });
        // The intent's key is changed in place and then sent.
        binding.saveButton.setOnClickListener(v -> {
            key.setStartTime(form.nameInput.getValue());
            key.setEndTime(form.phoneInput.getValue());
            key.setAvailNum(form.passwordInput.getValue());
            viewModel.addKey(key);
        });
    }

    /** The key has its receiver: the form's receiver fields and contact picker are not shown. */
    static void hideReceiver(View form) {
        ((View) form.findViewById(R.id.et_phoneNum).getParent()).setVisibility(View.GONE);
        // The phone field's parent row is hidden, the name field on its own; the form must contain
        // both ids.
        form.findViewById(R.id.et_receiverName).setVisibility(View.GONE);
    }
}

/*
 * Lets the user switch three kinds of notifications on or off. onCreate binds the current user
 * into the layout, sets the toolbar title and wires a click listener to each switch. Each click
 * shows a loading indicator and calls updateNotificationSetting with that switch's own code and
 * its new checked state. The view model's tip LiveData shows a toast and hides the loading
 * indicator, so loading ends only once a tip is posted.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityNotificationBinding;
import com.ut.module_mine.viewModel.MineViewModel;

@Route(path = "/mine/notification")
public class NotificationActivity extends BaseActivity {

    private MineViewModel viewModel;
    private ActivityNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_notification);
        binding.setUser(BaseApplication.getCurrentUser());
        initToolbar();
        observeViewModel();
        bindClickListeners();
    }

    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.new_message);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        // tip is the only signal here that ends the loading started by a switch click, whether the
        // update succeeded or not.
        viewModel.tip.observe(this,message -> {
            toastShort(message);
            hideLoading();
        });
    }

    private void bindClickListeners() {
        // The click listener runs after the switch has toggled, so isChecked already gives the
        // state the user chose.
        binding.openLockSwitch.setOnClickListener(v -> {
            showLoading();
            viewModel.updateNotificationSetting("04",binding.openLockSwitch.isChecked());
        });
        binding.lockKeySwitch.setOnClickListener(v -> {
            showLoading();
            viewModel.updateNotificationSetting("05",binding.lockKeySwitch.isChecked());
        });
        binding.keyApplySwitch.setOnClickListener(v -> {
            showLoading();
            viewModel.updateNotificationSetting("06",binding.keyApplySwitch.isChecked());
        });
    }
}

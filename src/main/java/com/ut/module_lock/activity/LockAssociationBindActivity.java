/*
 * Shows the panels from the intent as single-choice rows in the same order as the list. The bind
 * button takes the checked row, gives that panel and the lock to LockAssociationVM and calls
 * associatePanel. The screen finishes when its callback is called. The view model's loading state
 * drives the loading indicator.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.database.entity.AssociatedPanel;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockAssociationBindBinding;
import com.ut.module_lock.viewmodel.LockAssociationVM;

import java.util.List;

/**
 * Associates one of the user's free panels (extra extra_panel_list) with the lock (extra
 * extra_lock_key): over BLE to the panel and the lock, and on the server; the screen closes once
 * it is done.
 */
@Route(path = "/lock/lockAssociationBind")
public class LockAssociationBindActivity extends BaseActivity {

    private ActivityLockAssociationBindBinding binding;
    private LockAssociationVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_association_bind);
        initToolbar();
        setTitle(R.string.panel_associate);
        LockKey lockKey = getIntent().getParcelableExtra("extra_lock_key");
        List<AssociatedPanel> panels = getIntent().getParcelableArrayListExtra("extra_panel_list");
        viewModel = ViewModelProviders.of(this).get(LockAssociationVM.class);
        viewModel.setLockKey(lockKey);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        // Row i is panel i, so the checked position can index panels directly.
        for (AssociatedPanel panel : panels) {
            adapter.add(getString(R.string.panel_name_mac, panel.getName(), panel.getMac()));
        }
        binding.lvPanels.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.lvPanels.setAdapter(adapter);
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        binding.btnBind.setOnClickListener(v -> {
            int checked = binding.lvPanels.getCheckedItemPosition();
            // With no row checked, only a toast is shown and nothing is sent.
            if (checked == ListView.INVALID_POSITION) {
                toastShort(getString(R.string.panel_choose_one));
                return;
            }
            viewModel.setPanel(panels.get(checked));
            // The callback's argument is ignored, and any call of it closes the screen.
            viewModel.associatePanel(done -> finish());
        });
    }
}

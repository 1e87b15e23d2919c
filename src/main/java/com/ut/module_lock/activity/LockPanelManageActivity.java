/*
 * Keeps a list of panels in step with an ArrayAdapter of name-and-mac strings, and refills both
 * from the view model's panels stream. The list reloads on every resume, so changes made on the
 * bind screen show when the user returns. A tapped row's position indexes back into the panel list
 * to pick the panel to dissociate, and a finished dissociation triggers another load. A failed
 * load clears the rows and shows the empty state.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.AssociatedPanel;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockPanelManageBinding;
import com.ut.module_lock.viewmodel.LockAssociationVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The panels associated with a lock (extra extra_lock_key): a panel tapped is dissociated after the
 * user confirms; adding offers the user's free panels on the bind screen.
 */
@Route(path = "/lock/lockAssociation")
public class LockPanelManageActivity extends BaseActivity {

    private ActivityLockPanelManageBinding binding;
    private LockAssociationVM viewModel;
    private LockKey lockKey;
    /**
     * Mirrors the adapter rows one to one, so a clicked position picks the matching panel;
     * showPanels rebuilds both together.
     */
    private final List<AssociatedPanel> panels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_panel_manage);
        initToolbar();
        setTitle(R.string.string_panel_manage);
        lockKey = getIntent().getParcelableExtra("extra_lock_key");
        viewModel = ViewModelProviders.of(this).get(LockAssociationVM.class);
        viewModel.setLockKey(lockKey);
        // Starts empty; rows arrive only through showPanels.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        binding.lvPanels.setAdapter(adapter);
        binding.lvPanels.setOnItemClickListener((parent, view, position, id) -> confirmDissociate(panels.get(position)));
        // The free panels are fetched first and passed as extra_panel_list, so the bind screen
        // opens only when the view model calls back.
        binding.btnAddPanel.setOnClickListener(v -> viewModel.loadAvailablePanels(free ->
                ARouter.getInstance().build("/lock/lockAssociationBind")
                        .withParcelable("extra_lock_key", lockKey)
                        .withParcelableArrayList("extra_panel_list", free)
                        .navigation()));
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.panels.observe(this, this::showPanels);
        // An empty list is drawn on failure, so stale rows from an earlier load don't stay
        // clickable.
        viewModel.loadFailed.observe(this, failed -> showPanels(new ArrayList<>()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the screen's first load as well as
        // every later refresh.
        viewModel.loadPanels();
    }

    private void showPanels(List<AssociatedPanel> list) {
        panels.clear();
        panels.addAll(list);
        // Cleared before refilling so a reload doesn't append to the old rows.
        adapter.clear();
        for (AssociatedPanel panel : panels) {
            adapter.add(getString(R.string.panel_name_mac, panel.getName(), panel.getMac()));
        }
        // With zero panels the list is empty and the tvEmpty text becomes visible.
        binding.tvEmpty.setVisibility(panels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmDissociate(AssociatedPanel panel) {
        // The dialog's negative listener starts the dissociation; its callback reloads the panels
        // whatever result it reports.
        new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.panel_dissociate_confirm, panel.getName()))
                .setNegativeListener(v -> viewModel.dissociatePanel(panel, done -> viewModel.loadPanels()))
                .show();
    }
}

/*
 * Lists the user's lock groups from LockSettingVM in a bound list, checks the group the lock from
 * lock_key belongs to now, and sends the chosen group id with the lock's mac through changeGroup.
 * The groups field is the single list that the adapter shows and the save button reads by
 * position, so list rows and indexes stay aligned.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.AcitivityChooseGroupBinding;
import com.ut.module_lock.viewmodel.LockSettingVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a lock (extra lock_key) into one of the user's groups: its group is checked, and saving
 * another one changes it on the server; the screen closes once the server took it.
 */
@Route(path = "/lock/chooseLockGroup")
public class ChooseLockGroupActivity extends BaseActivity {
    private LockSettingVM viewModel;
    /**
     * Refilled in place on each update, so the adapter and the save handler always see the same
     * order.
     */
    private final List<LockGroup> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcitivityChooseGroupBinding binding = DataBindingUtil.setContentView(this, R.layout.acitivity_choose_group);
        initToolbar();
        setTitle(R.string.lock_choose_group_title);
        LockKey lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = new ViewModelProvider(this).get(LockSettingVM.class);
        viewModel.setLockKey(lockKey);

        ListView groupList = findViewById(R.id.group_list);
        BindingListAdapter<LockGroup> adapter = new BindingListAdapter<>(this, R.layout.item_lock_group, groups, BR.lockGroup);
        groupList.setAdapter(adapter);
        // Any tap enables saving; which group is meant comes from the list's checked position, not
        // from this click.
        groupList.setOnItemClickListener((parent, view, position, id) -> binding.saveKeyButton.setEnabled(true));
        // Disabled until a tap, so the preselected current group alone cannot be saved.
        binding.saveKeyButton.setEnabled(false);
        binding.saveKeyButton.setOnClickListener(v -> {
            // For example, a check on row 2 sends groups.get(2).getId() together with the lock's
            // mac.
            LockGroup chosen = groups.get(groupList.getCheckedItemPosition());
            viewModel.changeGroup(lockKey.getMac(), chosen.getId());
        });
        viewModel.getLockGroups().observe(this, all -> {
            groups.clear();
            groups.addAll(all);
            adapter.replaceItems(groups);
            // Checks the row whose id equals the lock's current group; if none matches, nothing is
            // checked.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getId() == lockKey.getGroupId()) {
                    groupList.setItemChecked(i, true);
                }
            }
        });
    }
}

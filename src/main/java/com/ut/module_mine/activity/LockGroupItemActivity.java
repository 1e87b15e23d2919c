/*
 * Lists a group's locks through LockGroupItemViewModel and reacts to its outcomes: messages are
 * toasted, a new name becomes the title, and a deletion closes the screen. Rename and delete are
 * offered only for a group id of zero or more.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.LockKey;
import com.ut.module_mine.BR;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityLockGroupItemBinding;
import com.ut.module_mine.databinding.ItemLockBinding;
import com.ut.module_mine.util.NameDialog;
import com.ut.module_mine.viewModel.LockGroupItemViewModel;

/**
 * One lock group (extras lockGroupId, lockGroupName from LockGroupActivity): its locks, renaming
 * and deleting it. The pseudo group of the locks in none (id -2) can only be looked at.
 */
public class LockGroupItemActivity extends BaseActivity {
    private ActivityLockGroupItemBinding binding;
    private LockGroupItemViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_group_item);
        initToolbar();
        setTitle(getIntent().getStringExtra("lockGroupName"));
        viewModel = ViewModelProviders.of(this).get(LockGroupItemViewModel.class);
        // If the extra is missing, the id falls back to -1.
        viewModel.groupId = getIntent().getLongExtra("lockGroupId", -1L);

        DataBindingAdapter<LockKey, ItemLockBinding> lockAdapter =
                new DataBindingAdapter<>(this, R.layout.item_lock, BR.lockKey);
        binding.lockList.setLayoutManager(new LinearLayoutManager(this));
        binding.lockList.setAdapter(lockAdapter);
        // Loading before observing is fine, because a LiveData hands its latest value to an
        // observer as soon as it starts observing.
        viewModel.loadGroupLocks();
        viewModel.lockList.observe(this, lockAdapter::setItems);
        viewModel.messageLive.observe(this, this::toastShort);
        viewModel.groupNameResult.observe(this, this::setTitle);
        viewModel.groupDeleted.observe(this, v -> finish());

        // Both -2 and the -1 fallback are below 0, so either one hides both buttons and the pseudo
        // group stays read-only.
        int buttons = viewModel.groupId < 0 ? View.GONE : View.VISIBLE;
        binding.renameButton.setVisibility(buttons);
        binding.deleteButton.setVisibility(buttons);
        binding.renameButton.setOnClickListener(v -> NameDialog.show(this, R.string.group_rename,
                getTitle(), viewModel::updateGroupName));
        // The confirmation dialog's negative button is the one that calls deleteGroup, after which
        // groupDeleted finishes the screen.
        binding.deleteButton.setOnClickListener(v -> new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.group_delete_tips))
                .setNegativeListener(d -> viewModel.deleteGroup())
                .show());
    }
}

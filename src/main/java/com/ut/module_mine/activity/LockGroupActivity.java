/*
 * Lists the user's lock groups and lets a new group be added. LockGroupViewModel drives the screen
 * through LiveData: lockGroups fills the list, groupChanged triggers a reload, tip shows toasts
 * and refreshComplete stops the pull-to-refresh spinner. onResume asks for both the groups and the
 * ungrouped-lock count, and each groups result becomes GroupEntry rows with a pseudo row for
 * ungrouped locks in front. Tapping a row opens LockGroupItemActivity, and the toolbar's add
 * action opens a dialog whose confirm button calls addGroup. viewModel is assigned in
 * observeViewModel, which runs after initViews, so listeners installed in initViews may only read
 * it when they fire.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.dialog.PickerDialogs;
import com.ut.base.helper.DeviceUtils;
import com.ut.database.entity.LockGroup;
import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.PreventShakeObserver;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityLockGroupBinding;
import com.ut.module_mine.databinding.ListLockGroupBinding;
import com.ut.module_mine.viewModel.LockGroupViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/lockGroup")
public class LockGroupActivity extends BaseActivity {

    private ActivityLockGroupBinding binding;

    private LockGroupViewModel viewModel;
    private DataBindingAdapter<GroupEntry, ListLockGroupBinding> groupAdapter;
    private EditText groupNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_group);
        initViews();
        observeViewModel();
    }

    /**
     * Row model for one group: its id (-2 for the ungrouped pseudo row), its name and how many
     * locks it holds.
     */
    public static class GroupEntry {
        public GroupEntry(long id, String name, int lockCount) {
            this.id = id;
            this.name = name;
            this.lockCount = lockCount;
        }

        public long id;
        public String name;
        public int lockCount;

        /**
         * Gives the count as text for the row's binding, e.g. 3 becomes "3".
         */
        public String lockCountText() {
            return String.valueOf(lockCount);
        }
    }

    private void initViews() {
        // Registered before initToolbar, presumably so the toolbar picks up the add action
        // when it is built.
        setActionCallback(this::showAddGroupDialog);
        initToolbar();
        setTitle(getString(R.string.lockGroup));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.groupList.setLayoutManager(layoutManager);

        groupAdapter = new DataBindingAdapter<>(this, R.layout.list_lock_group,
                BindingVariables.lockGroup);
        binding.groupList.setAdapter(groupAdapter);
        // The name comes from the row's title view and the id from the adapter item at pos, so
        // tapping the pseudo row sends lockGroupId -2 with position 0.
        groupAdapter.setClickListener((v, pos, o) -> {
            Intent intent = new Intent(LockGroupActivity.this, LockGroupItemActivity.class);
            intent.putExtra("lockGroupName", v.titleView.getText());
            intent.putExtra("lockGroupId", groupAdapter.getItemAt(pos).id);
            intent.putExtra("lockGroupPos", pos);
            startActivity(intent);
        });
        // Pull-to-refresh reloads only the groups; the ungrouped count is requested only in
        // onResume, so the pseudo row keeps whatever count the view model last held.
        binding.refreshLayout.setOnRefreshListener(() -> {
            viewModel.loadLockGroups();
        });
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockGroupViewModel.class);
        viewModel.lockGroups.observe(this,new PreventShakeObserver<List<LockGroup>>(){
            @Override
            public void accept(List<LockGroup> lockGroups) {
                List<GroupEntry> items = new ArrayList<>();
                for (LockGroup item : lockGroups) {
                    items.add(new GroupEntry(item.getId(), item.getName(), item.getLockCount()));
                }
                // Pseudo group for locks that belong to no group
                items.add(0, new GroupEntry(-2L, getString(R.string.lock_not_grouped), viewModel.ungroupedLockCount));
                groupAdapter.setItems(items);

                if(items.size() <= 0) {
                    binding.noDataPage.setVisibility(View.VISIBLE);
                } else {
                    binding.noDataPage.setVisibility(View.GONE);
                }
            }
        });

        // Any reported group change, such as the one addGroup causes, reloads the list so the new
        // group shows up.
        viewModel.groupChanged.observe(this, v -> {
            viewModel.loadLockGroups();
        });
        viewModel.tip.observe(this,this::toastShort);

        viewModel.refreshComplete.observe(this, b -> binding.refreshLayout.setRefreshing(false));
    }

    /**
     * Opens the add-group dialog; the name field is looked up again and stored in groupNameEdit
     * each time, so the click callback always reads the field of the dialog currently shown.
     */
    public void showAddGroupDialog() {
        View view = PickerDialogs.showCustomDialog(this, R.layout.dialog_addgroup, 0.8,
                (dialog, v) -> {
            int i = v.getId();
            if (i == R.id.cancel) {
                dialog.dismiss();
                DeviceUtils.hideKeyboard(getBaseContext(),v);
            } else if (i == R.id.confirm) {
                // groupNameEdit is assigned after showCustomDialog returns, but this callback only
                // runs on a click, by which point the field is set.
                String groupName = groupNameEdit.getText().toString();
                // Whitespace-only input such as "  " trims to empty, shows a toast and leaves the
                // dialog open; any other input is passed to addGroup untrimmed.
                if ("".equals(groupName.trim())) {
                    toastShort(getString(R.string.inputGroupName));
                    return;
                }
                viewModel.addGroup(groupName);

                dialog.dismiss();
                DeviceUtils.hideKeyboard(getBaseContext(),v);
            } else if (i == R.id.clear) {
                groupNameEdit.setText("");
            }
        });
        ImageView icon = view.findViewById(R.id.clear);
        groupNameEdit = (EditText) view.findViewById(R.id.et_groupName);
        groupNameEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not
                // shift as text appears or is cleared.
                if(s.length() > 0) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add action is the toolbar's one action (BaseActivity.setActionCallback).
        menu.getItem(0).setIcon(R.mipmap.icon_add_black);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so the list and the ungrouped count are current again
        // when returning from a group's detail screen.
        viewModel.loadLockGroups();
        viewModel.loadUngroupedLockCount();

    }
}

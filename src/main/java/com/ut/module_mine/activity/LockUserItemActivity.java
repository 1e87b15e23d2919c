/*
 * Shows the keys held by one user and lets each be deleted. The user id arrives as an intent extra
 * and is written into the view model in initData, before onResume calls loadUserKeys. Each
 * userKeys result is mapped to UserKeyEntry rows that carry the status text, rule text and a color
 * picked by key validity. A row's delete button opens a confirmation dialog that calls deleteKey.
 * The toolbar's home button goes to the lock main screen and closes both user screens.
 */
package com.ut.module_mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.ActivityStack;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockUserKey;
import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.PreventShakeObserver;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityLockUserItemBinding;
import com.ut.module_mine.databinding.MineItemLockListBinding;
import com.ut.module_mine.viewModel.LockUserItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class LockUserItemActivity extends BaseActivity {
    private ActivityLockUserItemBinding binding;
    private DataBindingAdapter<UserKeyEntry, MineItemLockListBinding> keyAdapter;
    private LockUserItemViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_user_item);
        // observeViewModel must run first because it creates viewModel, and initData then writes
        // userId into it; reversing the two calls would dereference a null viewModel.
        observeViewModel();
        initData();
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockUserItemViewModel.class);
        viewModel.tip.observe(this,this::toastShort);
        viewModel.userKeys.observe(this,new PreventShakeObserver<List<LockUserKey>>() {
            @Override
            public void accept(List<LockUserKey> userKeys) {
                // The spinner is stopped here as well as on refreshComplete, so a refresh that
                // delivers data always ends it.
                binding.refreshLayout.setRefreshing(false);
                List<UserKeyEntry> userkeys = new ArrayList<>();
                for(LockUserKey userKey : userKeys) {
                    // The numeric key status is used directly as an index into the key_status
                    // string array, e.g. status 1 picks the second entry.
                    String keyStatus = getResources().getStringArray(R.array.key_status)[userKey.getKeyStatus()];
                    String ruleType = "";
                    // Rule types 1 to 4 each map to a string; any other value leaves the text
                    // empty, and hasRule then reports false.
                    switch(userKey.getRuleType()) {
                        case 1:
                            ruleType = getString(R.string.mine_forever);
                            break;
                        case 2:
                            ruleType = getString(R.string.mine_limitTime);
                            break;
                        case 3:
                            ruleType = getString(R.string.mine_once);
                            break;
                        case 4:
                            ruleType = getString(R.string.mine_loop);
                            break;
                        default:
                            break;
                    }
                    // The row color is one value when EnumCollection reports the status as valid
                    // and another for every other status.
                    UserKeyEntry userKeyEntry = new UserKeyEntry(userKey.getLockName(),userKey.getKeyId(),
                            ruleType,keyStatus, EnumCollection.KeyStatus.isKeyValid(userKey.getKeyStatus()) ? Color.parseColor("#999999")
                            : Color.parseColor("#F55D54"),userKey.getUserType(),userKey.getLockType());
                    userkeys.add(userKeyEntry);
                }
                keyAdapter.setItems(userkeys);
            }
        });

        viewModel.refreshComplete.observe(this,isComplete -> {
            binding.refreshLayout.setRefreshing(false);
        });

    }

    private void initData() {
        initToolbar();
        initRecycler();
        if(getIntent() != null) {
            // Falls back to -1 when the intent carries no userId extra.
            viewModel.userId = getIntent().getLongExtra("userId", -1L);
        }
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadUserKeys());
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
    }

    protected void initToolbar() {
        super.initToolbar();
        setTitle(getIntent().getStringExtra("userName"));
        // Routes to the lock main screen and finishes every open instance of both user activities,
        // so Back does not lead back into them.
        getHomeButton().setOnClickListener(v -> {
            ARouter.getInstance().build("/lock/lockmain").navigation();
            ActivityStack.getInstance().finishActivitiesOfClass(LockUserActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(LockUserItemActivity.class);
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.lockList.setLayoutManager(layoutManager);
        keyAdapter = new DataBindingAdapter<>(this,
                R.layout.mine_item_lock_list, BindingVariables.lockUserItem);
        // The delete click is set each time a row is bound, and the keyId is read from the item
        // bound at click time, so a recycled row deletes the key it currently shows.
        keyAdapter.setBindListener((binding, position) -> {
            TextView deleteView = binding.getRoot().findViewById(R.id.tv_delete);
            deleteView.setOnClickListener(v -> {
                showDeleteDialog(binding.getLockUserItem().keyId);
            });
        });
        binding.lockList.setAdapter(keyAdapter);
    }

    /**
     * Asks for confirmation before deleting; deleteKey runs only from the dialog's negative-button
     * listener.
     */
    public void showDeleteDialog(final long keyId) {
        CustomerAlertDialog customerAlertDialog = new CustomerAlertDialog(this, false);
        customerAlertDialog.setMessageText(getString(R.string.lock_delete_key_tips));
        customerAlertDialog.setNegativeListener(v -> {
            viewModel.deleteKey(keyId);
        });
        customerAlertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keys are reloaded on every resume, with userId already set in onCreate.
        viewModel.loadUserKeys();
    }


    /**
     * Row model for one key, read by the mine_item_lock_list layout through
     * BindingVariables.lockUserItem.
     */
    public static class UserKeyEntry {
        public boolean isAuth() {
            // Compares the stored int with the ordinal of AUTH, so it holds only while the enum
            // order matches the numbers the key data carries.
            return userType == EnumCollection.UserType.AUTH.ordinal();
        }

        /** True when the key has one of the four rules named (the row then shows its mark). */
        public boolean hasRule() {
            return !ruleText.isEmpty();
        }

        public String lockName;
        public long keyId;
        public String ruleText;
        public String statusText;
        public int color;
        public int userType;
        public int lockType;

        public UserKeyEntry(String lockName, long keyId, String ruleText, String statusText,int color,int userType,int lockType) {
            this.lockName = lockName;
            this.ruleText = ruleText;
            this.keyId = keyId;
            this.statusText = statusText;
            this.color = color;
            this.userType = userType;
            this.lockType = lockType;
        }
    }
}

/*
 * Lists the users who have been given access to the current user's locks. onCreate builds the list
 * and then obtains LockUserViewModel in observeViewModel. onStart calls loadLockUsers(false), and
 * pull-to-refresh calls loadLockUsers(true). Each lockUsers result fills the adapter and toggles
 * the no-data page; refreshComplete stops the spinner and tip shows a toast. Tapping a user opens
 * LockUserItemActivity with that user's name and id.
 */
package com.ut.module_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.database.entity.LockUser;
import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.PreventShakeObserver;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityLockUserBinding;
import com.ut.module_mine.databinding.ItemLockUserBinding;
import com.ut.module_mine.viewModel.LockUserViewModel;

import java.util.List;

@Route(path = "/mine/manage")
public class LockUserActivity extends BaseActivity {
    private ActivityLockUserBinding binding;
    private DataBindingAdapter<LockUser, ItemLockUserBinding> userAdapter;
    private LockUserViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_user);
        initViews();
        observeViewModel();
    }

    private void initViews() {
        initToolbar();
        setTitle(getString(R.string.lockUserManager));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.userList.setLayoutManager(layoutManager);
        userAdapter = new DataBindingAdapter<>(this, R.layout.item_lock_user,
                BindingVariables.lockUser);
        // The name is read from the tapped row's nameView and the id from the LockUser bound to
        // that row, not from the adapter position.
        userAdapter.setClickListener((v, pos, o) -> {
            Intent intent = new Intent(LockUserActivity.this,LockUserItemActivity.class);
            intent.putExtra("userName",v.nameView.getText());
            intent.putExtra("userId",v.getLockUser().getUserId());
            startActivity(intent);
        });
        binding.userList.setAdapter(userAdapter);

        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadLockUsers(true));
        binding.refreshLayout.setColorSchemeResources(R.color.color_btn_bule);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(LockUserViewModel.class);

        viewModel.lockUsers.observe(this,new PreventShakeObserver<List<LockUser>>(){
            @Override
            public void accept(List<LockUser> lockUsers) {
                 // The list goes to the adapter before the check, even when it is null; a null or
                 // empty list then shows the no-data page.
                 userAdapter.setItems(lockUsers);
                 if(lockUsers == null || lockUsers.size() <= 0) {
                     binding.noDataPage.setVisibility(View.VISIBLE);
                 } else {
                     binding.noDataPage.setVisibility(View.GONE);
                 }
            }
        });
        viewModel.refreshComplete.observe(this,isComplete -> {
            binding.refreshLayout.setRefreshing(false);
        });

        viewModel.tip.observe(this,this::toastShort);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so viewModel already exists; it also runs again when
        // returning from the detail screen, which reloads the list.
        viewModel.loadLockUsers(false);
    }
}

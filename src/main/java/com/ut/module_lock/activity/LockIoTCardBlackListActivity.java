/*
 * Shows the blacklist that LockIoTCardBlackListVM loads for the lock. menuList fills the list and
 * toggles the empty text, refreshing drives the pull-down spinner, and loading and message data
 * drive the indicator and toasts. Each edit of the search box is written to searchText, and any
 * filtering happens in the view model.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.BlackMenu;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityLockCardBlacklistBinding;
import com.ut.module_lock.databinding.ItemLockCardBlacklistBinding;
import com.ut.module_lock.viewmodel.LockIoTCardBlackListVM;

/**
 * The IoT cards blacklisted on a lock (extra lock_key), searched by account, pulled down to reload.
 */
@Route(path = "/lock/cardBlackList")
public class LockIoTCardBlackListActivity extends BaseActivity {

    private ActivityLockCardBlacklistBinding binding;
    private LockIoTCardBlackListVM viewModel;
    private LockKey lockKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_card_blacklist);
        initToolbar();
        setTitle(R.string.lock_card_blacklist);
        lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = ViewModelProviders.of(this).get(LockIoTCardBlackListVM.class);

        DataBindingAdapter<BlackMenu, ItemLockCardBlacklistBinding> adapter =
                new DataBindingAdapter<>(this, R.layout.item_lock_card_blacklist, BR.black);
        binding.rvBlacklist.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBlacklist.setAdapter(adapter);
        viewModel.menuList.observe(this, menus -> {
            adapter.setItems(menus);
            // The empty text shows exactly when the delivered list has no entries.
            binding.tvEmpty.setVisibility(menus.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.refreshing.observe(this, binding.refreshLayout::setRefreshing);
        viewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.getMessageLiveData().observe(this, msg -> ToastUtils.showShort(this, msg));
        // The pull-down reload passes false; the first load at the end of onCreate passes true.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadBlackList(lockKey, false));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on every edit, so "  ab " is searched as "ab" and a box of spaces gives
                // an empty string.
                viewModel.searchText.setValue(s.toString().trim());
            }
        });
        // Runs after every observer and listener is in place.
        viewModel.loadBlackList(lockKey, true);
    }
}

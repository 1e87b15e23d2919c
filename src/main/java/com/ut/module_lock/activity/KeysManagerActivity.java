/*
 * Lists the keys of the lock whose MAC is given to observeKeys. Every emission of that list fills
 * the display fields of each key, replaces the adapter's items, toggles the empty view and ends
 * both the refresh and the load-more indicators. Pull-down calls reloadKeys and the list's end
 * calls loadMoreKeys. onResume reloads, so changes made on the key screen show on return.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityKeysManagerBinding;
import com.ut.module_lock.viewmodel.KeyManagerVM;

import java.util.ArrayList;

/**
 * The keys that the admin of a lock (lock_key) has sent: paged from the server into the key table,
 * which the list shows; a tap opens the key, the toolbar action deletes them all.
 */
@Route(path = "/lock/keyManager")
public class KeysManagerActivity extends BaseActivity {
    private ActivityKeysManagerBinding binding;
    private KeyManagerVM viewModel;
    private LockKey lockKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keys_manager);
        initToolbar();
        setTitle(R.string.lock_keys_title);
        lockKey = getIntent().getParcelableExtra("lock_key");
        viewModel = ViewModelProviders.of(this).get(KeyManagerVM.class);

        BindingListAdapter<Key> adapter = new BindingListAdapter<>(this, R.layout.item_keys_manager, new ArrayList<>(), BR.keyItem);
        binding.keyList.setAdapter(adapter);
        // The tapped row's key id and the lock are passed on to the key screen.
        binding.keyList.setOnItemClickListener((parent, view, position, id) -> ARouter.getInstance().build("/lock/keyInfo")
                .withLong("key_id", adapter.getItem(position).getKeyId())
                .withParcelable("lock_key", lockKey)
                .navigation(this));
        binding.keyList.setOnLoadMoreListener(viewModel::loadMoreKeys);
        binding.refreshLayout.setOnRefreshListener(viewModel::reloadKeys);

        viewModel.observeKeys(lockKey.getMac()).observe(this, keys -> {
            for (Key key : keys) {
                viewModel.fillKeyDisplayFields(key);
            }
            adapter.replaceItems(keys);
            binding.emptyView.setVisibility(keys.isEmpty() ? View.VISIBLE : View.GONE);
            binding.refreshLayout.setRefreshing(false);
            // Both indicators end on any emission, including an empty one.
            binding.keyList.loadComplete(true);
        });
        viewModel.getMessageData().observe(this, this::toastShort);

        // The toolbar action asks first and then deletes by the lock's MAC. The menu is rebuilt
        // once the callback is set.
        setActionCallback(() -> new CustomerAlertDialog(this, false)
                .setMessageText(getString(R.string.lock_key_tip_clear))
                .setNegativeListener(v -> viewModel.deleteKeysByMac(lockKey.getMac()))
                .show());
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume, right after onCreate.
        viewModel.reloadKeys();
    }
}

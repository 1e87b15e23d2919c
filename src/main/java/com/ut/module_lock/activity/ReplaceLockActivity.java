/*
 * Keeps every lock key from the repository in ownLocks and a filtered copy in shown, which the
 * list adapter displays. Each text change and each repository update runs filter again, so the
 * list follows both. A tapped row becomes the selection and sets the enabled flag, and filter
 * drops the selection whenever it leaves the shown list. The action opens the nearby-lock screen
 * with the old lock's mac and name.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.adapter.BindingListAdapter;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityReplaceLockBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 替换锁: the user picks one of the locks they administer (searched by name); the nearby-lock
 * screen then binds the new lock that takes its place (lock_mac, lock_name of the old one).
 */
@Route(path = "/lock/lockReplace")
public class ReplaceLockActivity extends BaseActivity {
    private ActivityReplaceLockBinding binding;
    /**
     * Everything the repository delivered, unfiltered; shown is rebuilt from it on each filter.
     */
    private final List<LockKey> ownLocks = new ArrayList<>();
    private final List<LockKey> shown = new ArrayList<>();
    private BindingListAdapter<LockKey> adapter;
    /**
     * Null until a row is tapped, and null again after filter drops it; while it is null the
     * binding's enabled flag is false.
     */
    private LockKey selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_replace_lock);
        initToolbar();
        setTitle(R.string.string_replace_lock);
        binding.setEnabled(false);
        // BR.lockKey is the variable each item layout binds its LockKey to.
        adapter = new BindingListAdapter<>(this, R.layout.item_replace_lock, shown, BR.lockKey);
        binding.lockListView.setAdapter(adapter);
        binding.lockListView.setOnItemClickListener((parent, view, position, id) -> {
            // getItem reads from the filtered list, so the position matches what is on screen.
            selected = adapter.getItem(position);
            binding.setEnabled(true);
        });
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filter();
            }
        });
        binding.clearIcon.setOnClickListener(v -> binding.searchEditText.setText(""));
        // selected is read at click time, so it is always the latest pick.
        binding.actionButton.setOnClickListener(v -> ARouter.getInstance().build("/lock/nearLock")
                .withString("lock_mac", selected.getMac())
                .withString("lock_name", selected.getName())
                .navigation(this));
        LockKeyRepository.getInstance().getAllLiveData().observe(this, locks -> {
            ownLocks.clear();
            ownLocks.addAll(locks);
            filter();
        });
    }

    /** Shows the locks whose name holds the search text; a pick that is filtered out is dropped. */
    private void filter() {
        String word = binding.searchEditText.getText().toString().trim();
        shown.clear();
        for (LockKey lock : ownLocks) {
            // contains is case-sensitive. An empty search matches every lock with a non-null name,
            // and a lock without a name never shows.
            if (lock.getName() != null && lock.getName().contains(word)) {
                shown.add(lock);
            }
        }
        // With nothing picked, selected is null and shown never holds null, so this branch also
        // runs and just keeps the flag off.
        if (!shown.contains(selected)) {
            selected = null;
            binding.lockListView.clearChoices();
            binding.setEnabled(false);
        }
        // Runs after the selection check, so the list redraws with its choices already cleared.
        adapter.replaceItems(shown);
    }
}

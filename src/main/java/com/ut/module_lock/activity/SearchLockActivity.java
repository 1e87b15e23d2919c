/*
 * Searches the user's locks by name as the user types, passing the group id it was opened with to
 * SearchLockVM. When the keyword is empty, it shows the recent searches instead. Each keyword
 * change detaches the previous query's LiveData before observing a new one, so only the latest
 * keyword fills the list. The recent-search list lives in the view model's searchNames LiveData; a
 * keyword is saved there when the keyboard's search action fires, and tapping a saved tag types
 * that name back in, which starts a new search.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.adapter.LockListAdapter;
import com.ut.module_lock.databinding.ActivitySearchLockBinding;
import com.ut.module_lock.viewmodel.SearchLockVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the user's locks by part of their name, those of the lock list's current group first; the
 * names searched for stay as tags to search again.
 */
public class SearchLockActivity extends BaseActivity {
    /**
     * Intent extra holding the group id; without it the group id is -1.
     */
    public static final String EXTRA_GROUP_ID = "lock_group_id";

    private ActivitySearchLockBinding binding;
    private SearchLockVM viewModel;
    private LockListAdapter adapter;
    /**
     * LiveData of the query now observed, or null when the keyword is empty.
     */
    private LiveData<List<LockKey>> results;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_lock);
        viewModel = new ViewModelProvider(this).get(SearchLockVM.class);
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);

        adapter = new LockListAdapter(this, null, 0);
        // A tapped result opens the lock detail screen with that LockKey.
        adapter.setOnItemClickListener((view, list, position) -> ARouter.getInstance().build("/lock/detail1")
                .withParcelable("extra_lock_key", (LockKey) list.get(position)).navigation(this));
        binding.lockRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.lockRecyclerView.setAdapter(adapter);

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit with the trimmed text, so spaces alone count as empty and
                // bring back the history.
                search(s.toString().trim());
            }
        });
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            // The keyword moves to the front of the history without duplicates; for example,
            // history [a, b] and keyword b become [b, a].
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !keyword.isEmpty()) {
                List<String> names = viewModel.getSearchNames().getValue();
                List<String> updated = names == null ? new ArrayList<>() : new ArrayList<>(names);
                updated.remove(keyword);
                updated.add(0, keyword);
                viewModel.getSearchNames().setValue(updated);
            }
            // Returning false lets the editor carry on with its default handling of the action.
            return false;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        // Clearing sets an empty list, which the observer turns into an empty tag area.
        binding.clearText.setOnClickListener(v -> viewModel.getSearchNames().setValue(new ArrayList<>()));
        viewModel.getSearchNames().observe(this, this::showHistory);
        // Starts in the history state with an empty list.
        search("");
    }

    private void showHistory(List<String> names) {
        // Rebuilds every tag each time the history changes.
        binding.historyFlowLayout.removeAllViews();
        for (String name : names) {
            TextView tag = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1,
                    binding.historyFlowLayout, false);
            tag.setText(name);
            // Setting the text fires afterTextChanged, which runs the search for that name.
            tag.setOnClickListener(v -> binding.searchEditText.setText(name));
            binding.historyFlowLayout.addView(tag);
        }
    }

    /** An empty keyword shows the recent searches; another shows the locks whose name holds it. */
    private void search(String keyword) {
        // Without this step, results of an older keyword could still arrive and overwrite the
        // list.
        if (results != null) {
            results.removeObservers(this);
            results = null;
        }
        boolean searching = !keyword.isEmpty();
        binding.searchRecordLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
        // The no-result view stays hidden until results arrive, and is shown only when they are
        // empty.
        binding.searchContainer.setVisibility(View.GONE);
        if (!searching) {
            adapter.updateData(new ArrayList<>());
            return;
        }
        results = viewModel.searchLocks(keyword, groupId);
        results.observe(this, locks -> {
            adapter.updateData(locks);
            binding.searchContainer.setVisibility(locks.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}

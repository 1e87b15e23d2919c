/*
 * Shows a key-management screen as a scrolling list. onCreate inflates the data-bound layout, and
 * initView then sets up the toolbar and title, a vertical layout manager and a bottom-line item
 * decoration. A DataBindingAdapter binds each KeyEntry into an item_key row through the
 * BindingVariables.key variable. The list is filled once, inside initView, from entries built in
 * code, so nothing is loaded or refreshed afterwards.
 */
package com.ut.module_mine.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ut.base.BaseActivity;
import com.ut.base.common.DataBindingAdapter;
import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.R;
import com.ut.module_mine.databinding.ActivityKeyManageBinding;
import com.ut.module_mine.databinding.ItemKeyBinding;
import com.ut.module_mine.util.BottomLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class KeyManageActivity extends BaseActivity {
    private ActivityKeyManageBinding binding;

    /**
     * Row model for the list, holding the two texts each row carries: a holder name and a
     * validity-period string.
     */
    public static class KeyEntry {
        public String name;
        public String period;

        public KeyEntry(String name, String period) {
            this.name = name;
            this.period = period;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_manage);
        initView();
    }

    private void initView() {
        initToolbar();
        setTitle(getString(R.string.lock_key_manager));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.keyList.setLayoutManager(layoutManager);
        binding.keyList.addItemDecoration(new BottomLineItemDecoration(this,true,0));
        DataBindingAdapter<KeyEntry,ItemKeyBinding> adapter = new DataBindingAdapter<>(this, R.layout.item_key, BindingVariables.key);
        // Set on the adapter before any items are given to it, so the ratio is already in place
        // when rows are first bound.
        adapter.setHeightRatio(0.0708);

        // Placeholder entries
        List<KeyEntry> list = new ArrayList<>();
        list.add(new KeyEntry("Alex","2018.11.15 10:00 - 2018.11.16 10:00"));
        list.add(new KeyEntry("Alex","2018.11.15 10:00 - 2018.11.16 10:00"));
        list.add(new KeyEntry("Alex","2018.11.15 10:00 - 2018.11.16 10:00"));
        list.add(new KeyEntry("Alex","2018.11.15 10:00 - 2018.11.16 10:00"));
        list.add(new KeyEntry("Alex","2018.11.15 10:00 - 2018.11.16 10:00"));
        // Items are handed over before the adapter is attached at the next step, so the first
        // layout pass already has all five rows.
        adapter.setItems(list);

        binding.keyList.setAdapter(adapter);
    }
}

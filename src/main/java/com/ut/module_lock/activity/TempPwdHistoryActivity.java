/*
 * Lists the temporary-password records of the lock passed as extra_lock_key, paged from TempPwdVM.
 * The records are grouped under a title row for each calendar day. Scrolling down to the end asks
 * for the next page. The loading flag lets only one request run at a time, and the view model's
 * callback clears it. Each time the records LiveData changes, the whole row list is rebuilt from
 * it.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockOfflinePasswordRecord;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.adapter.MultiTypeAdapter;
import com.ut.module_lock.databinding.ActivityTempPwdHistoryBinding;
import com.ut.module_lock.utils.TimeFormatter;
import com.ut.module_lock.viewmodel.TempPwdVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The temporary passwords made for a lock (extra extra_lock_key), newest first as the server lists
 * them, under a title row for each day; the next page comes when the list is scrolled to its end.
 */
@Route(path = "/lock/lockTempPasswordHistory")
public class TempPwdHistoryActivity extends BaseActivity {

    /**
     * View types of the two row kinds; each is registered with its own layout and binding
     * variable.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_RECORD = 2;

    private ActivityTempPwdHistoryBinding binding;
    private TempPwdVM viewModel;
    private MultiTypeAdapter adapter;
    /**
     * True while a page request is pending; further scroll events are ignored until the callback
     * clears it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_temp_pwd_history);
        initToolbar();
        setTitle(R.string.temp_pwd_history);
        LockKey lockKey = getIntent().getParcelableExtra("extra_lock_key");
        viewModel = ViewModelProviders.of(this).get(TempPwdVM.class);
        viewModel.setLockKey(lockKey);

        adapter = new MultiTypeAdapter(this);
        adapter.registerLayout(TYPE_TITLE, new MultiTypeAdapter.ItemLayoutInfo(R.layout.item_temp_pwd_record_title, 1, BR.title));
        adapter.registerLayout(TYPE_RECORD, new MultiTypeAdapter.ItemLayoutInfo(R.layout.item_temp_pwd_record, 1, BR.pwdRecord));
        binding.rvRecords.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecords.setAdapter(adapter);
        binding.rvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list is at its bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load(false);
                }
            }
        });
        viewModel.records.observe(this, this::showRecords);
        // The first load restarts from the first page.
        load(true);
    }

    private void load(boolean restart) {
        if (loading) {
            return;
        }
        loading = true;
        // The callback clears the flag so that the next scroll to the end can ask for another
        // page.
        viewModel.loadRecords(answered -> loading = false, restart);
    }

    private void showRecords(List<LockOfflinePasswordRecord> records) {
        List<MultiTypeAdapter.MultiTypeItem> items = new ArrayList<>();
        // Grouping compares each record only with the one before it, so it relies on records of
        // the same day being next to each other. For example, days A, A, B give title A, two
        // records, title B, one record.
        String day = null;
        for (LockOfflinePasswordRecord record : records) {
            String recordDay = TimeFormatter.formatDate(record.getCreateTime());
            if (!recordDay.equals(day)) {
                day = recordDay;
                items.add(new MultiTypeAdapter.MultiTypeItem(TYPE_TITLE, day));
            }
            items.add(new MultiTypeAdapter.MultiTypeItem(TYPE_RECORD, record));
        }
        // The empty view appears only when there are no records at all, because any record also
        // adds a title row.
        binding.tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(items);
    }
}

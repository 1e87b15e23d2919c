/*
 * Builds one record query from the intent extras (type, id, optional lock key) and hands it to
 * OperationVm, which holds the page counter, the BLE link and the records. Each records update
 * replaces the shown days with the view model's grouping of them, stops the refresh spinner, and
 * tells the list whether more pages may follow. The first load and pull-to-refresh reset the view
 * model to page one, and reaching the end of the list asks for the next page. The BLE manager in
 * the view model also receives the activity's result and permission callbacks.
 */
package com.ut.module_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.adapter.OperationRecordAdapter;
import com.ut.module_lock.databinding.ActivityOperationRecordBinding;
import com.ut.module_lock.entity.OperationRecord;
import com.ut.module_lock.viewmodel.OperationVm;

import java.util.ArrayList;
import java.util.List;

/**
 * The opening records of a lock (record_type by_lock, lock_id), of a key (by_key, key_id) or of a
 * user (by_user, key_id holding the user's id), grouped by day and paged from the server. With
 * find_gate_record (a device key's records) a refresh first reads the lock over BLE, which
 * OperationVm then uploads; the state bar shows how far that got.
 */
@Route(path = "/lock/operationRecord")
public class OperationRecordAcitivity extends BaseActivity {
    /**
     * Indexed by the status the view model posts, so that status must be 0 to 3: connecting,
     * failed, reading, done.
     */
    private static final int[] STATE_TEXTS = {R.string.lock_record_state_connecting, R.string.lock_record_state_failed,
            R.string.lock_record_state_reading, R.string.lock_record_state_done};

    private ActivityOperationRecordBinding binding;
    private OperationVm viewModel;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final List<OperationRecord> days = new ArrayList<>();
    private OperationRecordAdapter adapter;
    private String recordType;
    private long recordId;
    private LockKey lockKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_operation_record);
        initToolbar();
        DeviceKey deviceKey = getIntent().getParcelableExtra("extra_lock_device_key");
        setTitle(deviceKey != null ? deviceKey.getName() : getString(R.string.lock_operation_record));
        recordType = getIntent().getStringExtra("record_type");
        long lockId = getIntent().getLongExtra("lock_id", 0);
        // by_lock queries by lock id; any other type uses key_id, and a missing extra gives 0.
        recordId = "by_lock".equals(recordType) ? lockId : getIntent().getLongExtra("key_id", 0);
        lockKey = getIntent().getParcelableExtra("lock_key");
        boolean fromLock = getIntent().getBooleanExtra("find_gate_record", false);

        viewModel = ViewModelProviders.of(this).get(OperationVm.class);
        // Without a lock_key extra the view model keeps no key.
        if (lockKey != null) {
            viewModel.setLockKey(lockKey);
        }
        viewModel.setLockId(lockId);
        // Auto connect and retry both follow find_gate_record, so without that extra neither is
        // turned on.
        viewModel.setAutoConnect(fromLock);
        viewModel.setRetryOnFailure(fromLock);
        binding.keyStateLayout.setVisibility(fromLock ? View.VISIBLE : View.GONE);

        adapter = new OperationRecordAdapter(this, days);
        binding.recordList.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(() -> load(true));
        // A further page never reads the lock: by_lock reads it on a first load, by_key on a refresh.
        binding.recordList.setOnLoadMoreListener(() -> viewModel.loadRecords(recordType, recordId, "by_lock".equals(recordType), this));
        binding.connectLockText.setOnClickListener(v -> {
            binding.deviceStateText.setText(R.string.lock_record_state_connecting);
            // A manual reconnect; it reads the lock_key extra, so that extra must be present for
            // this tap.
            viewModel.connectAndGetData(lockKey.getType(), this);
        });

        viewModel.getRecordsLiveData().observe(this, records -> {
            days.clear();
            // The records are regrouped into days on every update; days is cleared first so
            // nothing is kept twice.
            days.addAll(viewModel.groupRecordsByTime(records));
            adapter.notifyDataSetChanged();
            binding.noDataView.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
            binding.refreshLayout.setRefreshing(false);
            // An empty page tells the list that nothing more is to load.
            binding.recordList.loadComplete(!records.isEmpty());
        });
        viewModel.getStatusLiveData().observe(this, status -> {
            // Any status makes the bar visible, even if it was hidden at start because
            // find_gate_record was off.
            binding.keyStateLayout.setVisibility(View.VISIBLE);
            binding.deviceStateText.setText(STATE_TEXTS[status]);
        });
        viewModel.getLoadingLiveData().observe(this, loading -> binding.refreshLayout.setRefreshing(loading));
        viewModel.getMessageLiveData().observe(this, this::toastShort);
        // The first load passes false, unlike a pull-to-refresh.
        load(false);
    }

    /** Starts again from the first page, with the days shown so far forgotten. */
    private void load(boolean isRefresh) {
        // The view model is cleared and set back to page one before loading, so the load starts
        // from page one with nothing kept.
        viewModel.clear();
        viewModel.setRecordPage(1);
        viewModel.loadRecords(recordType, recordId, isRefresh, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BLE enabling and permission requests go through the view model's bleManager, so their
        // replies are forwarded to it.
        viewModel.bleManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.bleManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

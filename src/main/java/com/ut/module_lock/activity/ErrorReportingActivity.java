/*
 * Loads the fault list for the lock in lock_key through ReportViewModel, shows it as a
 * single-choice list, and submits the chosen fault with the typed remark. The failures field keeps
 * the same order as the adapter rows, so the checked row position indexes it directly.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.database.entity.Failure;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityErrorReportingBinding;
import com.ut.module_lock.viewmodel.ReportViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fault of a lock (extra lock_key): one of the faults the server lists for it, with a
 * remark; the server's answer is shown, and the screen closes once it is taken.
 */
@Route(path = "/lock/failureReporting")
public class ErrorReportingActivity extends BaseActivity {

    private ActivityErrorReportingBinding binding;
    private final List<Failure> failures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_error_reporting);
        initToolbar();
        setTitle(R.string.lock_report_fail);
        LockKey lockKey = getIntent().getParcelableExtra("lock_key");
        ReportViewModel viewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        // Single choice, so getCheckedItemPosition names at most one row.
        binding.lvFailures.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.lvFailures.setAdapter(adapter);
        viewModel.getFailures(lockKey.getId(), result -> {
            // An unsuccessful answer or one with no data leaves the list empty.
            if (result.isSuccess() && result.data != null) {
                failures.addAll(result.data);
                for (Failure failure : failures) {
                    adapter.add(failure.getFaultName());
                }
            }
        });
        binding.btnSubmit.setOnClickListener(v -> {
            int checked = binding.lvFailures.getCheckedItemPosition();
            // Null when no row is checked; the remark is sent untrimmed, and both are passed on as
            // they are.
            Failure failure = checked == ListView.INVALID_POSITION ? null : failures.get(checked);
            viewModel.reportFailure(lockKey, failure, binding.etRemark.getText().toString());
        });
    }
}

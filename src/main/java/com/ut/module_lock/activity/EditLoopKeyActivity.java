/*
 * Edits a recurring key's rule on LoopFragment. The key's fields seed SendKeyViewModel, the
 * fragment edits them there, and save copies them back before KeyManagerVM.addKey. Each time the
 * fragment's view is created, the receiver fields are hidden; on first creation the key's weekdays
 * are also ticked on the form's boxes.
 */
package com.ut.module_lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.base.BaseActivity;
import com.ut.base.fragment.LoopFragment;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.entity.Key;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.ActivityEditLoopBinding;
import com.ut.module_lock.viewmodel.KeyManagerVM;

/**
 * Changes the dates, daily hours and weekdays of a recurring key (key_info) on the send-key form
 * (LoopFragment, which keeps them in SendKeyViewModel's codeInput, remarkInput, keyNameInput,
 * startTime and endTime); save sends the new rule (KeyManagerVM.addKey).
 */
@Route(path = "/lock/editLoopTime")
public class EditLoopKeyActivity extends BaseActivity {
    /** The form's weekday boxes, Monday (1) to Sunday (7), as weeks numbers them. */
    private static final int[] DAY_BOXES = {R.id.monday, R.id.tuesday, R.id.wednessday, R.id.thursday, R.id.friday,
            R.id.saturday, R.id.sunday};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEditLoopBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_loop);
        initToolbar();
        setTitle(R.string.lock_key_edit_rule);
        Key key = (Key) getIntent().getSerializableExtra("key_info");
        SendKeyViewModel form = ViewModelProviders.of(this).get(SendKeyViewModel.class);
        KeyManagerVM viewModel = ViewModelProviders.of(this).get(KeyManagerVM.class);
        // Seeding and adding the fragment happen only on first creation. After recreation the
        // ViewModel and FragmentManager already hold them, and seeding again would overwrite the
        // user's edits.
        if (savedInstanceState == null) {
            form.codeInput.setValue(key.getStartTime());
            form.remarkInput.setValue(key.getEndTime());
            form.keyNameInput.setValue(key.getStartTimeRange());
            form.startTime.setValue(key.getEndTimeRange());
            form.endTime.setValue(key.getWeeks());
            // commitNow makes the fragment findable on the next line; an ordinary commit would
            // leave findFragmentById null.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new LoopFragment()).commitNow();
        }
        boolean restored = savedInstanceState != null;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Runs for every new fragment view, so a recreated view has its receiver fields hidden
        // again.
        fragment.getViewLifecycleOwnerLiveData().observe(this, owner -> {
            if (owner == null) {
                return;
            }
            View root = fragment.getView();
            EditLimitedTimeActivity.hideReceiver(root);
            // Skipped after recreation. The intent still carries the old weeks, so ticking again
            // would bring back days the user had unticked.
            if (!restored && key.getWeeks() != null) {
                // the form keeps weeks from its boxes: checking them writes the same days back
                for (String day : key.getWeeks().split(",")) {
                    // For example, weeks "1,3,7" ticks Monday, Wednesday and Sunday. An entry that
                    // is not one digit from 1 to 7 is skipped, which keeps parseInt and the array
                    // index in range.
                    if (day.matches("[1-7]")) {
                        ((CheckBox) root.findViewById(DAY_BOXES[Integer.parseInt(day) - 1])).setChecked(true);
                    }
                }
            }
        });
        // All five values are copied back because the form may have changed any of them.
        binding.saveButton.setOnClickListener(v -> {
            key.setStartTime(form.codeInput.getValue());
            key.setEndTime(form.remarkInput.getValue());
            key.setStartTimeRange(form.keyNameInput.getValue());
            key.setEndTimeRange(form.startTime.getValue());
            key.setWeeks(form.endTime.getValue());
            viewModel.addKey(key);
        });
    }
}

/*
 * Edits the limited rule of a device key: a start time, an end time and a maximum number of opens.
 * A tap on either time field opens a date-time picker, whose result is written to the key and
 * shown in that field. Each edit of the count field stores the number, capped at 0xFF, with an
 * empty field also stored as 0xFF. Every edit changes the key returned by key() and is then
 * reported with changed(). On the rule screen the fields are filled from the view model's form,
 * while on the add screen a zero count is raised to 0xFF.
 */
package com.ut.module_lock.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ut.base.dialog.PickerDialogs;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.IncludeDkPermissionLimitBinding;

import java.util.Calendar;

/**
 * The limited rule of a device key: valid from a start to an end, for a number of opens (none
 * given: no limit, 255).
 */
public class DeviceKeyLimitFrag extends DeviceKeyRuleFrag {
    /**
     * Both time fields use this pattern; at() sets seconds and milliseconds to 0, so minutes are
     * the finest unit stored and shown.
     */
    private static final String PATTERN = "yyyy/MM/dd HH:mm";
    private IncludeDkPermissionLimitBinding binding;

    public static DeviceKeyLimitFrag newInstance(int mode) {
        return withMode(new DeviceKeyLimitFrag(), mode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.include_dk_permission_limit, container, false);
        binding.tvStartTime.setOnClickListener(v -> pick(binding.tvStartTime, true));
        binding.tvEndTime.setOnClickListener(v -> pick(binding.tvEndTime, false));
        binding.etOpenCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                DeviceKey key = key();
                // The count is written only while the key has the limited type, so typing while
                // another rule is selected leaves the key unchanged. Example: "300" is stored as
                // min(255, 300) = 255, and "" as 255.
                if (key != null && key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal()) {
                    key.setOpenLockCnt(TextUtils.isEmpty(s) ? 0xFF : Math.min(0xFF, Integer.parseInt(s.toString())));
                    changed();
                }
            }
        });
        if (isRule()) {
            // The form is observed with the view's lifecycle, so fill runs with the current form
            // once the view is active and again for each new form value.
            ruleVM().getDeviceKeyForm().observe(getViewLifecycleOwner(), this::fill);
        } else if (key().getOpenLockCnt() == 0) {
            // a new key opens without limit until a number is given
            key().setOpenLockCnt(0xFF);
        }
        return binding.getRoot();
    }

    /** Shows the stored limited rule of the key. */
    private void fill(DeviceKey key) {
        if (key == null || key.getKeyAuthType() != EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal()) {
            return;
        }
        show(binding.tvStartTime, key.getTimeStart(), PATTERN);
        show(binding.tvEndTime, key.getTimeEnd(), PATTERN);
        // A count of 255 shows as an empty field, which writes 255 again, so a rule without a
        // limit survives a round trip. Setting the text only when it differs avoids a needless
        // afterTextChanged write.
        String count = key.getOpenLockCnt() == 0xFF ? "" : String.valueOf(key.getOpenLockCnt());
        if (!count.equals(binding.etOpenCount.getText().toString())) {
            binding.etOpenCount.setText(count);
        }
    }

    private void pick(TextView view, boolean start) {
        DeviceKey key = key();
        Calendar shown = Calendar.getInstance();
        long time = start ? key.getTimeStart() : key.getTimeEnd();
        // A time of 0 or less leaves the picker at the current moment.
        if (time > 0) {
            shown.setTimeInMillis(time);
        }
        PickerDialogs.showDateTimePicker(getContext(), getString(start ? R.string.lock_key_vaild_time : R.string.lock_device_key_end),
                (year, month, day, hour, minute) -> {
                    // at() starts from the current date, then sets the picked date and time. The
                    // picker's month is 1-based: MONTH + 1 is passed in, and at() subtracts 1.
                    long picked = at(0, year, month, day, hour, minute);
                    if (start) {
                        key.setTimeStart(picked);
                    } else {
                        key.setTimeEnd(picked);
                    }
                    show(view, picked, PATTERN);
                    changed();
                }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH),
                shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE));
    }
}

/*
 * Binds the recurring-rule layout to the DeviceKey returned by key(). The seven weekday boxes and
 * the four picker labels write into that key as the user changes them, and every change ends in
 * report(). In rule mode the fragment also observes the rule view model's key form and fills the
 * views from it. On the add screen it instead mirrors the label texts into the add view model.
 * Picker callbacks read and write the same key object that was fetched when the picker opened.
 */
package com.ut.module_lock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ut.base.dialog.PickerDialogs;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.util.DeviceKeyUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.databinding.IncludeDkPermissionCycleBinding;
import com.ut.module_lock.databinding.LayoutChooseWeekBinding;
import com.ut.module_lock.viewmodel.DeviceKeyAddVM;

import java.util.Calendar;

/**
 * The recurring rule of a device key: between two dates, on the chosen weekdays, from a time of
 * the day to another. The start holds the first date and the daily start, the end the last date
 * and the daily end; the weekdays go to timeICtl. On the add screen each field is also reported
 * to the LiveData that enable its Next button.
 */
public class DeviceKeyCycleFrag extends DeviceKeyRuleFrag {
    private IncludeDkPermissionCycleBinding binding;
    /**
     * Weekday boxes in Monday-to-Sunday order. Index i here is the same index in the Boolean
     * arrays passed to and from DeviceKeyUtils and in the device_key_week_days labels.
     */
    private CheckBox[] days;

    public static DeviceKeyCycleFrag newInstance(int mode) {
        return withMode(new DeviceKeyCycleFrag(), mode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.include_dk_permission_cycle, container, false);
        LayoutChooseWeekBinding week = binding.layoutWeek;
        days = new CheckBox[]{week.checkMon, week.checkTue, week.checkWed, week.checkThu, week.checkFri,
                week.checkSat, week.checkSun};
        // Labels are taken by position, so the string array must list at least seven names in the
        // same Monday-first order as days.
        String[] names = getResources().getStringArray(R.array.device_key_week_days);
        for (int i = 0; i < days.length; i++) {
            days[i].setText(names[i]);
            days[i].setOnCheckedChangeListener((box, checked) -> {
                // Each change rebuilds the whole seven-entry selection from every box rather than
                // flipping one entry, so timeICtl always reflects all boxes. For example, Monday
                // and Wednesday ticked yields {true,false,true,false,false,false,false} before
                // conversion.
                Boolean[] chosen = new Boolean[days.length];
                for (int d = 0; d < days.length; d++) {
                    chosen[d] = days[d].isChecked();
                }
                key().setTimeICtl(DeviceKeyUtils.weekdaysToString(chosen));
                report();
            });
        }
        binding.tvStartDate.setOnClickListener(v -> pickDate(true));
        binding.tvEndDate.setOnClickListener(v -> pickDate(false));
        binding.tvStartTime.setOnClickListener(v -> pickTime(true));
        binding.tvEndTime.setOnClickListener(v -> pickTime(false));
        // Only the rule page loads an existing key. On the add screen the views start empty and
        // the user fills them.
        if (isRule()) {
            ruleVM().getDeviceKeyForm().observe(getViewLifecycleOwner(), this::fill);
        }
        return binding.getRoot();
    }

    /** Shows the stored recurring rule of the key. */
    private void fill(DeviceKey key) {
        // Keys of another authorisation type carry no cycle data, so the views are left as they
        // are.
        if (key == null || key.getKeyAuthType() != EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()) {
            return;
        }
        // Start and end each carry both a date and a time of day, so one timestamp feeds two
        // labels with different patterns.
        show(binding.tvStartDate, key.getTimeStart(), "yyyy/MM/dd");
        show(binding.tvEndDate, key.getTimeEnd(), "yyyy/MM/dd");
        show(binding.tvStartTime, key.getTimeStart(), "HH:mm");
        show(binding.tvEndTime, key.getTimeEnd(), "HH:mm");
        Boolean[] chosen = DeviceKeyUtils.stringToWeekdays(key.getTimeICtl());
        // setChecked fires the listener of each box whose state changes, so filling also rewrites
        // timeICtl from the boxes and calls report().
        for (int i = 0; i < days.length; i++) {
            days[i].setChecked(chosen[i]);
        }
    }

    private void pickDate(boolean start) {
        // The key is read once when the picker opens, and the callback writes into that same
        // object.
        DeviceKey key = key();
        PickerDialogs.showDatePicker(getContext(), getString(start ? R.string.startDate : R.string.endDate), (year, month, day) -> {
            if (start) {
                // The existing timestamp goes to at() together with the picked fields, because the
                // same value also holds the daily time set by pickTime.
                key.setTimeStart(at(key.getTimeStart(), year, month, day, -1, 0));
            } else {
                key.setTimeEnd(at(key.getTimeEnd(), year, month, day, -1, 0));
            }
            // The label is redrawn from the stored value, not from the picker's fields, so it
            // shows what the key now holds.
            show(start ? binding.tvStartDate : binding.tvEndDate, start ? key.getTimeStart() : key.getTimeEnd(), "yyyy/MM/dd");
            report();
        }, 0, 0, 0, 0, 0, 0);
    }

    private void pickTime(boolean start) {
        DeviceKey key = key();
        PickerDialogs.showTimePicker(getContext(), getString(start ? R.string.validTime : R.string.invalidTime), (hour, minute) -> {
            if (start) {
                key.setTimeStart(at(key.getTimeStart(), 0, 0, 0, hour, minute));
            } else {
                key.setTimeEnd(at(key.getTimeEnd(), 0, 0, 0, hour, minute));
            }
            show(start ? binding.tvStartTime : binding.tvEndTime, start ? key.getTimeStart() : key.getTimeEnd(), "HH:mm");
            report();
        }, false);
    }

    private void report() {
        // On the rule page only changed() runs. On the add screen each label text and the weekday
        // string are pushed to the add view model first.
        if (!isRule()) {
            DeviceKeyAddVM vm = addVM();
            vm.macLiveData.setValue(binding.tvStartDate.getText().toString());
            vm.passwordLiveData.setValue(binding.tvEndDate.getText().toString());
            vm.fingerLiveData.setValue(binding.tvStartTime.getText().toString());
            vm.pinLiveData.setValue(binding.tvEndTime.getText().toString());
            // An empty weekday string is sent as null, so having no weekday chosen counts as the
            // field being unset.
            vm.cardNoLiveData.setValue(TextUtils.isEmpty(key().getTimeICtl()) ? null : key().getTimeICtl());
        }
        // changed() runs in both modes and comes last, after the LiveData hold the new values.
        changed();
    }
}

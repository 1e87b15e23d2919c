package com.ut.module_lock.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.ut.base.BaseFragment;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.module_lock.viewmodel.DeviceKeyAddVM;
import com.ut.module_lock.viewmodel.DeviceKeyRuleVM;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the limited and recurring rule fragments share: they edit the key of the screen that holds
 * them, the new key of the add screen (DeviceKeytTypes.ADD) or the key whose rule the rule screen
 * changes (RULE), and tell that screen of each change.
 */
abstract class DeviceKeyRuleFrag extends BaseFragment {
    static final String EXTRA_MODE = "device_key_mode";

    /**
     * The mode goes in the arguments so it survives the fragment being recreated.
     */
    static <T extends DeviceKeyRuleFrag> T withMode(T fragment, int mode) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments the fragment behaves as on the add screen.
     */
    boolean isRule() {
        return getArguments() != null
                && getArguments().getInt(EXTRA_MODE) == EnumCollection.DeviceKeytTypes.RULE.ordinal();
    }

    DeviceKeyRuleVM ruleVM() {
        // Scoped to the activity, so the fragments and their screen share one instance.
        return ViewModelProviders.of(getActivity()).get(DeviceKeyRuleVM.class);
    }

    DeviceKeyAddVM addVM() {
        return ViewModelProviders.of(getActivity()).get(DeviceKeyAddVM.class);
    }

    DeviceKey key() {
        // Read anew on each call. On the rule screen this is the last key posted to
        // deviceKeyInput.
        return isRule() ? ruleVM().deviceKeyInput.getValue() : addVM().getDeviceKey();
    }

    void changed() {
        if (isRule()) {
            // Posting the same object again notifies observers even though only its fields
            // changed.
            ruleVM().deviceKeyInput.setValue(key());
        } else {
            addVM().setDeviceKey(key());
        }
    }

    /** The time of the day and the minute in the date of time (or of now when time is 0). */
    static long at(long time, int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Year 0 keeps the date and hour -1 keeps the time of day. Seconds and milliseconds are
        // always zeroed.
        if (year > 0) {
            // month is 1-based: month 3 becomes Calendar's 2, March.
            calendar.set(year, month - 1, day);
        }
        if (hour >= 0) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        }
        return calendar.getTimeInMillis();
    }

    static void show(TextView view, long time, String pattern) {
        // A time of 0 or less counts as unset and shows empty text.
        view.setText(time > 0 ? new SimpleDateFormat(pattern, Locale.getDefault()).format(time) : "");
    }
}

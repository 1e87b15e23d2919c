/*
 * Opens the date-time picker preset to a week ago, confirms it, and checks that the callback
 * reports today's date instead.
 */
package com.ut.base.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ut.base.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A key's validity is picked from now on: a preset in the past comes up as today. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    @Test
    public void validityStartsNoEarlierThanToday() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        int[] picked = new int[1];
        // The callback folds the picked date into year*10000 + month*100 + day, so one int
        // compares whole dates.
        PickerDialogs.showDateTimePicker(activity, activity.getString(R.string.validTime),
                (year, month, day, hour, minute) -> picked[0] = year * 10000 + month * 100 + day,
                weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH) + 1, weekAgo.get(Calendar.DAY_OF_MONTH), 8, 0);
        activity.findViewById(R.id.confirm).performClick();

        Calendar today = Calendar.getInstance();
        // The same formula applied to today's calendar, again with the 1-based month.
        int expected = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, picked[0]);
    }
}

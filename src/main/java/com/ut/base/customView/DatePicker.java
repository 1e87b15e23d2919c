package com.ut.base.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Three wheels, year, month (1 to 12) and day, kept between a minimum and a maximum date. The
 * years run from the current one to 60 years on, unless setMaxDate or setYearEnd says otherwise.
 * Starts on today.
 */
public class DatePicker extends LinearLayout {
    private final WheelPicker yearWheel;
    private final WheelPicker monthWheel;
    private final WheelPicker dayWheel;
    private int[] minDate;
    private int[] maxDate;
    private DateSelectListener dateSelectListener;

    public interface DateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        // The minimum is 1 January of this year, not today, so earlier days of this year can be
        // picked.
        minDate = new int[]{today.get(Calendar.YEAR), 1, 1};
        maxDate = new int[]{today.get(Calendar.YEAR) + 60, 12, 31};
        // The wheels must exist before setDate below. They are added left to right as year, month,
        // day.
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        // Calendar counts months from 0, this picker from 1.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addWheel() {
        WheelPicker wheel = new WheelPicker(getContext(), null);
        // a new year or month changes the months and days there are to pick
        wheel.setOnItemSelectedListener((picker, data, position) -> {
            // Re-clamps the whole date. For example, day 31 then a move to February refills days 1
            // to 28 (or 29) and keeps the last.
            setDate(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            if (dateSelectListener != null) {
                // The listener gets the date after clamping, since it is read after setDate.
                dateSelectListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Selects the date, or the nearest one between the minimum and the maximum. */
    public void setDate(int year, int month, int day) {
        int[] date = {year, month, day};
        // Dates are compared by key, not by calendar validity, so 31 February ranks just after 28
        // February.
        if (key(date) < key(minDate)) {
            date = minDate;
        } else if (key(date) > key(maxDate)) {
            date = maxDate;
        }
        fill(yearWheel, minDate[0], maxDate[0], date[0]);
        // Months are limited only in the minimum's or maximum's own year. For example, with
        // minimum 2024-05-10, 2024 offers months 5 to 12 and later years 1 to 12.
        fill(monthWheel, date[0] == minDate[0] ? minDate[1] : 1, date[0] == maxDate[0] ? maxDate[1] : 12, date[1]);
        Calendar calendar = Calendar.getInstance();
        // Day 1 avoids rollover. Setting day 31 in a 30-day month would move the calendar into the
        // next month.
        calendar.set(date[0], date[1] - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // key / 100 is year * 100 + month, so day limits apply only in the minimum's or maximum's
        // own month. A maximum day past the month's end is cut to its last day.
        fill(dayWheel, key(date) / 100 == key(minDate) / 100 ? minDate[2] : 1,
                key(date) / 100 == key(maxDate) / 100 ? Math.min(maxDate[2], lastDay) : lastDay, date[2]);
    }

    public void setMinDate(int year, int month, int day) {
        minDate = new int[]{year, month, day};
        // Re-applied so the current selection moves inside the new range.
        setDate(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }

    public void setMaxDate(int year, int month, int day) {
        maxDate = new int[]{year, month, day};
        setDate(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }

    /** The last year to offer. */
    public void setYearEnd(int year) {
        setMaxDate(year, 12, 31);
    }

    public int getSelectedYear() {
        return value(yearWheel);
    }

    /** 1 to 12. */
    public int getSelectedMonth() {
        return value(monthWheel);
    }

    /** The month as a person counts it, 1 to 12: the same as getSelectedMonth. */
    public int getRealMonth() {
        return getSelectedMonth();
    }

    public int getSelectedDay() {
        return value(dayWheel);
    }

    public void setDateSelectListener(DateSelectListener listener) {
        dateSelectListener = listener;
    }

    private static int key(int[] date) {
        // For example, 2024-05-09 gives 20240509. The order matches date order while months and
        // days stay below 100.
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    /** Fills a wheel with the numbers first to last and selects value, or the nearest of them. */
    static void fill(WheelPicker wheel, int first, int last, int value) {
        List<String> labels = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // Two digits, so 5 shows as "05". value() parses the labels back, so they must stay
            // plain numbers.
            labels.add(String.format(Locale.US, "%02d", i));
        }
        wheel.setData(labels);
        // The position is value minus first: first 5 and value 8 give position 3. A value out of
        // range selects the nearer end.
        wheel.setSelectedItemPosition(Math.max(first, Math.min(last, value)) - first);
    }

    static int value(WheelPicker wheel) {
        // The value is the parsed label under the current position.
        return Integer.parseInt(wheel.getDisplayedValues()[wheel.getCurrentItemPosition()]);
    }
}

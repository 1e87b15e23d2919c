/*
 * Two wheels for hour and minute, filled and read through DatePicker's fill and value, which write
 * each wheel's numbers as labels and clamp the selection into range. Two flags set by the screen
 * raise each wheel's lower bound to the current hour or minute. Each flag setter re-fills both
 * wheels around the current selection. A pick on a wheel only reports the time to the listener; it
 * does not refill the other wheel.
 */
package com.ut.base.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

/**
 * Two wheels, hour (0 to 23) and minute. While the date beside it is today, hours already past
 * can't be picked, and in the current hour neither can minutes already past. Starts on 00:00.
 */
public class TimePicker extends LinearLayout {
    private final WheelPicker hourWheel;
    private final WheelPicker minuteWheel;
    private boolean todaySelected;
    private boolean currentHourSelected;
    private TimeSelectListener timeSelectListener;

    public interface TimeSelectListener {
        void onTimeSelected(int hourOfDay, int minute);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hourWheel = addWheel();
        minuteWheel = addWheel();
        // Both flags are still false here, so the wheels start as full 0 to 23 and 0 to 59.
        setTime(0, 0);
    }

    private WheelPicker addWheel() {
        WheelPicker wheel = new WheelPicker(getContext(), null);
        // Fires after any pick on either wheel and reports both wheels as they are.
        wheel.setOnItemSelectedListener((picker, data, position) -> {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelected(getSelectedHour(), getSelectedMinute());
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Selects the time, or the nearest one that may be picked. */
    public void setTime(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        // With today selected at 14:30, asking for hour 9 gives a 14 to 23 wheel and selects 14,
        // because fill clamps the value.
        DatePicker.fill(hourWheel, todaySelected ? now.get(Calendar.HOUR_OF_DAY) : 0, 23, hour);
        // The minute bound depends only on currentHourSelected, not on which hour is picked, so
        // the screen must keep that flag in step with the hour.
        DatePicker.fill(minuteWheel, currentHourSelected ? now.get(Calendar.MINUTE) : 0, 59, minute);
    }

    /** Selects the current time. */
    public void ensureCurrentTime() {
        Calendar now = Calendar.getInstance();
        // Still goes through the flags' bounds, so the result is the current time only if it lies
        // inside them.
        setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setTodaySelected(boolean todaySelected) {
        this.todaySelected = todaySelected;
        // The selection is read before the wheels are refilled, so it is kept when it still fits
        // and clamped when it does not.
        setTime(getSelectedHour(), getSelectedMinute());
    }

    public void setCurrentHourSelected(boolean currentHourSelected) {
        this.currentHourSelected = currentHourSelected;
        setTime(getSelectedHour(), getSelectedMinute());
    }

    public void setCyclic(boolean hourCyclic, boolean minuteCyclic) {
        hourWheel.setCyclic(hourCyclic);
        minuteWheel.setCyclic(minuteCyclic);
    }

    public void setTimeEnabledFlags(boolean enabledHour, boolean enabledMinute) {
        hourWheel.setEnabled(enabledHour);
        minuteWheel.setEnabled(enabledMinute);
    }

    public int getSelectedHour() {
        return DatePicker.value(hourWheel);
    }

    public int getSelectedMinute() {
        return DatePicker.value(minuteWheel);
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        timeSelectListener = listener;
    }
}

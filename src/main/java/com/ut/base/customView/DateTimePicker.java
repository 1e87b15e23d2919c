/*
 * Combines an inflated date picker and time picker into one view and reports each change as a
 * single year, month, day, hour and minute callback. A change in either picker goes through the
 * listeners bound in bindPickerListeners. Those listeners first work out whether the selected date
 * is today and whether the selected hour is the current hour, pass both flags to the time picker,
 * and then notify the outer listener. Most public setters only forward to the child pickers;
 * setDateTime and setMinDateTime also refresh the flags.
 */
package com.ut.base.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ut.base.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Outer callback; while it is null, picker changes still update the flags but nobody is
     * notified.
     */
    private DateTimeSelectListener dateTimeListener;

    public interface DateTimeSelectListener {
        void onDateTimeSelected(int year, int month, int day, int hour, int minute);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and added as the only child, so both pickers are looked up
        // inside that child.
        View baseView = LayoutInflater.from(context).inflate(R.layout.date_time_picker_layout, null);
        addView(baseView);
        datePicker = baseView.findViewById(R.id.datePicker);
        timePicker = baseView.findViewById(R.id.timePicker);
        bindPickerListeners();
    }

    /**
     * Reads the clock on every call, so the flag follows the real date at the moment of selection.
     * It ends by refreshing the hour flag, because that flag depends on the same date match.
     */
    private void updateTodayFlags() {
        Calendar calendar = Calendar.getInstance();
        // selected month is 1-based, Calendar.MONTH is 0-based
        boolean isToday = getSelectedYear() == calendar.get(Calendar.YEAR)
                && getSelectedMonth() - 1 == calendar.get(Calendar.MONTH)
                && getSelectedDay() == calendar.get(Calendar.DAY_OF_MONTH);
        timePicker.setTodaySelected(isToday);
        updateHourFlags();
    }

    private void updateHourFlags() {
        updateCurrentHourFlag(getSelectedHour());
    }

    /**
     * Takes the hour as an argument so setDateTime can test the hour it is about to apply while
     * the time picker still holds the old one. The result is true only when the date and the hour
     * both match now, e.g. today is selected with hour 14 while the clock reads 14:40.
     */
    private void updateCurrentHourFlag(int hour) {
        Calendar calendar = Calendar.getInstance();
        boolean isCurrentHour = getSelectedYear() == calendar.get(Calendar.YEAR)
                && getSelectedMonth() - 1 == calendar.get(Calendar.MONTH)
                && getSelectedDay() == calendar.get(Calendar.DAY_OF_MONTH)
                && hour == calendar.get(Calendar.HOUR_OF_DAY);
        timePicker.setCurrentHourSelected(isCurrentHour);
    }

    private void bindPickerListeners(){
        // Both listeners refresh the flags before notifying, so the outer callback sees a time
        // picker that already knows whether today or the current hour is selected.
        datePicker.setDateSelectListener(new DatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                updateTodayFlags();
                if (dateTimeListener != null)
                    dateTimeListener.onDateTimeSelected(getSelectedYear(), month, getSelectedDay(), getSelectedHour(), getSelectedMinute());
            }
        });
        timePicker.setTimeSelectListener(new TimePicker.TimeSelectListener() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                // A time change cannot alter the date, so only the hour flag is recomputed here.
                updateHourFlags();
                if (dateTimeListener != null)
                    dateTimeListener.onDateTimeSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedHour(), getSelectedMinute());
            }
        });
    }

    public int getRealMonth() {
        return datePicker.getRealMonth();
    }

    public int getSelectedDay() {
        return datePicker.getSelectedDay();
    }

    public int getSelectedHour() {
        return timePicker.getSelectedHour();
    }

    public int getSelectedMinute() {
        return timePicker.getSelectedMinute();
    }

    public int getSelectedMonth() {
        return datePicker.getSelectedMonth();
    }

    public int getSelectedYear() {
        return datePicker.getSelectedYear();
    }

    /**
     * Sets both pickers and registers the listeners again, but unlike setDateTime it does not
     * refresh the today or current-hour flags.
     */
    public void initDateTime(int defaultYear, int defaultMonth, int defaultDay, int defaultHour, int defaultMinute) {
        datePicker.setDate(defaultYear, defaultMonth, defaultDay);
        timePicker.setTime(defaultHour, defaultMinute);
        bindPickerListeners();
    }

    public void setDate(int year, int month, int day) {
        datePicker.setDate(year, month, day);
    }

    /**
     * Order matters: the date goes in first so the flag checks read the new date, the flags are
     * then computed from the hour argument, and only after that is the time applied.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        setDate(year, month, day);
        updateTodayFlags();
        updateCurrentHourFlag(hour);
        setTime(hour, minute);
    }

    public void setMinDate(int minYear, int minMonth, int minDay) {
        datePicker.setMinDate(minYear, minMonth, minDay);
    }

    /**
     * The earliest moment to offer (now, for a key's validity), selected until another is set.
     * On that day the time picker offers only the hours and minutes still ahead.
     */
    public void setMinDateTime(int minYear, int minMonth, int minDay, int minHour, int minMinute) {
        // The minimum date is applied before the same moment is selected, so the lower bound is
        // already in place when setDateTime selects it. Afterwards the flags reflect whether that
        // minimum is today and in the current hour.
        setMinDate(minYear, minMonth, minDay);
        setDateTime(minYear, minMonth, minDay, minHour, minMinute);
    }

    public void setMaxDate(int maxYear, int maxMonth, int maxDay) {
        datePicker.setMaxDate(maxYear, maxMonth, maxDay);
    }

    public void setCyclic(boolean hourCyclic, boolean minuteCyclic) {
        timePicker.setCyclic(hourCyclic, minuteCyclic);
    }

    public void setTime(int hour, int minute) {
        timePicker.setTime(hour, minute);
    }

    public void setTimeEnabledFlags(boolean enabledHour, boolean enabledMinute) {
        timePicker.setTimeEnabledFlags(enabledHour, enabledMinute);
    }

    /**
     * Passing null stops outer notifications; both picker listeners check for null before calling.
     */
    public void setDateTimeSelectListener(DateTimeSelectListener selectListener) {
        this.dateTimeListener = selectListener;
    }

    /**
     * 设置选择的日期的截止年-系统时间至设置的年的所有年份
     */
    public void setYearEnd(int year){
        datePicker.setYearEnd(year);
    }

}

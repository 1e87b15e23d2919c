/*
 * Static helpers show DialogPlus popups: a centred or bottom dialog around a caller's view, and
 * pickers for a date, a date and time, a time, or one string from a list. Each picker inflates its
 * own layout, sets the title, applies limits and a preset to the picker widget and wraps the view
 * in a DialogPlus. Confirm passes the selection to the listener, if there is one, and dismisses.
 * Close only dismisses. No state is kept between calls; each call builds and shows a new dialog.
 */
package com.ut.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.ut.base.R;
import com.ut.base.customView.DatePicker;
import com.ut.base.customView.DateTimePicker;
import com.ut.base.customView.TimePicker;
import com.ut.base.utils.ScreenUtils;

import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.List;

/**
 * 选择日期,时间:帮助类
 */
public class PickerDialogs {

    /**
     * 自定义布局弹窗(居中显示)
     *
     * @param context  上下文
     * @param layoutId 自定义页面id (value 资源文件 xx.xml)
     * @param density  按屏幕尺寸换算的比例
     * @param listener 弹窗监听器
     * @return 弹窗的内容view
     */
    public static View showCustomDialog(Context context, int layoutId, double density,
                                            com.orhanobut.dialogplus.OnClickListener listener) {
        // Inflated with no parent; the same view object is returned to the caller after the dialog
        // shows.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        //设置内容控件
        builder.setContentHolder(new ViewHolder(view));
        //设置dialog显示在窗体中间
        builder.setGravity(Gravity.CENTER);
        //不展开
        builder.setExpanded(false);
        //dialog背景
        builder.setContentBackgroundResource(R.drawable.bg_dialog);
        //按屏幕比例换算的尺寸
        builder.setContentWidth(ScreenUtils.getSizeByScreenRatio(context, density));
        builder.setOnClickListener(listener);
        DialogPlus dialog = builder.create();
        //显示dialog窗
        dialog.show();
        // Returning the content view lets the caller find and fill its child views while the
        // dialog is shown.
        return view;
    }


    //选择日期
    public static void showDatePicker(Context context,
                                      String title,
                                      DatePicker.DateSelectListener listener,
                                      int year, int month, int day,
                                      int minYear, int minMonth, int minDay) {

        View view = LayoutInflater.from(context).inflate(R.layout.choose_date, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        DatePicker datePicker = view.findViewById(R.id.datePicker);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, which is why the maximum below adds 1; e.g. March is 2 and
        // is passed as 3.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);

        // 根据标题设置最大日期
        if (context.getString(R.string.startDate).equals(title)) {
            // A start date is capped one year ahead on the same month and day; titles other than
            // the start and end strings get no maximum here.
            datePicker.setMaxDate(currentYear + 1, currentMonth + 1, currentDay);
        } else if (context.getString(R.string.endDate).equals(title)) {
            // An end date is capped 60 years ahead.
            datePicker.setMaxDate(currentYear + 60, currentMonth + 1, currentDay);
        }
        // A minimum (month 1-12) is applied when its year is positive; the preset is held to it.
        if (minYear > 0) {
            datePicker.setMinDate(minYear, minMonth, minDay);
        }
        // The preset applies only when all three parts are positive; a 0 in any of them leaves the
        // picker's own default selection.
        if (year > 0 && month > 0 && day > 0) {
            datePicker.setDate(year, month, day);
        }

        View toConfirm = view.findViewById(R.id.confirm);
        View toClose = view.findViewById(R.id.close);
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(view));
        DialogPlus dialog = builder.create();
        toConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The selection is read from the widget when confirm is pressed, not when the
                    // dialog opens.
                    listener.onDateSelected(datePicker.getSelectedYear(), datePicker.getRealMonth(), datePicker.getSelectedDay());
                }
                dialog.dismiss();
            }
        });
        toClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //选择日期时间
    public static void showDateTimePicker(Context context,
                                          String title,
                                          DateTimePicker.DateTimeSelectListener listener,
                                          int year, int month, int day,
                                          int hour, int minute) {

        View view = LayoutInflater.from(context).inflate(R.layout.choose_datetime, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        DateTimePicker datePicker = view.findViewById(R.id.dateTimePicker);
        datePicker.setCyclic(false, false);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        // The minimum is the current moment, with the month converted to 1-12.
        datePicker.setMinDateTime(currentYear,
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        // 根据标题设置最大日期
        if (context.getString(R.string.validTime).equals(title) || context.getString(R.string.lock_key_vaild_time).equals(title)) {
            // Both valid-time titles cap one year ahead; every other title caps 60 years ahead.
            datePicker.setMaxDate(currentYear + 1, currentMonth + 1, currentDay);
        } else {
            datePicker.setMaxDate(currentYear + 60, currentMonth + 1, currentDay);
        }
        // Unlike the date picker, the preset is passed on without any positive-value check.
        datePicker.setDateTime(year, month, day, hour, minute);

        View toConfirm = view.findViewById(R.id.confirm);
        View toClose = view.findViewById(R.id.close);
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(view));
        DialogPlus dialog = builder.create();
        //确定
        toConfirm.setOnClickListener(view1 -> {
            if(listener != null){
                // Reports all five fields as the widget holds them at confirm time.
                listener.onDateTimeSelected(datePicker.getSelectedYear(),
                        datePicker.getSelectedMonth(),
                        datePicker.getSelectedDay(),
                        datePicker.getSelectedHour(),
                        datePicker.getSelectedMinute());
            }
            dialog.dismiss();
        });
        toClose.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * 选择时刻
     * @param context 上下文
     * @param title 标题
     * @param listener 监听
     * @param isEnsureCurrentTime 是否以当前时刻为准
     */
    public static void showTimePicker(Context context, String title, TimePicker.TimeSelectListener listener, boolean isEnsureCurrentTime) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_time, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        TimePicker timePicker = view.findViewById(R.id.timePicker);
        timePicker.setCyclic(false, false);
        if(isEnsureCurrentTime){
            // Calls ensureCurrentTime only when the caller asks for it.
            timePicker.ensureCurrentTime();
        }
        View toConfirm = view.findViewById(R.id.confirm);
        View toClose = view.findViewById(R.id.close);
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(view));
        DialogPlus dialog = builder.create();
        toConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Only the hour and minute are reported.
                    listener.onTimeSelected(timePicker.getSelectedHour(), timePicker.getSelectedMinute());
                }
                dialog.dismiss();
            }
        });
        toClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * 底部弹窗
     *
     * @param localView 底部弹窗view
     * @param density   按屏幕尺寸换算的比例
     * @param listener  弹窗监听器
     */
    public static void showBottomDialog(Context context, View localView, double density, com.orhanobut.dialogplus.OnClickListener listener) {
        // Bottom sheet variant: shown at the bottom, expanded, with a rounded white background,
        // and the caller supplies an already built view.
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        //设置内容控件
        builder.setContentHolder(new ViewHolder(localView));
        //设置dialog出现在窗体底部
        builder.setGravity(Gravity.BOTTOM);
        //展开
        builder.setExpanded(true);
        //dialog背景
        builder.setContentBackgroundResource(R.drawable.shape_rectangle_white_half_r12dp);
        //按屏幕比例换算的尺寸
        builder.setContentWidth(ScreenUtils.getSizeByScreenRatio(context, density));
        builder.setOnClickListener(listener);
        DialogPlus dialog = builder.create();
        //显示dialog窗
        dialog.show();
    }

    /**
     * defaultTime is a position in timeList, not a value; the result Function's return value is
     * ignored.
     */
    public static void showWheelPicker(Context context,String title, List<String> timeList, int defaultTime, Function<String,Integer> result){
        View view = View.inflate(context, R.layout.choose_times, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        WheelPicker wheelPicker = view.findViewById(R.id.wheel_picker);
        wheelPicker.setData(timeList);
        // The preset is a position in the list, e.g. 2 selects timeList.get(2).
        wheelPicker.setSelectedItemPosition(defaultTime);
        View toConfirm = view.findViewById(R.id.confirm);
        View toClose = view.findViewById(R.id.close);
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(view));
        DialogPlus dialog = builder.create();
        toConfirm.setOnClickListener(view1 -> {
            if(result != null){
                try {
                    // The chosen string is looked up by the wheel's current position; apply
                    // declares Exception, so any failure is printed and the dialog still
                    // dismisses.
                    result.apply(timeList.get(wheelPicker.getCurrentItemPosition()));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        });
        toClose.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }
}

/*
 * Shows a DialogPlus holding a title and a wheel of strings, and tracks the wheel's current
 * choice. The choice reaches the callback only when the confirm view is tapped; the close view
 * dismisses without calling back.
 */
package com.ut.module_lock.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.ut.module_lock.R;

import java.util.List;

/**
 * 通用滚轮选择器对话框
 */
public class WheelPickerDialog {

    public interface PickerCallback {
        void onPicked(int position, String selectedValue);
    }

    /**
     * 显示滚轮选择器对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param dataList        数据列表
     * @param defaultPosition 默认选中位置
     * @param callback        回调接口
     */
    public static void showWheelPicker(Context context, String title, List<String> dataList, int defaultPosition, PickerCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_permission_picker, null);

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(title);

        View confirmView = view.findViewById(R.id.confirm);
        View closeView = view.findViewById(R.id.close);
        WheelPicker wheelPicker = view.findViewById(R.id.wheel_content);

        wheelPicker.setData(dataList);
        // An out-of-range default is not applied to the wheel.
        if (defaultPosition >= 0 && defaultPosition < dataList.size()) {
            wheelPicker.setSelectedItemPosition(defaultPosition);
        }

        DialogPlusBuilder dialogPlus = DialogPlus.newDialog(context);
        dialogPlus.setContentHolder(new ViewHolder(view));
        DialogPlus dialog = dialogPlus.create();

        // One-element arrays act as mutable holders the lambdas can update. Until the wheel
        // reports a selection they hold the default, so with three items and a default of 5, an
        // immediate confirm reports position 5 and a null value.
        final int[] selectedPosition = {defaultPosition};
        final String[] selectedItem = {defaultPosition >= 0 && defaultPosition < dataList.size() ? dataList.get(defaultPosition) : null};

        wheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            selectedPosition[0] = position;
            // The cast assumes the wheel's data are the strings from dataList.
            selectedItem[0] = (String) data;
        });

        confirmView.setOnClickListener(view1 -> {
            if (callback != null) {
                callback.onPicked(selectedPosition[0], selectedItem[0]);
            }
            // The dialog is dismissed after the callback runs; with a null callback, confirm only
            // dismisses.
            dialog.dismiss();
        });

        closeView.setOnClickListener(view12 -> dialog.dismiss());

        dialog.show();
    }
}

/*
 * Maps a battery percentage to a status string and, when hasDrawable is true, to a matching
 * left-hand icon on a TextView; layouts use it through the electricityDrawable and hasDrawable
 * attributes.
 */
package com.ut.module_mine.battery;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ut.base.utils.LogUtils;
import com.ut.module_mine.R;

public class BatteryBindingAdapter {

    @BindingAdapter({"electricityDrawable", "hasDrawable"})
    public static void setBatteryIcon(TextView textView, int battery, boolean hasDrawable) {
        LogUtils.logMessage("electricity:" + battery);
        int iconResource = R.mipmap.icon_battery_high;
        // Bands are tested from the bottom up, so each branch covers the range above the one
        // before: 35 gives the medium icon and state2 text, and zero or negative values fall into
        // the lowest band. Above 100 the text is left as it was and the high icon stays.
        if (battery<=20) {
            iconResource = R.mipmap.icon_battery_min;
            textView.setText(R.string.lock_battery_state3);
        } else if (battery<=40) {
            iconResource = R.mipmap.icon_battery_medium;
            textView.setText(R.string.lock_battery_state2);
        } else if (battery<=60) {
            iconResource = R.mipmap.icon_battery_high1;
            textView.setText(R.string.lock_battery_state1);
        } else if (battery<=80) {
            iconResource = R.mipmap.icon_battery_high2;
            textView.setText(R.string.lock_battery_state1);
        } else if (battery<=100) {
            textView.setText(R.string.lock_battery_state1);
        }
        if (hasDrawable) {
            Drawable drawable = textView.getResources().getDrawable(iconResource);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Only the left slot is replaced; the top, right and bottom drawables are passed back
            // unchanged.
            textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1],
                    textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
        }
    }
}

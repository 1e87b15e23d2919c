/*
 * Data-binding adapter that renders a millisecond timestamp as "yyyy/MM/dd HH:mm:ss" text, using
 * the default locale and time zone.
 */
package com.ut.module_mine.bindingadapter;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateBindingAdapter {
    @BindingAdapter(value={("convertDateTime")})
    public static void setConvertDateTime(TextView textView, long timeStamp){
        // A zero timestamp is treated as unset and leaves the existing text untouched.
        if (timeStamp == 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(timeStamp);
        String newDate = format.format(date);
        textView.setText(newDate);
    }
}

/*
 * A text field that keeps the cursor pinned after the last character and swallows any touch-down
 * that arrives within 500 ms of the previous one.
 */
package com.ut.module_lock.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerfyCodeEditText extends androidx.appcompat.widget.AppCompatEditText {


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //光标始终保持在末尾
        setSelection(getText().length());
    }
    //忽略 500 毫秒内的连续按下
    private long lastClickTime;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 500) {
                // The time is refreshed even for a swallowed press, so with taps every 300 ms
                // every tap after the first is ignored until a 500 ms gap occurs. Other touch
                // actions always reach the default handling.
                lastClickTime = currentTime;
                return true;
            }
            lastClickTime = currentTime;
        }
        return super.onTouchEvent(event);
    }

    protected VerfyCodeEditText() {
        super(null);
    }

    public VerfyCodeEditText(Context context) {
        super(context);
    }

    public VerfyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

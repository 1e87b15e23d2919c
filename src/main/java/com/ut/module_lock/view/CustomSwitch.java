package com.ut.module_lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the lock screens' setting rows.
 */
public class CustomSwitch extends Switch {

    /**
     * Only the XML constructor exists, so it is meant to be inflated from layouts.
     */
    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

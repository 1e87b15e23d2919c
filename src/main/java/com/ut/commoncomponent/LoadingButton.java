package com.ut.commoncomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The submit button of the password reset screen; nothing calls a member of
 * its own on it: a plain button.
 */
public class LoadingButton extends AppCompatButton {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

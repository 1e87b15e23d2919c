package com.ut.commoncomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text-and-icon lines of the add-lock guide; nothing calls a member of
 * its own on it: a plain TextView.
 */
public class TextViewDrawable extends AppCompatTextView {

    /**
     * Only the two-argument constructor exists, so layouts can inflate this view.
     */
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

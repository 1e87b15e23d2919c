/*
 * Multi-value auto-complete text view that only forwards the two-argument constructor used for
 * layout inflation.
 */
package com.ut.module_login.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

public class MailBoxAssociateView extends AppCompatMultiAutoCompleteTextView {

    public MailBoxAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

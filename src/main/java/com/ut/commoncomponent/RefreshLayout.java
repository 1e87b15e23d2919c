package com.ut.commoncomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the apply list; nothing calls a member of
 * its own on it: a plain SwipeRefreshLayout.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

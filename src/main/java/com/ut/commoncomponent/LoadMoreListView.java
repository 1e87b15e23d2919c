package com.ut.commoncomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The paged list of the message and record screens; nothing calls a member of
 * its own on it: a plain ListView.
 */
public class LoadMoreListView extends ListView {

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

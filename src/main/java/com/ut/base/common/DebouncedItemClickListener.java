package com.ut.base.common;

import android.view.View;
import android.widget.AdapterView;

import com.ut.base.utils.ClickThrottle;

/** A list row click that ClickThrottle lets through at most once in its window. */
public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click the throttle refuses is dropped, not queued.
        if (ClickThrottle.shouldAllowClick()) {
            onItemClicked(parent, view, position, id);
        }
    }
}

package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The valid-time form of a limited key: the send-key form in its container, and the save button.
 */
public abstract class ActivityEditLimitedTimeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    /**
     * This field holds the view with id btn_save.
     */
    @NonNull
    public final Button saveButton;

    /**
     * container is the view with id fl_container. The form is placed into it, not into the root.
     */
    protected ActivityEditLimitedTimeBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container,
            Button saveButton) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.saveButton = saveButton;
    }
}

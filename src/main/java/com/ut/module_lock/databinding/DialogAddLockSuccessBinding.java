package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the lock-added dialog: the added lock's name and the button that closes the flow.
 */
public abstract class DialogAddLockSuccessBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView lockNameText;

    /**
     * The button comes first, then the name. Both are TextViews, so swapping them at a call site
     * compiles.
     */
    protected DialogAddLockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView confirmButton, TextView lockNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.lockNameText = lockNameText;
    }
}

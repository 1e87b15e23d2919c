package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The lock list's row when the user has no lock yet, with a button to add one.
 */
public abstract class ItemLockNewlistEmptyBinding extends ViewDataBinding {
    /**
     * The only exposed view. No listener is bound here, so the caller attaches the add action.
     */
    @NonNull
    public final Button btnAddLock;

    protected ItemLockNewlistEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddLock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddLock = btnAddLock;
    }
}

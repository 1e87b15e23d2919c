package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The add popup of the lock list: add a lock by type, or by scanning its code.
 */
public abstract class LayoutPopEmptyAddBinding extends ViewDataBinding {
    /**
     * Both texts are found by id. No listener is bound here, so the caller attaches the clicks.
     */
    @NonNull
    public final TextView tvAddLock;
    @NonNull
    public final TextView tvScanAdd;

    protected LayoutPopEmptyAddBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddLock, TextView tvScanAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAddLock = tvAddLock;
        this.tvScanAdd = tvScanAdd;
    }
}

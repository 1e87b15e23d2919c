/*
 * Base type of a replace-lock row binding that keeps the name and MAC views handed in by the
 * subclass and the LockKey that the subclass's setLockKey stores.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.database.entity.LockKey;

/**
 * A row of the replace-lock list: one of the user's locks, its name and MAC.
 */
public abstract class ItemReplaceLockBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLockMac;
    @NonNull
    public final TextView tvLockName;
    @Bindable
    protected LockKey mLockKey;

    /**
     * The views arrive MAC first, then name; the subclass fills them from slots 2 and 1
     * respectively.
     */
    protected ItemReplaceLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView tvLockMac, TextView tvLockName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLockMac = tvLockMac;
        this.tvLockName = tvLockName;
    }

    public abstract void setLockKey(@Nullable LockKey lockKey);
}

package com.ut.module_lock.databinding;

import android.view.View;
import com.ut.database.entity.LockGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A group in the choice of a lock's group; the list checks the chosen one.
 */
public abstract class ItemLockGroupBinding extends ViewDataBinding {
    /**
     * Read when the row rebinds; set it through setLockGroup so the change is flagged and the name
     * is rewritten.
     */
    @Bindable
    protected LockGroup mLockGroup;

    protected ItemLockGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public LockGroup getLockGroup() {
        return mLockGroup;
    }

    public abstract void setLockGroup(@Nullable LockGroup lockGroup);
}

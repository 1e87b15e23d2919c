/*
 * Binds the lock parameter layout: slot 1 is the delay text, bound from lockKey, slot 2 is the
 * delay row found by id, and slot 0 is the root. setLockKey stores the key, sets dirty bit 0x1,
 * notifies BR.lockKey and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * snapshots and clears the flags, then rewrites the delay text when either bit is set.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The bindings of activity_lock_parameter.xml: lockKey written to the views.
 */
public class ActivityLockParameterBindingImpl extends ActivityLockParameterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_delay_time, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivityLockParameterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityLockParameterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the frame first and the text second, so slot 2 is passed
        // before slot 1.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.tvDelayTime.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLockKey(@Nullable LockKey lockKey) {
        this.mLockKey = lockKey;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LockKey lockKey = mLockKey;
        // The 0x3 mask covers both a new lockKey (0x1) and a full rebind (0x2), so the first
        // rebind after construction also writes the text.
        if ((dirtyFlags & 0x3L) != 0L) {
            // A null key or a null delay clears the text; otherwise the delay is formatted into
            // the lock_delay_seconds string, so a delay of 5 yields that string with 5 as its
            // argument.
            TextViewBindingAdapter.setText(this.tvDelayTime, lockKey == null || lockKey.getDelayTime() == null ? null
                    : this.tvDelayTime.getResources().getString(R.string.lock_delay_seconds, lockKey.getDelayTime()));
        }
    }
}

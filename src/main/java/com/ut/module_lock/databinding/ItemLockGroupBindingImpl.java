/*
 * Shows a lock group's name in a row whose root view is itself a CheckedTextView, so mapBindings
 * needs only one slot. setLockGroup stores the group, marks bit 0 of mDirtyFlags and requests a
 * rebind, while invalidateAll marks bit 1. executeBindings reads and clears the flags inside
 * synchronized(this), then sets the name if either bit was set and the group is not null.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ut.module_lock.BR;

public class ItemLockGroupBindingImpl extends ItemLockGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map is null because the root is the only bound view and it is found by its binding
        // tag, so no id lookup is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.CheckedTextView mboundView0;

    public ItemLockGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLockGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, cast here because it is the very text view that shows the name.
        this.mboundView0 = (android.widget.CheckedTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones, since it runs after
        // the super constructor. This call narrows it to 0x2 so the first executeBindings writes
        // the name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.lockGroup == variableId) {
            setLockGroup((com.ut.database.entity.LockGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLockGroup(@Nullable com.ut.database.entity.LockGroup lockGroup) {
        this.mLockGroup = lockGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockGroup);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ut.database.entity.LockGroup v = mLockGroup;
        // A null group passes neither branch of this check, so the text is left unchanged.
        if ((dirtyFlags & 0x3L) != 0 && v != null) {
            TextViewBindingAdapter.setText(this.mboundView0, v.getName());
        }
    }
    // dirty flag: bit 0 lockGroup, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Keeps nameText in step with mLockMsg through a dirty-flag cycle: setLockMsg or invalidateAll
 * sets a bit and requests a rebind, and executeBindings then takes and clears the bits under the
 * lock and writes the cylinder's inner name. The constructor maps a two-slot array, with the root
 * in slot 0 and nameText in slot 1, then invalidates so the first pass always runs.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.IndustryLockMsg;
import com.ut.module_lock.BR;

/**
 * Binds lockMsg's name to nameText.
 */
public class ActivityCylinderDataBindingImpl extends ActivityCylinderDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCylinderDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCylinderDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier pending bit is replaced; bit 1 alone is
                // enough because executeBindings tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this layout has no such variable, and
        // nothing changes.
        if (BR.lockMsg == variableId) {
            setLockMsg((IndustryLockMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLockMsg(@Nullable IndustryLockMsg LockMsg) {
        this.mLockMsg = LockMsg;
        synchronized(this) {
            // Sets bit 0 under the same lock executeBindings uses, so a pass that is already
            // reading the flags cannot lose this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockMsg);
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
            // Copying and then zeroing in one locked step means a setLockMsg arriving during the
            // pass leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IndustryLockMsg lockMsg = mLockMsg;
        String lockMsgLockInnerName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null lockMsg skips the read, so null is the value written to nameText.
                if (lockMsg != null) {
                    // read lockMsg.lockInnerName
                    lockMsgLockInnerName = lockMsg.getLockInnerName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, lockMsgLockInnerName);
        }
    }
    // dirty flag: bit 0 lockMsg, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

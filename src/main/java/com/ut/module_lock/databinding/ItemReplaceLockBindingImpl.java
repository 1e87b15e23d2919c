/*
 * Writes a LockKey's name and MAC into the row's two texts. setLockKey stores the key and marks
 * bit 0 of mDirtyFlags, invalidateAll marks bit 1, and each asks for a rebind. executeBindings
 * takes and clears the flags inside synchronized(this), reads both strings from the key and writes
 * them if either bit was set.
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

import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;

/**
 * Binds lockKey's name and MAC to the row's two texts.
 */
public class ItemReplaceLockBindingImpl extends ItemReplaceLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemReplaceLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root at 0, the name at 1 and the MAC at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReplaceLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first because the base constructor takes the MAC view before the name
        // view.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLockMac.setTag(null);
        this.tvLockName.setTag(null);
        setRootTag(root);
        // mDirtyFlags already holds all ones from its initializer; this call sets it to 0x2 so the
        // first pass writes both texts.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
        }
        else {
            variableSet = false;
        }
            // Returns true only for BR.lockKey, which tells the caller that this layout declares
            // no other variable.
            return variableSet;
    }

    @Override
    public void setLockKey(@Nullable LockKey LockKey) {
        this.mLockKey = LockKey;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockKey lockKey = mLockKey;
        String lockKeyName = null;
        String lockKeyMac = null;

        // A null key still reaches the write below with both strings left null. For example,
        // setLockKey(null) sets the flags to 0x1, and null is then passed to both texts.
        if ((dirtyFlags & 0x3L) != 0) {
                if (lockKey != null) {
                    // read lockKey.name
                    lockKeyName = lockKey.getName();
                    // read lockKey.mac
                    lockKeyMac = lockKey.getMac();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvLockMac, lockKeyMac);
            TextViewBindingAdapter.setText(this.tvLockName, lockKeyName);
        }
    }
    // dirty flag: bit 0 lockKey, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

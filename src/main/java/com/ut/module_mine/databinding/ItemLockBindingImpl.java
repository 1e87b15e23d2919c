/*
 * Binds one lock row: the key's type picks the icon through setLockIconSrc, and its name fills the
 * name view. setLockKey marks 0x1 and invalidateAll marks 0x2. Either bit makes executeBindings
 * reread both values.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.database.entity.LockKey;
import com.ut.module_mine.BR;

public class ItemLockBindingImpl extends ItemLockBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 views: index 0 is the root layout, 1 the name view and 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so a full refresh binds both the icon and the name.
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
        // Only the lockKey id is accepted, and any other id returns false. A value that is not a
        // LockKey fails the cast.
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setLockKey(@Nullable LockKey lockKey) {
        this.mLockKey = lockKey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock the setter uses, so a key set during this pass
        // triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lockKeyType = 0;
        com.ut.database.entity.LockKey lockKey = mLockKey;
        java.lang.String lockKeyName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null key, the type stays 0 and the name stays null. Those defaults are
                // still passed to the icon adapter and the name view.
                if (lockKey != null) {
                    // read lockKey.type
                    lockKeyType = lockKey.getType();
                    // read lockKey.name
                    lockKeyName = lockKey.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.ut.base.databinding.BindingAdapters.setLockIconSrc(this.iconView, lockKeyType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, lockKeyName);
        }
    }
}

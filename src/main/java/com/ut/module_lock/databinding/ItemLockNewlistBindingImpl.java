/*
 * Binds one LockKey to a lock-list card. The name, key-type and battery texts go straight to their
 * views, while the icon, user-type background, status text and battery icon are set through static
 * helpers of LockListAdapter. setLockKey and invalidateAll mark mDirtyFlags and ask for a rebind,
 * and executeBindings takes and clears the flags inside synchronized(this), then pushes every
 * value at once when a flag was set and the key is present.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.module_lock.adapter.LockListAdapter;
import com.ut.module_lock.BR;

public class ItemLockNewlistBindingImpl extends ItemLockNewlistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map is null because the root and all seven views are reached by their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final com.ut.commoncomponent.cardview.CardView mboundView0;

    public ItemLockNewlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the card root at 0 and the seven views at 1 to 7, in the order
        // the base constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLockNewlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        this.mboundView0 = (com.ut.commoncomponent.cardview.CardView) bindings[0];
        // Clearing the tags that mapBindings used to find each view leaves those tags free for
        // other use.
        this.mboundView0.setTag(null);
        this.ivLockIcon.setTag(null);
        this.tvLockName.setTag(null);
        this.tvUserType.setTag(null);
        this.tvStatus.setTag(null);
        this.tvKeyType.setTag(null);
        this.ivBattery.setTag(null);
        this.tvElectric.setTag(null);
        setRootTag(root);
        // The initializer has already set mDirtyFlags to all ones; this call narrows it to 0x2 so
        // the first pass writes the whole card.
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
        if (BR.lockKey == variableId) {
            setLockKey((com.ut.database.entity.LockKey) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLockKey(@Nullable com.ut.database.entity.LockKey lockKey) {
        this.mLockKey = lockKey;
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
        com.ut.database.entity.LockKey v = mLockKey;
        // Example: after construction the flags are 0x2 and a setLockKey call adds 0x1, so 0x3 &
        // 0x3 is non-zero and all seven views are written in one pass. With a null key, every view
        // keeps its last value.
        if ((dirtyFlags & 0x3L) != 0 && v != null) {
            // isKeyValid is passed to the icon, the user-type background and the status text, so
            // the key's validity affects all three.
            LockListAdapter.bindLockIcon(this.ivLockIcon, v.getType(), v.isKeyValid());
            TextViewBindingAdapter.setText(this.tvLockName, v.getName());
            LockListAdapter.bindKeyBackground(this.tvUserType, v.getUserType(), v.isKeyValid());
            LockListAdapter.bindStatusText(this.tvStatus, v.isKeyValid(), v.getStatusStr());
            TextViewBindingAdapter.setText(this.tvKeyType, v.getKeyTypeStr());
            LockListAdapter.bindElectricIcon(this.ivBattery, v.getElectric());
            TextViewBindingAdapter.setText(this.tvElectric, v.getElectricityStr());
        }
    }
    // dirty flag: bit 0 lockKey, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

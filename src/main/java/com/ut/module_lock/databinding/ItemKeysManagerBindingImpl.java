/*
 * Keeps a key-list row in step with one Key. setKeyItem stores the key, sets bit 0 of mDirtyFlags
 * and asks for a rebind. executeBindings takes and clears the flags under the lock, then writes
 * the icon, four texts and the user-type background through the shared binding adapters. The
 * constructor's invalidateAll sets bit 1 so a first pass is queued.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.base.databinding.BindingAdapters;
import com.ut.database.entity.Key;
import com.ut.module_lock.BR;
import com.ut.module_lock.binding.LockBindingAdapters;

/**
 * Binds keyItem (its display fields filled by KeyManagerVM.fillKeyDisplayFields) to the row.
 */
public class ItemKeysManagerBindingImpl extends ItemKeysManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemKeysManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LinearLayout, then 1 to 6 hold the rule icon, name, receiver,
        // rule, user type and status views in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemKeysManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags used to locate the views; none is looked up by id.
        this.mboundView0.setTag(null);
        this.ivRuleType.setTag(null);
        this.tvKeyName.setTag(null);
        this.tvReceiver.setTag(null);
        this.tvRuleType.setTag(null);
        this.tvUserType.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, dropping a pending bit 0; the 0x3 mask still rereads the
            // current key.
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
        // Any other id returns false, so the caller knows this layout has no such variable.
        if (BR.keyItem == variableId) {
            setKeyItem((Key) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setKeyItem(@Nullable Key keyItem) {
        this.mKeyItem = keyItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.keyItem);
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
            mDirtyFlags = 0;
        }
        Key keyItem = mKeyItem;
        // A null key skips every write, leaving the row's views as they last were.
        if ((dirtyFlags & 0x3L) != 0 && keyItem != null) {
            // android:src="@{keyItem.ruleTypeDrawableId}", bgSrc="@{keyItem.userType}"
            BindingAdapters.setSrc(this.ivRuleType, keyItem.getRuleTypeDrawableId());
            TextViewBindingAdapter.setText(this.tvKeyName, keyItem.getKeyName());
            // The receiver column shows the key's mobile value.
            TextViewBindingAdapter.setText(this.tvReceiver, keyItem.getMobile());
            TextViewBindingAdapter.setText(this.tvRuleType, keyItem.getRuleTypeString());
            // The user-type value is handed to LockBindingAdapters.setBgSrc, which decides how
            // tvUserType is drawn.
            LockBindingAdapters.setBgSrc(this.tvUserType, keyItem.getUserType());
            TextViewBindingAdapter.setText(this.tvStatus, keyItem.getStatusString());
        }
    }

    // dirty flag: bit 0 keyItem, bit 1 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}

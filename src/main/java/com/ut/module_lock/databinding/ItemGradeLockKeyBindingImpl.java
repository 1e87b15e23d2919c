/*
 * Binds one GradeKeyData entry to its row: the key name, a selected state on the check icon and
 * the divider's visibility. setItem records the entry, sets bit 0 of mDirtyFlags and asks for a
 * rebind. executeBindings clears the flags under the lock and applies the entry. The constructor's
 * invalidateAll sets bit 1 so a first pass is queued.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.GradeKeyData;
import com.ut.module_lock.BR;

/**
 * The bindings of item_grade_lock_key.xml: item written to the views.
 */
public class ItemGradeLockKeyBindingImpl extends ItemGradeLockKeyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemGradeLockKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 keyName, 2 check and 3 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemGradeLockKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.check.setTag(null);
        this.divider.setTag(null);
        this.keyName.setTag(null);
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
        if (BR.item == variableId) {
            setItem((GradeKeyData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable GradeKeyData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        GradeKeyData item = mItem;
        // A null item skips the whole block, leaving the views with whatever they last showed.
        if ((dirtyFlags & 0x3L) != 0L && item != null) {
            TextViewBindingAdapter.setText(this.keyName, item.getKeyName());
            // Only a selected value of exactly 1 selects the icon; 0 or any other number leaves it
            // unselected.
            this.check.setSelected(item.getSelected() == 1);
            // Uses GONE rather than INVISIBLE, so the divider of a group's last key takes no
            // space.
            this.divider.setVisibility(item.isLast() ? View.GONE : View.VISIBLE);
        }
    }
}

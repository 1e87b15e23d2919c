/*
 * Binds one KeyTypeGroup to its header row: icon, title, summary and the arrow's turn.
 * setGradeLockType stores the group, sets bit 0 of mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags under the lock and applies the group. The
 * constructor's invalidateAll sets bit 1 so a first pass is queued.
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
import com.ut.module_lock.activity.GradeAuthActivity;

/**
 * The bindings of item_grade_lock_type.xml: gradeLockType written to the views.
 */
public class ItemGradeLockTypeBindingImpl extends ItemGradeLockTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ItemGradeLockTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 icon, 2 title, 3 summary and 4 arrow. The base constructor
        // receives them in the order arrow, icon, summary, title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemGradeLockTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.arrow.setTag(null);
        this.icon.setTag(null);
        this.summary.setTag(null);
        this.title.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright; the 0x3 mask still catches it, so a pending setter bit need
            // not be kept.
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
        if (BR.gradeLockType == variableId) {
            setGradeLockType((GradeAuthActivity.KeyTypeGroup) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGradeLockType(@Nullable GradeAuthActivity.KeyTypeGroup gradeLockType) {
        this.mGradeLockType = gradeLockType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gradeLockType);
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
        GradeAuthActivity.KeyTypeGroup group = mGradeLockType;
        // A null group skips all four writes, so the header keeps its previous icon and texts.
        if ((dirtyFlags & 0x3L) != 0L && group != null) {
            this.icon.setImageResource(group.getIconRes());
            TextViewBindingAdapter.setText(this.title, group.getTitle());
            TextViewBindingAdapter.setText(this.summary, group.getSummary());
            // The arrow is rotated 90 degrees while expanded and 0 when collapsed. The rotation is
            // set absolutely, so repeated binds do not add up.
            this.arrow.setRotation(group.isExpanded() ? 90 : 0);
        }
    }
}

/*
 * Keeps one key row in step with its InnerKeyPage. setInnerKeyPage stores the page, sets bit 0 of
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and writes the formatted key label and the checked state. invalidateAll, called from the
 * constructor, sets bit 1 so a first pass runs before any page is set.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.InnerKeyPage;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * Binds innerKeyPage's number (its lockInnerUserRelId) to the row's text and its choose flag to
 * the tick.
 */
public class ItemCommonCylinderBindingImpl extends ItemCommonCylinderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all three are located through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView1;

    public ItemCommonCylinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the key text and 2 the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCommonCylinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.checkBox.setTag(null);
        this.clBle.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 outright, discarding any pending bit 0; the mask in
                // executeBindings accepts either bit, so the current page is still read.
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
        // Any other id is rejected with false, so the caller knows the layout has no such
        // variable.
        if (BR.innerKeyPage == variableId) {
            setInnerKeyPage((InnerKeyPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInnerKeyPage(@Nullable InnerKeyPage InnerKeyPage) {
        this.mInnerKeyPage = InnerKeyPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.innerKeyPage);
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
        InnerKeyPage innerKeyPage = mInnerKeyPage;
        String keyNumber = null;
        boolean innerKeyPageChoose = false;

        // When the page is null, the label stays null and the box unchecked, which empties the
        // row.
        if ((dirtyFlags & 0x3L) != 0) {
                // The label comes from the cylinder_key_no string resource, formatted with
                // lockInnerUserRelId and resolved through the text view's resources; for an id of
                // 7, the resource's placeholder receives 7.
                if (innerKeyPage != null) {
                    // read @string/cylinder_key_no(innerKeyPage.lockInnerUserRelId)
                    keyNumber = mboundView1.getResources().getString(R.string.cylinder_key_no, innerKeyPage.getLockInnerUserRelId());
                    // read innerKeyPage.choose
                    innerKeyPageChoose = innerKeyPage.isChoose();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, innerKeyPageChoose);
            TextViewBindingAdapter.setText(this.mboundView1, keyNumber);
        }
    }
    // dirty flag: bit 0 innerKeyPage, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

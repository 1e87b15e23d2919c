/*
 * Binds a ConstraintLayout screen whose Integer mode drives the delete button's text, background
 * and visibility, and also the title view's visibility. setMode stores the value and sets a dirty
 * bit. The next executeBindings pass reads the flags under the lock, derives every view value from
 * the unboxed mode, and applies them together. Bits 0x1 (mode changed) and 0x2 (full invalidation)
 * are the only ones that trigger work.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.module_lock.BR;
import com.ut.module_lock.R;

public class ActivityCylinderBatchBindingImpl extends ActivityCylinderBatchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 are found by resource id. Slots 0 to 2 (root, button, title) are found
        // through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view_list, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_return, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.swf_ble_device, 7);
        sViewsWithIds.put(R.id.rv_industry, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCylinderBatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 root, 1 title, 2 delete button, 3 to 8 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCylinderBatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order. For example, bindings[8] is the
        // ListView passed as rvIndustry and bindings[1] is the TextView passed as titleView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ListView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.deleteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough because executeBindings tests the mask 0x3.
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
        // Only BR.mode is accepted. A non-Integer value fails in the cast, and any other id
        // returns false.
        if (BR.mode == variableId) {
            setMode((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMode(@Nullable java.lang.Integer Mode) {
        // Stored before the flag is set, so the scheduled pass reads the new value.
        this.mode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setMode during this pass raises a
        // new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mode = this.mode;
        int safeUnboxedMode = 0;
        boolean modeInt10 = false;
        boolean modeInt12 = false;
        java.lang.String buttonText = null;
        android.graphics.drawable.Drawable buttonBackground = null;
        int visibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                    // safeUnbox turns a null mode into 0, so null behaves like any mode other than
                    // 10 or 12.
                    safeUnboxedMode = androidx.databinding.ViewDataBinding.safeUnbox(mode);

                    // mode 10 turns the button into a delete button, mode 12 hides it and the title view
                    modeInt10 = (safeUnboxedMode) == (10);
                    modeInt12 = (safeUnboxedMode) == (12);
                // The extra bits only mark which branch this pass took. They live in the local
                // copy and never reach mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modeInt10) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modeInt12) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // Example: mode 10 gives the delete string with shape_btn_delete_key; mode 12
                    // or null gives the ensure string with selector_btn_blue. Text and background
                    // are still set when mode 12 hides the button.
                    buttonText = ((modeInt10) ? (deleteButton.getResources().getString(R.string.cylinder_detele)) : (deleteButton.getResources().getString(R.string.ensure)));
                    buttonBackground = ((modeInt10) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(deleteButton.getContext(), R.drawable.shape_btn_delete_key)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(deleteButton.getContext(), R.drawable.selector_btn_blue)));
                // 8 is View.GONE and 0 is View.VISIBLE, so mode 12 removes the views from layout
                // rather than just making them invisible.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modeInt12) {
                        visibility = 8;
                    }
                    else {
                        visibility = 0;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button and title share one visibility value, so they are always shown or hidden
            // together.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.deleteButton, buttonBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteButton, buttonText);
            this.deleteButton.setVisibility(visibility);
            this.titleView.setVisibility(visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

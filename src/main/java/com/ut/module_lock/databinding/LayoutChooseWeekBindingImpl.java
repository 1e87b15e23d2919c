/*
 * Maps the weekday picker layout to its seven boxes. With no variables and no expressions, binding
 * does nothing beyond finding the views. The single dirty bit exists only so that
 * hasPendingBindings turns false after the first executeBindings.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

/**
 * Binding of layout_choose_week; no variables, so binding only locates views.
 */
public class LayoutChooseWeekBindingImpl extends LayoutChooseWeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each box has an id but no expression, so it gets a slot by id, from Monday at 1 through
        // Sunday at 7 in week order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_mon, 1);
        sViewsWithIds.put(R.id.check_tue, 2);
        sViewsWithIds.put(R.id.check_wed, 3);
        sViewsWithIds.put(R.id.check_thu, 4);
        sViewsWithIds.put(R.id.check_fri, 5);
        sViewsWithIds.put(R.id.check_sat, 6);
        sViewsWithIds.put(R.id.check_sun, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutChooseWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the root LinearLayout at 0 and the seven boxes at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutChooseWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the base constructor takes the days alphabetically, slots are passed by day
        // rather than by position: Friday is slot 5, Monday 1, Saturday 6, Sunday 7, Thursday 4,
        // Tuesday 2 and Wednesday 3.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there is no variable to mark.
                mDirtyFlags = 0x1L;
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
        // No variable is stored, and the method returns true whatever id is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no field change ever marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

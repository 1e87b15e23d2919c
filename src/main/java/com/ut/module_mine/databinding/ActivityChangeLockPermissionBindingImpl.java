/*
 * Data-binding implementation for the change-lock-permission layout. It maps the layout's tagged
 * views into a 5-slot array and passes them to the base class in constructor order; with no
 * variables, its dirty flags only record whether the initial binding pass has run.
 */
package com.ut.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.module_mine.R;

public class ActivityChangeLockPermissionBindingImpl extends ActivityChangeLockPermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 hold the id-mapped views and slot 0 holds the root ConstraintLayout.
        sViewsWithIds.put(R.id.view_no_data, 1);
        sViewsWithIds.put(R.id.include10, 2);
        sViewsWithIds.put(R.id.rv_lockList, 3);
        sViewsWithIds.put(R.id.nextStep, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityChangeLockPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 covers the root plus four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChangeLockPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 fills the include10 parameter and slot 1 the no-data view; the order must match
        // the base constructor's parameters.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (Button) bindings[4]
            , (RecyclerView) bindings[3]
            , (View) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means "rebind everything".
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
        // There are no layout variables, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are bound, so the pass just clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

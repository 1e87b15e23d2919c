/*
 * Locates the key list screen's views once and hands them to the base class; since nothing is
 * bound, a rebind only clears the dirty flag. The constructor sets the flag through invalidateAll,
 * executeBindings resets it to zero, and hasPendingBindings reports whether that has happened yet.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;
import com.ut.module_lock.R;

/**
 * The layout has no variables: the list, its refresh layout and the empty view are taken by id.
 */
public class ActivityKeysManagerBindingImpl extends ActivityKeysManagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the casts in the private constructor: 1 is the empty view, 2 the
        // refresh layout, 3 the list.
        sViewsWithIds.put(R.id.empty_view_list, 1);
        sViewsWithIds.put(R.id.swf_keys, 2);
        sViewsWithIds.put(R.id.lv_keys, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts all ones, so hasPendingBindings is true before any pass; the constructor replaces it
     * with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityKeysManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityKeysManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (LoadMoreListView) bindings[3],
                (SwipeRefreshLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field ever reports a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

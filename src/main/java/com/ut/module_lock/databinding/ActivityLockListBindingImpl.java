/*
 * Maps the lock list layout's eleven id-carrying views into the base fields and keeps the
 * DrawerLayout root for itself, with a rebind cycle that writes nothing. The public constructor
 * has mapBindings fill a twelve-slot array, with slots 1 to 11 found by id and slot 0 the root.
 * The private one casts them in slot order, clears the root's tag, stores the binding on the root
 * and calls invalidateAll. Later rebinds only snapshot and clear the dirty flags, as no variable
 * or observed field exists.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

public class ActivityLockListBindingImpl extends ActivityLockListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_menu, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.tv_msg, 3);
        sViewsWithIds.put(R.id.v_unread, 4);
        sViewsWithIds.put(R.id.tv_mall, 5);
        sViewsWithIds.put(R.id.tv_add, 6);
        sViewsWithIds.put(R.id.tab_group, 7);
        sViewsWithIds.put(R.id.swf_lock_list, 8);
        sViewsWithIds.put(R.id.rv_lock, 9);
        sViewsWithIds.put(R.id.fl_empty, 10);
        sViewsWithIds.put(R.id.fl_drawer, 11);
    }
    /**
     * Slot 0 of the mapped array; the cast requires the layout's root element to be a
     * DrawerLayout, or construction throws ClassCastException.
     */
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;

    public ActivityLockListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLockListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]);
        // Runs after the super call, so the base fields are already set; clearing the root's tag
        // comes before setRootTag puts this binding there.
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one synchronized block stops a concurrent invalidateAll
        // from being wiped unseen; with nothing bound, the snapshot drives no view writes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 0 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

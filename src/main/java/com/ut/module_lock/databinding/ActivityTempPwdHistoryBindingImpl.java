/*
 * Finds the history screen's record list and empty text through mapBindings and hands them to the
 * base binding. No layout variable exists, so the binding only tracks whether a pass is due.
 * invalidateAll marks it dirty and requests a rebind. executeBindings clears the mark without
 * touching any view.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

/**
 * The bindings of activity_temp_pwd_history.xml: its views by id, nothing bound.
 */
public class ActivityTempPwdHistoryBindingImpl extends ActivityTempPwdHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 of the mapped array is the root, so these two ids make a 3-slot array.
        sViewsWithIds.put(R.id.rv_records, 1);
        sViewsWithIds.put(R.id.tv_empty, 2);
    }

    /**
     * All bits start set, so the binding reads as pending before its constructor finishes.
     */
    private long mDirtyFlags = -1L;

    public ActivityTempPwdHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityTempPwdHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Queues the first pass, which has nothing to write and only clears the flags.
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
        // The layout declares no variable, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

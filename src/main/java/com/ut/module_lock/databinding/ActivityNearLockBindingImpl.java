/*
 * Binds the near-lock screen's layout, which has no data variables. The public constructor has
 * ViewDataBinding.mapBindings walk the root view into a six-slot array, using viewIndexMap to put
 * each id'd view at its slot. The private constructor passes slots 1 to 5 up to the superclass and
 * keeps slot 0 as the root ConstraintLayout. Because nothing is bound, executeBindings only clears
 * dirtyFlags. invalidateAll sets dirtyFlags and schedules a rebind, and hasPendingBindings reports
 * true until that rebind runs.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.module_lock.R;

public class ActivityNearLockBindingImpl extends ActivityNearLockBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts at -1 (every bit set), so the binding counts as pending even before the constructor's
     * invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Slot 0 is left out of the map because mapBindings always puts the root view there.
        viewIndexMap.put(R.id.include, 1);
        viewIndexMap.put(R.id.progress_bar_green, 2);
        viewIndexMap.put(R.id.empty_view_list, 3);
        viewIndexMap.put(R.id.swf_ble_device, 4);
        viewIndexMap.put(R.id.lv_ble_device, 5);
    }

    public ActivityNearLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the slot count: the root at 0 plus the five ids mapped in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as handled, although nothing is stored, so setVariable
        // never reports failure here.
        boolean handled = true;
        return handled;
    }

    private ActivityNearLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order: 3, 1, 5, 2, 4.
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[1], (ListView) bindings[5],
                (View) bindings[2], (SwipeRefreshLayout) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

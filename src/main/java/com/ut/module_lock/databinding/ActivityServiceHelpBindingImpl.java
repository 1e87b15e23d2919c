/*
 * Binds the service help layout, which has no data variables. mapBindings fills six slots. Slots 0
 * and 1 are the root LinearLayout and an inner LinearLayout, which this class keeps and clears
 * tags on. Slots 2 to 5 come from viewIndexMap and go to the base class. invalidateAll and
 * executeBindings only set and clear dirtyFlags around a rebind request.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.module_lock.R;

public class ActivityServiceHelpBindingImpl extends ActivityServiceHelpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    static {
        // Mapping starts at 2 because slots 0 and 1 are read directly as the two LinearLayouts.
        viewIndexMap.put(R.id.include15, 2);
        viewIndexMap.put(R.id.layout_empty, 3);
        viewIndexMap.put(R.id.swf_help_list, 4);
        viewIndexMap.put(R.id.rv_help, 5);
    }

    public ActivityServiceHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
        // Every variable id is reported as handled, and nothing is stored.
        boolean handled = true;
        return handled;
    }

    private ActivityServiceHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base class as included view 2, empty layout 3, RecyclerView 5 and
        // refresh layout 4, so the RecyclerView and the refresh layout are passed in reverse slot
        // order.
        super(bindingComponent, root, 0, (View) bindings[2], (View) bindings[3], (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

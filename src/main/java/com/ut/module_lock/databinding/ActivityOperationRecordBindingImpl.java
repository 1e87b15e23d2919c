/*
 * Binds the operation record layout. mapBindings fills an eight-slot array, and the constructor
 * splits it three ways: the root LinearLayout and a FrameLayout at slots 0 and 1 stay here, and
 * slots 2 to 7 go to the base class. setVariable accepts only BR.record and routes it to
 * setRecord. setRecord sets no dirty bit, so after construction the only pending state comes from
 * invalidateAll. executeBindings then just clears that state.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.entity.OperationRecord;

public class ActivityOperationRecordBindingImpl extends ActivityOperationRecordBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout frameContainer;

    static {
        // The map starts at slot 2. Slots 0 and 1 have no id entries, and the constructor reads
        // them as the root LinearLayout and the FrameLayout.
        viewIndexMap.put(R.id.nodata, 2);
        viewIndexMap.put(R.id.ll_key_state, 3);
        viewIndexMap.put(R.id.tv_device_state, 4);
        viewIndexMap.put(R.id.tv_connectLock, 5);
        viewIndexMap.put(R.id.refresh_layout, 6);
        viewIndexMap.put(R.id.operation_record_list, 7);
    }

    public ActivityOperationRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the FrameLayout and the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap));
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
            // Assigns 2 rather than OR-ing it in, so any earlier bits are replaced. Since
            // executeBindings only zeroes the flags, the exact value doesn't matter, only that it
            // is non-zero.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable Object value) {
        boolean handled;
        // Only BR.record is handled. Any other id returns false and leaves the binding unchanged.
        if (BR.record == variableId) {
            setRecord((OperationRecord) value);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private ActivityOperationRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order. Key-state bar is slot 3,
        // no-data view 2, list 7, refresh layout 6, then the connect-lock text at 5 before the
        // device-state text at 4.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (View) bindings[2],
                (LoadMoreListView) bindings[7], (SwipeRefreshLayout) bindings[6], (TextView) bindings[5],
                (TextView) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The FrameLayout is kept in a private field, and its tag is cleared just like the root's.
        frameContainer = (FrameLayout) bindings[1];
        frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setRecord(@Nullable OperationRecord record) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

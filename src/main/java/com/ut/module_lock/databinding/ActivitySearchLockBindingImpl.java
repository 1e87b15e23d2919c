/*
 * Binds the lock search layout, which has no data variables. mapBindings fills a ten-slot array,
 * and viewIndexMap puts the nine id'd views at slots 1 to 9. The private constructor passes all
 * nine to the base class and keeps slot 0 as the root ConstraintLayout. invalidateAll sets
 * dirtyFlags to 1 and schedules a rebind. executeBindings only clears the flags.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.commoncomponent.ClearEditText;
import com.ut.commoncomponent.Flowlayout;
import com.ut.module_lock.R;

public class ActivitySearchLockBindingImpl extends ActivitySearchLockBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The slot numbers here must match the indexes the constructor reads. Moving an id to a
        // different slot without updating the constructor casts the wrong view and can throw
        // ClassCastException.
        viewIndexMap.put(R.id.linearLayout, 1);
        viewIndexMap.put(R.id.edt_search_word, 2);
        viewIndexMap.put(R.id.tv_cancel, 3);
        viewIndexMap.put(R.id.lly_serarch_record, 4);
        viewIndexMap.put(R.id.tv_clear, 5);
        viewIndexMap.put(R.id.fly_search_history, 6);
        viewIndexMap.put(R.id.ll_empty_key, 7);
        viewIndexMap.put(R.id.lv_search_lock, 8);
        viewIndexMap.put(R.id.rv_lock, 9);
    }

    public ActivitySearchLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus nine mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIndexMap));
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

    private ActivitySearchLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: searchContainer gets slot 7 (ll_empty_key), and the slot 1 LinearLayout is
        // dropped by the base class. keyListView gets slot 8, lockRecyclerView slot 9, and
        // clearText slot 5.
        super(bindingComponent, root, 0, (ClearEditText) bindings[2], (Flowlayout) bindings[6],
                (LinearLayout) bindings[1], (LinearLayout) bindings[7], (RelativeLayout) bindings[4],
                (ListView) bindings[8], (RecyclerView) bindings[9], (TextView) bindings[3], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the set-name layout, which has no data variables. mapBindings fills four slots.
 * viewIndexMap puts the include, the name field and the confirm button at slots 1 to 3, and slot 0
 * is kept as the root ConstraintLayout. invalidateAll sets dirtyFlags to 1 and requests a rebind.
 * executeBindings only clears the flags, which is when hasPendingBindings turns false.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.ClearEditText;
import com.ut.module_lock.R;

public class ActivitySetNameBindingImpl extends ActivitySetNameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewIndexMap.put(R.id.include2, 1);
        viewIndexMap.put(R.id.clearEditText, 2);
        viewIndexMap.put(R.id.btn_setName_confirm, 3);
    }

    public ActivitySetNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap));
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

    private ActivitySetNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes button, name field, included view, so the slots are passed as 3, 2,
        // 1.
        super(bindingComponent, root, 0, (Button) bindings[3], (ClearEditText) bindings[2], (View) bindings[1]);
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

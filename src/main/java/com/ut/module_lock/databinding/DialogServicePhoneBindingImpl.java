/*
 * Concrete binding for the service-phone dialog. An id map places each marked view in a fixed slot
 * of the bindings array, and the constructor hands those slots to the parent class in its
 * parameter order. The layout has no variables or expressions, so a rebind pass only clears the
 * dirty flag.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.R;

public class DialogServicePhoneBindingImpl extends DialogServicePhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow layout order: each row layout sits just before its phone text, and
        // the cancel text takes slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_service_phone_1, 1);
        sViewsWithIds.put(R.id.txt_service_phone_1, 2);
        sViewsWithIds.put(R.id.layout_service_phone_2, 3);
        sViewsWithIds.put(R.id.txt_service_phone_2, 4);
        sViewsWithIds.put(R.id.layout_service_phone_3, 5);
        sViewsWithIds.put(R.id.txt_service_phone_3, 6);
        sViewsWithIds.put(R.id.txt_service_phone_cancel, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogServicePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in all: the root in slot 0 plus the seven id-marked views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogServicePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array is reordered to match the parent's parameters: the three row layouts (slots 1,
        // 3, 5) come first, then the three phone texts (2, 4, 6), then the cancel text (7).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single invalidate bit and queues
                // a rebind.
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
        // Takes no variables: any id is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to any view, so a pass only resets the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

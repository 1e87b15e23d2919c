/*
 * Binds the replace-lock layout, whose one variable, enabled, drives whether actionButton can be
 * pressed. dirtyFlags uses two bits. Value 1 means enabled changed through setEnabled, and value 2
 * is set by invalidateAll. executeBindings takes a snapshot of the flags, clears them, and
 * reapplies enabled to the button when either bit is set (mask 3). setVariable routes BR.enabled
 * to setEnabled, so both entry points share that path.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.BR;
import com.ut.module_lock.R;

public class ActivityReplaceLockBindingImpl extends ActivityReplaceLockBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots 0 (root LinearLayout) and 1 (actionButton) are not in the map. The constructor
        // reads them directly from the array.
        viewIndexMap.put(R.id.edt_search, 2);
        viewIndexMap.put(R.id.iv_clear, 3);
        viewIndexMap.put(R.id.lv_lock, 4);
    }

    public ActivityReplaceLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap));
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new value.
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Tells property-change listeners about BR.enabled, and then requestRebind schedules
        // executeBindings to push the value to the button.
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean enabled;
        boolean enabledJavaLangBoolean;
        synchronized (this) {
            // Reading and clearing together under the lock means a setEnabled that arrives after
            // this point raises its bit again and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        enabled = this.enabled;
        enabledJavaLangBoolean = false;
        // Example: after setEnabled the flags are 1, and 1 & 3 = 1. After invalidateAll they are
        // 2, and 2 & 3 = 2. Either way the button is updated.
        if ((dirtyFlags & 3L) != 0L) {
            // safeUnbox turns a null enabled into false, so setEnabled(null) disables the button.
            enabledJavaLangBoolean = ViewDataBinding.safeUnbox(enabled);
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.actionButton.setEnabled(enabledJavaLangBoolean);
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
            // Sets bit value 2, which the mask of 3 in executeBindings catches, so a full
            // invalidation also reapplies enabled.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled;
        // Any id other than BR.enabled returns false and changes nothing.
        if (BR.enabled == variableId) {
            setEnabled((Boolean) value);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private ActivityReplaceLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (EditText) bindings[2], (ImageView) bindings[3],
                (ListView) bindings[4]);
        // actionButton's tag is cleared as well as the root's, because it is the view this binding
        // writes to.
        this.actionButton.setTag((Object) null);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

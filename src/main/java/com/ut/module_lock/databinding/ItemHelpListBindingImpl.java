/*
 * Shows a Help entry's title in a help row. setHelp stores the entry, sets bit 0 of mDirtyFlags
 * and asks for a rebind. executeBindings takes and clears the flags under the lock and writes the
 * title. The constructor's invalidateAll sets bit 1 so the first pass runs even before any entry
 * is set.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ut.module_lock.BR;

public class ItemHelpListBindingImpl extends ItemHelpListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; both are located through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHelpListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHelpListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHelpTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 1 outright; the 0x3 mask in executeBindings still rereads the current
            // entry.
            mDirtyFlags = 0x2L;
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
        // Other ids return false, so the caller knows this layout has no such variable.
        if (BR.help == variableId) {
            setHelp((com.example.entity.entity.Cloudlockenterpriseinfo.Help) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHelp(@Nullable com.example.entity.entity.Cloudlockenterpriseinfo.Help help) {
        this.mHelp = help;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.entity.entity.Cloudlockenterpriseinfo.Help v = mHelp;
        // A null entry skips the write, so the title keeps what it last showed. The title is read
        // as a field, not through a getter.
        if ((dirtyFlags & 0x3L) != 0 && v != null) {
            TextViewBindingAdapter.setText(this.tvHelpTitle, v.title);
        }
    }
    // dirty flag: bit 0 help, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

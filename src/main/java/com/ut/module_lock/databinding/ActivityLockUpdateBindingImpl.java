/*
 * Binds the firmware update layout: one privately kept ImageView follows the progress variable,
 * and the five id-carrying views are handed to the base class. setProgress stores the value and
 * requests a rebind. executeBindings snapshots and clears the flags, then passes the current value
 * to BindingAdapters.setLockIconSrc. Nothing here writes to the other views.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.base.databinding.BindingAdapters;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * Binds the firmware update screen: slot 1 is the lock icon bound to progress (the lock type),
 * slots 2 to 6 the views taken by their ids. Dirty bit 0x1 marks progress, 0x2 a full rebind.
 */
public class ActivityLockUpdateBindingImpl extends ActivityLockUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_firmware_version, 2);
        sViewsWithIds.put(R.id.latest_version_tip, 3);
        sViewsWithIds.put(R.id.pb_update, 4);
        sViewsWithIds.put(R.id.txt_progress, 5);
        sViewsWithIds.put(R.id.btn_check_update, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 has no id mapping, so mapBindings finds it by its binding tag; it is kept private
     * rather than exposed as a base field.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityLockUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the LinearLayout root, 1 the bound icon, and 2 to 6 the views listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityLockUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.progress == variableId) {
            // The cast unboxes to int, so passing null for this id throws NullPointerException
            // instead of resetting the value.
            setProgress((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgress(int progress) {
        this.mProgress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // mProgress starts at 0, so if setProgress was never called, the first rebind passes 0.
        int progress = mProgress;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setProgress(3) sets bit 0x1, 0x1 & 0x3 is non-zero, and setLockIconSrc
            // receives the image and 3; a rebind with neither bit set skips the call.
            BindingAdapters.setLockIconSrc(this.mboundView1, progress);
        }
    }
}

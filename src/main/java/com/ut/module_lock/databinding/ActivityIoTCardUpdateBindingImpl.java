/*
 * Looks up the five views of the card update layout by id and hands them to the base class,
 * keeping the root LinearLayout in mboundView0. With no variables, the only state is mDirtyFlags:
 * construction sets it to 1 through invalidateAll and the queued executeBindings resets it to 0.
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
 * Binding for the card firmware update screen with no variables: slots 1 to 5 are the views
 * taken by their ids.
 */
public class ActivityIoTCardUpdateBindingImpl extends ActivityIoTCardUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from the base constructor's parameter order; the private constructor
        // reorders them.
        sViewsWithIds.put(R.id.txt_firmware_version, 1);
        sViewsWithIds.put(R.id.latest_version_tip, 2);
        sViewsWithIds.put(R.id.pb_update, 3);
        sViewsWithIds.put(R.id.txt_progress, 4);
        sViewsWithIds.put(R.id.btn_check_update, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIoTCardUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityIoTCardUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping by parameter: btnCheckUpdate from slot 5, latestVersionTip from 2, pbUpdate from
        // 3, txtFirmwareVersion from 1, txtProgress from 4; changing a slot above needs the
        // matching change here or the casts fail.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has nothing to bind, so it only clears the flag under the lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

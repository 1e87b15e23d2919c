/*
 * Wires three clickable rows to the handler's callbacks. setHandler stores the handler, marks bit
 * 0 and requests a rebind; executeBindings then reads and clears the flags under the lock and, for
 * a non-null handler, points three reusable listener objects at it before setting them on the
 * name, permission and records rows. A null handler leaves all three listeners null, so the rows
 * lose their clicks. The constructor maps a ten-slot array and invalidates, so the first pass
 * always runs.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The handler's onNameClick, onPermissionClick and onRecordClick are the clicks of the name row,
 * the permission row and the records row.
 */
public class ActivityDeviceKeyDetailBindingImpl extends ActivityDeviceKeyDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound rows (name, permission, records).
        sViewsWithIds = new SparseIntArray();
        // Views found only by id take slots 4 to 9; each slot number must match the bindings index
        // the constructor casts.
        sViewsWithIds.put(R.id.auth_type_text, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
        sViewsWithIds.put(R.id.key_type_text, 6);
        sViewsWithIds.put(R.id.name_text, 7);
        sViewsWithIds.put(R.id.open_count_layout, 8);
        sViewsWithIds.put(R.id.open_count_text, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private OnClickListenerImpl mHandlerOnNameClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnPermissionClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerOnRecordClickAndroidViewViewOnClickListener;

    public ActivityDeviceKeyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceKeyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the permission row, becomes authTypeLayout and slot 1, the name row, becomes
        // nameLayout, so argument order and slot order differ.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.authTypeLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The records row has no public field; it is kept here because executeBindings sets its
        // listener.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.nameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 1 only, which still falls inside the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the handler untouched.
        if (BR.handler == variableId) {
            setHandler((com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Sets bit 0 under the lock shared with executeBindings, so a pass that is already
            // copying the flags cannot drop this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then zeroes the flags in one locked step, so a setHandler arriving during
            // the pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler handler = mHandler;
        android.view.View.OnClickListener handlerOnNameClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnPermissionClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOnRecordClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each setValue returns the stub itself for a non-null handler, so the three
                // locals become listeners that forward to this handler.
                if (handler != null) {
                    // read handler::onNameClick
                    handlerOnNameClickAndroidViewViewOnClickListener = (((mHandlerOnNameClickAndroidViewViewOnClickListener == null) ? (mHandlerOnNameClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnNameClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onPermissionClick
                    handlerOnPermissionClickAndroidViewViewOnClickListener = (((mHandlerOnPermissionClickAndroidViewViewOnClickListener == null) ? (mHandlerOnPermissionClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnPermissionClickAndroidViewViewOnClickListener).setValue(handler));
                    // read handler::onRecordClick
                    handlerOnRecordClickAndroidViewViewOnClickListener = (((mHandlerOnRecordClickAndroidViewViewOnClickListener == null) ? (mHandlerOnRecordClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerOnRecordClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.authTypeLayout.setOnClickListener(handlerOnPermissionClickAndroidViewViewOnClickListener);
            // With a null handler the locals are still null here, so these calls clear the rows'
            // earlier listeners rather than keep stale ones.
            this.mboundView3.setOnClickListener(handlerOnRecordClickAndroidViewViewOnClickListener);
            this.nameLayout.setOnClickListener(handlerOnNameClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value;
        /**
         * Returns null when value is null, so a stub is attached only while it holds a handler.
         */
        public OnClickListenerImpl setValue(com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // otherwise.
            this.value.onNameClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value;
        public OnClickListenerImpl1 setValue(com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onPermissionClick; this is the listener set on the authTypeLayout row.
            this.value.onPermissionClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value;
        public OnClickListenerImpl2 setValue(com.ut.module_lock.activity.DeviceKeyDetailActivity.DeviceKeyDetailClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onRecordClick; this is the listener set on the records row in slot 3.
            this.value.onRecordClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}

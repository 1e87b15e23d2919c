/*
 * Binds the security settings layout: slot 1 is the anti-pry switch and slot 2 the reset text,
 * both bound, and slot 3 is the frame found by id. Each setter stores its value, sets its own
 * dirty bit (0x1 for lockKey, 0x2 for handler), notifies its BR id and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings snapshots and clears the flags and writes only the views
 * whose inputs changed.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.LockSecuritySettingActivity;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The bindings of activity_lock_security_setting.xml: lockKey, handler written to the views.
 */
public class ActivityLockSecuritySettingBindingImpl extends ActivityLockSecuritySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_layout, 3);
    }

    private long mDirtyFlags = -1L;

    public ActivityLockSecuritySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLockSecuritySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.Switch) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.switchLock.setTag(null);
        this.tvResetPassword.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, so it falls inside both masks in executeBindings, and
            // the first rebind writes the switch and the listener.
            mDirtyFlags = 0x4L;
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
        // Ids are matched one at a time; an unknown id returns false without touching either
        // variable.
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
            return true;
        }
        if (BR.handler == variableId) {
            setHandler((LockSecuritySettingActivity.VerifyCodeDialogHelper) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLockKey(@Nullable LockKey lockKey) {
        this.mLockKey = lockKey;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable LockSecuritySettingActivity.VerifyCodeDialogHelper handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
        LockKey lockKey = mLockKey;
        LockSecuritySettingActivity.VerifyCodeDialogHelper handler = mHandler;
        // 0x5 means lockKey changed or a full rebind. A null key leaves the switch in whatever
        // state it had; otherwise the switch is checked only when getPryVal() is 1, and any other
        // value unchecks it.
        if ((dirtyFlags & 0x5L) != 0L && lockKey != null) {
            CompoundButtonBindingAdapter.setChecked(this.switchLock, lockKey.getPryVal() == 1);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // 0x6 means handler changed or a full rebind. The method reference needs
            // showVerifyCodeDialog to accept a View; a null handler removes the listener, and each
            // rebind installs a new listener object.
            this.tvResetPassword.setOnClickListener(handler == null ? null : handler::showVerifyCodeDialog);
        }
    }
}

/*
 * Keeps the add button's visibility in step with the key stored in mLockKey. setLockKey or
 * invalidateAll marks a dirty bit and requests a rebind; executeBindings then reads and clears the
 * bits under the lock and recomputes the visibility. Views found by id land in slots 2 to 5 of the
 * mapped array, while the root and the add button take slots 0 and 1 and stay private.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * Shows the add button to the lock's admin only (lockKey.userType == ADMIN): adding a cylinder
 * takes the lock's admin password.
 */
public class ActivityCylinderManageBindingImpl extends ActivityCylinderManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the six-slot array built by mapBindings; these
        // slot numbers must match the bindings indices the constructor casts.
        sViewsWithIds.put(R.id.hint_text, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.device_list, 4);
        sViewsWithIds.put(R.id.empty_view_list, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView1;

    public ActivityCylinderManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCylinderManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: deviceList is slot 4 and hintText is slot 2,
        // matching the id table above.
        super(bindingComponent, root, 0
            , (ListView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh; both bits fall inside the 0x3 mask, so either one
                // makes executeBindings recompute the visibility.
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
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLockKey(@Nullable LockKey LockKey) {
        this.mLockKey = LockKey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so every call
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockKey lockKey = mLockKey;
        // These defaults of 0 are kept when lockKey is null, so the comparison below still runs,
        // with userType 0.
        int lockKeyUserType = 0;
        int addVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (lockKey != null) {
                    // read lockKey.userType
                    lockKeyUserType = lockKey.getUserType();
                }
                // read lockKey.userType == UserType.ADMIN ? View.VISIBLE : View.GONE
                addVisibility = lockKeyUserType == EnumCollection.UserType.ADMIN.ordinal() ? View.VISIBLE : View.GONE;
        }
        // For example, a key whose userType equals ADMIN's ordinal shows the button, and any other
        // userType yields GONE, which also frees the space the button took.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(addVisibility);
        }
    }
    // dirty flag: bit 0 lockKey, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

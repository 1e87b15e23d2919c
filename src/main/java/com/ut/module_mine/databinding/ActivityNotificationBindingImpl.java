/*
 * setUser stores the user, marks flag 0x1 and asks for a rebind; executeBindings then reads the
 * three message settings and sets all three switches in one pass. invalidateAll marks flag 0x2
 * instead, and the mask 0x3 lets either flag redo all three switches. The user object itself is
 * not observed, so later edits to its fields show only after another setUser or invalidateAll.
 */
package com.ut.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.BR;
import com.ut.module_mine.R;

/**
 * Binds the user's settings to the switches: each is checked while its setting is 1.
 */
public class ActivityNotificationBindingImpl extends ActivityNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.openLockSwitch, 1);
        sViewsWithIds.put(R.id.lockKeySwitch, 2);
        sViewsWithIds.put(R.id.keyApplySwitch, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes keyApply, lockKey, openLock, so the slots go in the reverse
        // of their sViewsWithIds order: 3, 2, 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; it is set alone, replacing the all-ones start
                // value.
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
        // user is the only variable handled; any other id returns false.
        if (BR.user == variableId) {
            setUser((com.ut.database.entity.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.ut.database.entity.User User) {
        this.mUser = User;
        synchronized(this) {
            // ORing keeps any pending full rebind, such as the one from the constructor.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that user changed, before the views are redone.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever needs
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ut.database.entity.User user = mUser;
        boolean userOpenLockMsgInt1 = false;
        boolean userLockKeyMsgInt1 = false;
        boolean userKeyApplyMsgInt1 = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null user all three results stay false, so every switch is unchecked.
                if (user != null) {
                    // read user.openLockMsg == 1
                    userOpenLockMsgInt1 = user.openLockMsg == 1;
                    // read user.lockKeyMsg == 1
                    userLockKeyMsgInt1 = user.lockKeyMsg == 1;
                    // read user.keyApplyMsg == 1
                    userKeyApplyMsgInt1 = user.keyApplyMsg == 1;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: openLockMsg 1, lockKeyMsg 0 and keyApplyMsg 2 check only the open-lock
            // switch, since only the exact value 1 counts as on.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.openLockSwitch, userOpenLockMsgInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lockKeySwitch, userLockKeyMsgInt1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.keyApplySwitch, userKeyApplyMsgInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}

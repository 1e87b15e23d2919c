/*
 * Binds one lock user row: the user's headPic string goes to ImageBindingAdapter.loadImage for the
 * avatar view, and the account and name fill the two text views. setLockUser marks 0x1 and
 * invalidateAll marks 0x2. When either bit is set, executeBindings rereads all three values.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.database.entity.LockUser;
import com.ut.module_mine.BR;
import com.ut.module_mine.R;

public class ItemLockUserBindingImpl extends ItemLockUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 holds the view with id imageView, which is found by id because no expression
        // binds it.
        sViewsWithIds.put(R.id.imageView, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemLockUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 5 views: 0 the root layout, 1 the avatar, 2 the name, 3 the account and 4 the
        // id-only image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLockUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass after construction loads the
                // avatar and both texts.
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
        // Only the lockUser id is accepted, and any other id returns false.
        if (BR.lockUser == variableId) {
            setLockUser((com.ut.database.entity.LockUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the LockUser object alone does
        // not refresh the row. Calling setLockUser again does.
        return false;
    }

    public void setLockUser(@Nullable LockUser lockUser) {
        this.mLockUser = lockUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockUser);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lockUserHeadPic = null;
        java.lang.String lockUserName = null;
        com.ut.database.entity.LockUser lockUser = mLockUser;
        java.lang.String lockUserAccount = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // Example: a null user leaves all three strings null. The null headPic still goes
                // to loadImage, with the same third argument, true.
                if (lockUser != null) {
                    // read lockUser.headPic
                    lockUserHeadPic = lockUser.getHeadPic();
                    // read lockUser.name
                    lockUserName = lockUser.getName();
                    // read lockUser.account
                    lockUserAccount = lockUser.getAccount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.ut.module_mine.bindingadapter.ImageBindingAdapter.loadImage(this.avatarView, lockUserHeadPic, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountView, lockUserAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, lockUserName);
        }
    }
}

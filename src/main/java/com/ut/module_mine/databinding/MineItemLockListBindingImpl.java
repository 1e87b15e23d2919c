/*
 * Binds a swipeable lock-user row to a UserKeyEntry. The entry's lock type picks the icon, its
 * name and colour fill and tint the title, its rule and status texts go to the subtitle and
 * description, and hasRule shows or hides a second image. setLockUserItem or setVariable stores
 * the entry and sets a dirty bit. executeBindings then takes the bits under the lock, reads the
 * entry and writes every view in one pass.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.R;
import com.ut.module_mine.activity.LockUserItemActivity;

public class MineItemLockListBindingImpl extends MineItemLockListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete view has no binding, so it is found by id and stored at index 6. Indices 0 to
        // 5 hold the SwipeMenuLayout root, icon, description, rule image, subtitle and title.
        sViewsWithIds.put(R.id.tv_delete, 6);
    }
    // views
    @NonNull
    private final com.mcxtzhang.swipemenulib.SwipeMenuLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public MineItemLockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineItemLockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (icon, title, subtitle, delete,
        // description), so indices 5, 4, 6 and 2 fill the title, subtitle, delete and description.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.mboundView0 = (com.mcxtzhang.swipemenulib.SwipeMenuLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x2 for a full refresh, while setLockUserItem sets 0x1. The 0x3 mask in
     * executeBindings treats both the same.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false, so a caller can tell this layout does not declare
        // it. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.lockUserItem == variableId) {
            setLockUserItem((LockUserItemActivity.UserKeyEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLockUserItem(@Nullable LockUserItemActivity.UserKeyEntry LockUserItem) {
        this.mLockUserItem = LockUserItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.lockUserItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that races with this pass sets a new
        // bit and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String lockUserItemRule = null;
        java.lang.String lockUserItemData = null;
        int lockUserItemTitleTextColor = 0;
        com.ut.module_mine.activity.LockUserItemActivity.UserKeyEntry lockUserItem = mLockUserItem;
        java.lang.String lockUserItemTitle = null;
        int lockUserItemLockIconRes = 0;
        int lockUserItemRuleVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entry the strings stay null and both int values stay 0, so the title
                // colour becomes 0 (fully transparent) and setLockIconSrc receives 0.
                if (lockUserItem != null) {
                    // read lockUserItem.ruleText
                    lockUserItemRule = lockUserItem.ruleText;
                    // read lockUserItem.statusText
                    lockUserItemData = lockUserItem.statusText;
                    // read lockUserItem.color
                    lockUserItemTitleTextColor = lockUserItem.color;
                    // read lockUserItem.lockName
                    lockUserItemTitle = lockUserItem.lockName;
                    // read lockUserItem.lockType
                    lockUserItemLockIconRes = lockUserItem.lockType;
                }


                // read lockUserItem.hasRule()
                lockUserItemRuleVisibility = ((lockUserItem) != null) ? (lockUserItem.hasRule() ? android.view.View.VISIBLE : android.view.View.GONE) : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ut.base.databinding.BindingAdapters.setLockIconSrc(this.ivIcon, lockUserItemLockIconRes);
            this.mboundView3.setVisibility(lockUserItemRuleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, lockUserItemTitle);
            this.tvTitle.setTextColor(lockUserItemTitleTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, lockUserItemRule);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, lockUserItemData);
        }
    }
}

/*
 * Binds one blacklist entry to a row of three texts: the account, the user name and the creation
 * time as formatted by TimeFormatter.formatDateTime. setBlack or invalidateAll sets a bit in
 * mDirtyFlags and asks for a rebind. The later executeBindings takes and clears those bits inside
 * synchronized(this), then writes the texts only if a bit was set and an entry is present.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ut.database.entity.BlackMenu;
import com.ut.module_lock.utils.TimeFormatter;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * The bindings of item_lock_card_blacklist.xml: black written to the views.
 */
public class ItemLockCardBlacklistBindingImpl extends ItemLockCardBlacklistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map stays empty because no view in this row is found by id alone; all bound views
        // carry binding tags.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Bit 0 (0x1) marks a new entry and bit 1 (0x2) a full rebind. Starting at -1 (all bits) keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemLockCardBlacklistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root at 0 and the three texts at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemLockCardBlacklistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.tvAccount.setTag(null);
        this.tvUserName.setTag(null);
        this.tvTime.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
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
        if (BR.black == variableId) {
            setBlack((BlackMenu) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBlack(@Nullable BlackMenu black) {
        this.mBlack = black;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.black);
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
        BlackMenu black = mBlack;
        // Example: construction leaves 0x2 and setBlack adds 0x1, so 0x3 & 0x3 is non-zero and all
        // three texts are written. With a null entry nothing is written, and the views keep
        // whatever they showed before.
        if ((dirtyFlags & 0x3L) != 0L && black != null) {
            TextViewBindingAdapter.setText(this.tvAccount, black.getAccount());
            TextViewBindingAdapter.setText(this.tvUserName, black.getUserName());
            TextViewBindingAdapter.setText(this.tvTime, TimeFormatter.formatDateTime(black.getCreateTime()));
        }
    }
}

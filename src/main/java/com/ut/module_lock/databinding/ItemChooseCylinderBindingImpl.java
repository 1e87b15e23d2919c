/*
 * Keeps one row of the cylinder picker in step with its IndustryLockMsg. The setter stores the
 * entry, marks bit 0 of mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * the flags under the lock, reads the entry, and writes the checked state and the name. The
 * constructor calls invalidateAll, which sets bit 1, so a first pass binds even before any entry
 * is set. Every access to mDirtyFlags synchronizes on the binding itself.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.IndustryLockMsg;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * Binds industryLockMsg's name to the row's text and its choose flag to the tick.
 */
public class ItemChooseCylinderBindingImpl extends ItemChooseCylinderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only iv_lock is looked up by id, at slot 3 of the bindings array; the other views are
        // found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_lock, 3);
    }
    // views
    @NonNull
    private final TextView mboundView1;

    public ItemChooseCylinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the name text, 2 the check box and 3 the lock icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChooseCylinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            );
        // Clears the binding tags used to locate these views; ivLock needs none because it was
        // found by id.
        this.checkBox.setTag(null);
        this.clBle.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending bit 0 from an earlier setter is dropped;
                // bit 1 alone still makes executeBindings reread the current entry.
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
        if (BR.industryLockMsg == variableId) {
            setIndustryLockMsg((IndustryLockMsg) variable);
        }
        else {
            // Returning false tells the caller the variable id does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndustryLockMsg(@Nullable IndustryLockMsg IndustryLockMsg) {
        this.mIndustryLockMsg = IndustryLockMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.industryLockMsg);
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
        IndustryLockMsg industryLockMsg = mIndustryLockMsg;
        String industryLockMsgLockInnerName = null;
        boolean industryLockMsgChoose = false;

        // Mask 0x3 covers both bits. With a null entry the name stays null and the box false, so
        // the row is cleared rather than left showing its previous values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (industryLockMsg != null) {
                    // read industryLockMsg.lockInnerName
                    industryLockMsgLockInnerName = industryLockMsg.getLockInnerName();
                    // read industryLockMsg.choose
                    industryLockMsgChoose = industryLockMsg.isChoose();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, industryLockMsgChoose);
            TextViewBindingAdapter.setText(this.mboundView1, industryLockMsgLockInnerName);
        }
    }
    // dirty flag: bit 0 industryLockMsg, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds one lock-group list row: a GroupEntry set through setLockGroup or setVariable puts its
 * name in the title view and its lock-count text in a second TextView. Setters only mark a dirty
 * bit and request a rebind, and executeBindings later reads the entry and writes both strings.
 * mDirtyFlags is the state the two share, always read or changed while holding this instance's
 * lock.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.R;
import com.ut.module_mine.activity.LockGroupActivity;

public class ListLockGroupBindingImpl extends ListLockGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored at these indices of the
        // bindings array; the bound views are located through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.divider21, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ListLockGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: index 0 is the root, 1 the title, 2 the count
        // text, 3 the image and 4 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListLockGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Comes last so the first rebind happens only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Bit 0x1 means the lockGroup variable changed and 0x2 means a full refresh. Plain assignment
     * is enough because executeBindings treats either bit the same way.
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
        boolean variableSet = true;
        if (BindingVariables.lockGroup == variableId) {
            setLockGroup((LockGroupActivity.GroupEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the entry in the inherited mViewModel field, sets bit 0x1, notifies lockGroup
     * listeners and schedules a rebind. A null entry is accepted and leaves both texts empty.
     */
    public void setLockGroup(@Nullable LockGroupActivity.GroupEntry LockGroup) {
        this.mViewModel = LockGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.lockGroup);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets a
        // fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Viewmodelname = null;
        com.ut.module_mine.activity.LockGroupActivity.GroupEntry viewModel = mViewModel;
        java.lang.String viewModelLockCountText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.name
                    Viewmodelname = viewModel.name;
                    // read ViewModel.lockCountText()
                    viewModelLockCountText = viewModel.lockCountText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, Viewmodelname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLockCountText);
        }
    }
}

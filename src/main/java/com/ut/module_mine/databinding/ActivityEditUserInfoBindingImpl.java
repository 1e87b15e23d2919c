/*
 * Keeps the profile views in step with EditUserInfoViewModel through one set of dirty-flag bits.
 * Observed changes and setViewModel set bits, and executeBindings takes the set, clears it and
 * acts on it in a single pass. Each view is redrawn only when its own bit is set, when bit 0x10
 * marks a new view model, or when bit 0x20 marks a full refresh.
 */
package com.ut.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.BR;

/**
 * Observes viewModel.name, account and createDate (slots 0 to 2) and the photo viewModel.headPic
 * (slot 3, a LiveData: it needs the lifecycle owner), and shows them.
 */
public class ActivityEditUserInfoBindingImpl extends ActivityEditUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityEditUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's five bound views by index. No includes or id lookups are needed, so
        // both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEditUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, which matches onFieldChange's range of 0 to 3.
        super(bindingComponent, root, 4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 is enough, because that bit lies inside each of the masks
                // 0x31, 0x32, 0x34 and 0x38, so every read and every view update runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings stay pending while any flag is set, that is, until executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and BindingVariables.viewModel holds the same id. Any
        // other id returns false and leaves the binding as it was.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ut.module_mine.viewModel.EditUserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ut.module_mine.viewModel.EditUserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four masks, so a new model re-reads every value and moves each
            // slot's registration onto the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot's bit: 0x1 name, 0x2 account, 0x4 createDate, 0x8 headPic.
        if (localFieldId >= 0 && localFieldId <= 3 && fieldId == BR._all) {
            // Reached only for slots 0 to 3 with BR._all, which is the id that ObservableField and
            // LiveData changes arrive with.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true asks for a rebind; any other slot or id returns false and changes
            // nothing.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ut.module_mine.viewModel.EditUserInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelAccountGet = null;
        java.lang.String viewModelCreateDateGet = null;
        java.lang.String viewModelHeadPicGetValue = null;

        // For example, a change to the name alone gives 0x1. Since 0x1 & 0x31 is nonzero while 0x1
        // & 0x32, 0x34 and 0x38 are all zero, only the name is read and set.
        if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.name.get()
                updateRegistration(0, viewModel != null ? viewModel.name : null);
                // With no view model the slot is unregistered, and the text becomes null.
                viewModelNameGet = viewModel != null ? viewModel.name.get() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.account.get()
                updateRegistration(1, viewModel != null ? viewModel.account : null);
                viewModelAccountGet = viewModel != null ? viewModel.account.get() : null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.createDate.get()
                updateRegistration(2, viewModel != null ? viewModel.createDate : null);
                viewModelCreateDateGet = viewModel != null ? viewModel.createDate.get() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.headPic.getValue()
                updateLiveDataRegistration(3, viewModel != null ? viewModel.headPic : null);
                viewModelHeadPicGetValue = viewModel != null ? viewModel.headPic.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // Runs whenever bit 0x8, 0x10 or 0x20 is set, even when the URL is null, so a null
            // model also reloads the image view with null.
            com.ut.module_mine.bindingadapter.ImageBindingAdapter.loadImage(this.mboundView1, viewModelHeadPicGetValue, true);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAccountGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCreateDateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.account
        flag 2 (0x4L): viewModel.createDate
        flag 3 (0x8L): viewModel.headPic
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Binds one lock permission row two ways: the checkbox shows the item's checked ObservableField,
 * and a user toggle writes the new state back into it. Dirty bits are 0x1 for a change inside that
 * observed field, 0x2 for a new item and 0x4 for a full refresh. executeBindings uses mask 0x7 for
 * the checkbox state and 0x6 for the icon and title. The field is watched through local slot 0,
 * which every pass re-registers so that a new item's field replaces the old one.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.module_mine.BR;
import com.ut.module_mine.activity.ChangeLockPermissionActivity;

public class ItemChangeLockPermissionBindingImpl extends ItemChangeLockPermissionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
        /**
         * Runs when the checkbox's checked state changes on the view side, and writes the new
         * state into viewModel.checked. It does nothing when the item or its field is null.
         */
        private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.checked.get()
                //         is viewModel.checked.set((Boolean) callbackArg_0)
                boolean callbackArg_0 = checkBox.isChecked();
                com.ut.module_mine.activity.ChangeLockPermissionActivity.PermissionItem viewModel = mViewModel;
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelChecked = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.checked != null
                boolean viewModelCheckedJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelChecked = viewModel.checked;

                    viewModelCheckedJavaLangObjectNull = (viewModelChecked) != (null);
                    if (viewModelCheckedJavaLangObjectNull) {
                        viewModelChecked.set(((boolean) (callbackArg_0)));
                    }
                }
            }
        };

    private long mDirtyFlags = -1L;

    public ItemChangeLockPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChangeLockPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for watching viewModel.checked.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x7 and 0x6 masks, and it is the only bit that installs
                // checkedListener.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((ChangeLockPermissionActivity.PermissionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the checked field registered in executeBindings. No other slot exists,
                // so any other id reports no change.
                return onChangeViewModelPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPermission(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPermission, int fieldId) {
        // ObservableField.set notifies with BR._all, so this marks 0x1 and returns true to
        // schedule a rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ChangeLockPermissionActivity.PermissionItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside both masks, so a new item rebinds the checkbox, icon and title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPermissionGet = false;
        int viewModelType = 0;
        java.lang.Boolean viewModelPermissionGet = null;
        com.ut.module_mine.activity.ChangeLockPermissionActivity.PermissionItem viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPermission = null;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelPermission = viewModel.checked;
                }
                // Moves the slot 0 listener to the current field, or drops it when the item or
                // field is null. Changes to a replaced item's field then stop reaching this row.
                updateRegistration(0, viewModelPermission);


                // A null item, a null field or a field holding null all unbox to false, which
                // leaves the box unchecked.
                if (viewModelPermission != null) {
                    // read viewModel.checked.get()
                    viewModelPermissionGet = viewModelPermission.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checked.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPermissionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPermissionGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                    // read viewModel.type
                    viewModelType = viewModel.type;
                }
        }
        // Example: another caller runs checked.set(true) on the bound item, and onFieldChange sets
        // 0x1. On rebind, 0x1 & 0x7 is nonzero, so the box is checked. 0x1 & 0x6 is zero, so the
        // icon and title stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidxDatabindingViewDataBindingSafeUnboxViewModelPermissionGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on a full refresh. From then on every checked change of the box runs
            // checkedListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.ut.base.databinding.BindingAdapters.setLockIconSrc(this.iconView, viewModelType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelName);
        }
    }
}

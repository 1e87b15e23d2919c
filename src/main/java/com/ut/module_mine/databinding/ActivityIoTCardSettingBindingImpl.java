/*
 * Sets the loss row's text from viewModel.lossStatus, a MutableLiveData<Boolean> observed through
 * local slot 0. The flags are 0x1 when that LiveData changes, 0x2 when setViewModel runs and 0x4
 * from invalidateAll; any of them makes executeBindings re-register the observer on the current
 * LiveData and recompute the text. True shows card_delete_title, while false, a null value, a null
 * LiveData or a null view model all show card_loss_title.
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
 * Observes viewModel.lossStatus (slot 0): a lost card's loss row reads delete, any other card's
 * reads report loss.
 */
public class ActivityIoTCardSettingBindingImpl extends ActivityIoTCardSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only update_text is found by id, in slot 2; the root and lossText come from binding tags
        // as slots 0 and 1.
        sViewsWithIds.put(R.id.update_text, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIoTCardSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityIoTCardSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the observed fields, which is only lossStatus in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only lossText's tag is cleared, as it is the only child with a bound value.
        this.lossText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of OR-ing it; executeBindings masks 0x7, so this forces the
                // text to be recomputed.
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
            setViewModel((com.ut.module_mine.viewModel.IoTCardSettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ut.module_mine.viewModel.IoTCardSettingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model sets 0x2, which makes the next executeBindings move the observer to
            // its lossStatus.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is lossStatus; other slots are ignored.
                return onChangeViewModelLossStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLossStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLossStatus, int fieldId) {
        // Only BR._all marks the loss flag dirty; returning true asks for a rebind, while false
        // drops the change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ut.module_mine.viewModel.IoTCardSettingVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLossStatus = null;
        java.lang.Boolean viewModelLossStatusGetValue = null;
        java.lang.String lossText = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lossStatus
                    viewModelLossStatus = viewModel.lossStatus;
                }
                // Runs even with a null LiveData, which clears slot 0 so an earlier view model's
                // lossStatus no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelLossStatus);

                // safeUnbox below turns a null Boolean into false, so an unset lossStatus reads as
                // report loss.
                if (viewModelLossStatus != null) {
                    // read viewModel.lossStatus.getValue()
                    viewModelLossStatusGetValue = viewModelLossStatus.getValue();
                }
                // read safeUnbox(viewModel.lossStatus.getValue()) ? @string/card_delete_title : @string/card_loss_title
                lossText = getRoot().getContext().getString((androidx.databinding.ViewDataBinding.safeUnbox(viewModelLossStatusGetValue)) ? (R.string.card_delete_title) : (R.string.card_loss_title));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lossText, lossText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lossStatus
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

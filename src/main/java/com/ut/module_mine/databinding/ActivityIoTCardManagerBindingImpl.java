/*
 * Shows the card held in viewModel.ioTCard, a MutableLiveData observed through local slot 0. Three
 * dirty bits drive rebinding: 0x1 when the LiveData changes, 0x2 when setViewModel runs and 0x4
 * from invalidateAll, and any of them makes executeBindings refresh every view. Each rebind
 * re-registers the observer on the current LiveData, so replacing the view model also moves the
 * observation to the new ioTCard. The name and MAC fill their rows, the whole card goes to
 * IoTCardManagerVM.setCardTypeText, and hadLoss chooses the button's label.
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
 * Observes viewModel.ioTCard (slot 0): the card's name and MAC, its state through cardTypeText,
 * and the button's word (lift the loss of a lost card, else sync).
 */
public class ActivityIoTCardManagerBindingImpl extends ActivityIoTCardManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the setting row is located by id; the root and the other four views come from
        // binding tags, in slots 0 and 1 to 4.
        sViewsWithIds.put(R.id.setting, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIoTCardManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityIoTCardManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching slot 0 used for viewModel.ioTCard.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the four bound views after they are located; setting is not bound and
        // its tag is not touched.
        this.btnSync.setTag(null);
        this.macText.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((com.ut.module_mine.viewModel.IoTCardManagerVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ut.module_mine.viewModel.IoTCardManagerVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds viewModel.ioTCard, registered in executeBindings; any other slot is
                // ignored.
                return onChangeViewModelIoTCard((androidx.lifecycle.MutableLiveData<com.ut.database.entity.IoTCard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIoTCard(androidx.lifecycle.MutableLiveData<com.ut.database.entity.IoTCard> ViewModelIoTCard, int fieldId) {
        // Only a change reported as BR._all marks the card dirty and returns true so a rebind
        // follows; other ids return false.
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
        com.ut.module_mine.viewModel.IoTCardManagerVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.ut.database.entity.IoTCard> viewModelIoTCard = null;
        com.ut.database.entity.IoTCard viewModelIoTCardGetValue = null;
        java.lang.String viewModelIoTCardCardName = null;
        java.lang.String viewModelIoTCardBleMac = null;
        boolean viewModelIoTCardHadLoss = false;
        java.lang.String syncText = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ioTCard
                    viewModelIoTCard = viewModel.ioTCard;
                }
                // Called even when the view model or its LiveData is null, which removes any
                // earlier observer from slot 0 so the old LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelIoTCard);

                if (viewModelIoTCard != null) {
                    // read viewModel.ioTCard.getValue()
                    viewModelIoTCardGetValue = viewModelIoTCard.getValue();
                }
                // With no card loaded, name and MAC stay null and hadLoss stays false, so the
                // button reads card_sync and setCardTypeText receives null.
                if (viewModelIoTCardGetValue != null) {
                    // read viewModel.ioTCard.getValue().cardName
                    viewModelIoTCardCardName = viewModelIoTCardGetValue.getCardName();
                    // read viewModel.ioTCard.getValue().bleMac
                    viewModelIoTCardBleMac = viewModelIoTCardGetValue.getBleMac();
                    // read viewModel.ioTCard.getValue().hadLoss
                    viewModelIoTCardHadLoss = viewModelIoTCardGetValue.isHadLoss();
                }
                // read viewModel.ioTCard.getValue().hadLoss ? @string/card_loss_lift : @string/card_sync
                syncText = getRoot().getContext().getString((viewModelIoTCardHadLoss) ? (R.string.card_loss_lift) : (R.string.card_sync));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSync, syncText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, viewModelIoTCardBleMac);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelIoTCardCardName);
            // Receives the card object itself, possibly null, not a string; the state text is
            // chosen inside IoTCardManagerVM.
            com.ut.module_mine.viewModel.IoTCardManagerVM.setCardTypeText(this.statusText, viewModelIoTCardGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ioTCard
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

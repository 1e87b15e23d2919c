/*
 * Flags track what changed: 0x1 the account field, 0x2 the view model, 0x4 tipType and 0x8 a full
 * rebind. executeBindings redoes the edit text under mask 0xb and the tip under mask 0xc, so a
 * tipType change leaves typed text alone. Typing flows through a TextWatcher into
 * nameEditTextandroidTextAttrChanged, which writes the account field. That field is registered in
 * slot 0, so the change returns through onFieldChange and is written back to the edit text.
 */
package com.ut.module_mine.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.BR;
import com.ut.module_mine.R;

/**
 * Keeps nameEditText and viewModel.account (slot 0) in step both ways, and shows the tip of
 * tipType: 0 for locks, any other for keys.
 */
public class ActivityReceiverSettingBindingImpl extends ActivityReceiverSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the tip TextView, which has no entry in this map, so the mapped ids start at
        // 2.
        sViewsWithIds.put(R.id.nameEditText, 2);
        sViewsWithIds.put(R.id.addressBookButton, 3);
        sViewsWithIds.put(R.id.nextStepButton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Inverse of viewModel.account.get(): viewModel.account.set(nameEditText's text); a null model
     * drops the change.
     */
    private androidx.databinding.InverseBindingListener nameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = nameEditText.getText().toString();
            com.ut.module_mine.viewModel.ReceiverSettingViewModel viewModel = mViewModel;
            // The account field is checked too, so a model whose account is null also drops the
            // text.
            if (viewModel != null && viewModel.account != null) {
                // set notifies the slot 0 listener, which marks flag 0x1 and schedules a pass that
                // writes the same text back to nameEditText.
                viewModel.account.set(callbackArg_0);
            }
        }
    };

    public ActivityReceiverSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityReceiverSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setViewModel((com.ut.module_mine.viewModel.ReceiverSettingViewModel) variable);
        }
        else if (BR.tipType == variableId) {
            // The cast unboxes an Integer; a null or non-Integer value throws here.
            setTipType((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ut.module_mine.viewModel.ReceiverSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 lies inside mask 0xb, so a new model has its account re-read and the slot 0
            // registration moved to that account.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setTipType(int TipType) {
        this.mTipType = TipType;
        synchronized(this) {
            // Flag 0x4 lies only in mask 0xc: setTipType(0) shows receiver_tip_lock, setTipType(1)
            // shows receiver_tip_key, and the edit text is not rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tipType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.databinding.ObservableField<java.lang.String> ViewModelAccount, int fieldId) {
        // ObservableField.set reports BR._all; any other field id returns false, which schedules
        // no rebind.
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
        com.ut.module_mine.viewModel.ReceiverSettingViewModel viewModel = mViewModel;
        int tipType = mTipType;
        androidx.databinding.ObservableField<java.lang.String> viewModelAccount = null;
        java.lang.String viewModelAccountGet = null;
        java.lang.String tipText = null;

        // 0xb covers the account, the view model and a full rebind, any of which can change the
        // shown account.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.account
                    viewModelAccount = viewModel.account;
                }
                // Runs even when viewModelAccount is null, which drops the listener on a previous
                // account so an old model's edits no longer reach the view.
                updateRegistration(0, viewModelAccount);

                if (viewModelAccount != null) {
                    // read viewModel.account.get()
                    viewModelAccountGet = viewModelAccount.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read tipType == 0 ? @string/receiver_tip_lock : @string/receiver_tip_key
                tipText = mboundView1.getResources().getString(tipType == 0 ? R.string.receiver_tip_lock : R.string.receiver_tip_key);
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // The adapter leaves the view untouched when the text is unchanged, so the write-back
            // after typing does not set off the watcher again in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelAccountGet);
        }
        // Only the full-rebind flag adds the watcher, as in the pass after the constructor's
        // invalidateAll; setViewModel and setTipType never reach this branch.
        if ((dirtyFlags & 0x8L) != 0) {
            this.nameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    nameEditTextandroidTextAttrChanged.onChange();
                }
            });
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs under 0xc, so the tip is set on the first pass even if tipType was never set;
            // the int default 0 then shows the lock tip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tipText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): tipType
        flag 3 (0x8L): null
    flag mapping end*/
}

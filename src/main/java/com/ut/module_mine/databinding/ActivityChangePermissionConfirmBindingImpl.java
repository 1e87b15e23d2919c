/*
 * Data-binding implementation for the change-permission confirmation layout. It binds an int
 * amount and a ConfirmChangePermissionViewModel whose account and msg ObservableFields drive two
 * text views. Setters and observable-field callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes a snapshot of the flags under the lock, reads only the values whose
 * bits are set, and writes only the views that depend on them. The view model's fields are
 * re-registered on every relevant pass, so replacing the view model moves the listeners to the new
 * fields.
 */
package com.ut.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.module_mine.R;
import com.ut.module_mine.BindingVariables;
import com.ut.module_mine.viewModel.ConfirmChangePermissionViewModel;

public class ActivityChangePermissionConfirmBindingImpl extends ActivityChangePermissionConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 4 because slots 1 to 3 are views tagged for binding expressions, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.rl_revicer, 5);
        sViewsWithIds.put(R.id.view1, 6);
        sViewsWithIds.put(R.id.rl_account, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.rl_amount, 9);
        sViewsWithIds.put(R.id.tv_number, 10);
        sViewsWithIds.put(R.id.rl_msg, 11);
        sViewsWithIds.put(R.id.et_msg, 12);
        sViewsWithIds.put(R.id.tv_get_verify_code, 13);
        sViewsWithIds.put(R.id.tv_msg_tip, 14);
        sViewsWithIds.put(R.id.btn_confirm, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvAmount;

    public ActivityChangePermissionConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 covers the root, three bound views and twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityChangePermissionConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 and 1, used by the account and msg registrations in
        // executeBindings.
        super(bindingComponent, root, 2
            , (Button) bindings[15]
            , (ForbidEmojiEditText) bindings[12]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[5]
            , (View) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (View) bindings[6]
            , (View) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAmount = (TextView) bindings[3];
        // Bound views have their binding tags cleared once they are captured.
        this.tvAmount.setTag(null);
        this.verifyCodeText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "all" bit; every dirty test in executeBindings includes it, so the
                // first pass writes all three texts.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false so the caller can report an unsupported variable; a null amount
        // would fail when unboxed to int.
        if (BindingVariables.amount == variableId) {
            setAmount((int) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((ConfirmChangePermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAmount(int Amount) {
        this.amount = Amount;
        synchronized(this) {
            // The 0x4 bit reselects the amount text only.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.amount);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConfirmChangePermissionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The 0x8 bit re-reads both observable fields, because a new view model brings new
            // field instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration calls: 0 for account and 1 for msg.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMsg((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccount(ObservableField<String> ViewModelAccount, int fieldId) {
        // Only the whole-object change id marks the field dirty, which is the id
        // ObservableField.set reports.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsg(ObservableField<String> ViewModelMsg, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing the flags under the lock means any change made during this
            // pass sets fresh bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int amount = this.amount;
        ConfirmChangePermissionViewModel viewModel = this.viewModel;
        String ViewModelMsgGet = null;
        String ViewModelAccountGet = null;
        String tvAmountJavaLangStringAmountCount1Count1 = null;

        // 0x14 combines the amount and all bits. For amount 3 the amount1 string is chosen and bit
        // 0x40 is set; for amount 0 or less the plain string is chosen and bit 0x20 is set.
        if ((dirtyFlags & 0x14L) != 0) {
                // The amount-sign bits are added only to the local copy and are not read again in
                // this pass.
                dirtyFlags |= amount > 0 ? 0x40L : 0x20L;
                if (amount > 0) {
                    tvAmountJavaLangStringAmountCount1Count1 = tvAmount.getResources().getString(R.string.change_permission_amount1);
                }
                else {
                    tvAmountJavaLangStringAmountCount1Count1 = tvAmount.getResources().getString(R.string.change_permission_amount);
                }
        }
        // 0x19 combines account, viewModel and all: a new account value or a new view model both
        // require re-reading the text.
        if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelAccount = null;
                if (viewModel != null) {
                    // read viewModel.account
                    viewModelAccount = viewModel.account;
                }
                // Registering null detaches any listener from the previous view model's account
                // field.
                updateRegistration(0, viewModelAccount);
                if (viewModelAccount != null) {
                    ViewModelAccountGet = viewModelAccount.get();
                }
        }
        // 0x1a combines msg, viewModel and all, mirroring the account case for the msg field.
        if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelMsg = null;
                if (viewModel != null) {
                    // read viewModel.msg
                    viewModelMsg = viewModel.msg;
                }
                updateRegistration(1, viewModelMsg);
                if (viewModelMsg != null) {
                    ViewModelMsgGet = viewModelMsg.get();
                }
        }
        // View writes come after all reads, each guarded by the same mask that computed its value.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, tvAmountJavaLangStringAmountCount1Count1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The msg value is shown in verifyCodeText.
            TextViewBindingAdapter.setText(this.verifyCodeText, ViewModelMsgGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The account value is shown in tipText.
            TextViewBindingAdapter.setText(this.tipText, ViewModelAccountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.msg
        flag 2 (0x4L): amount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all
        flag 5 (0x20L): amount <= 0
        flag 6 (0x40L): amount > 0
    flag mapping end*/
}

/*
 * Binds the iOS-style dialog layout to one variable, the params object. setParams stores it, sets
 * bit 0x1 and requests a rebind. executeBindings then reads every text and the checked state from
 * params and writes them all in one block. Visibility comes from null checks alone: the check box,
 * neutral button and bottom button are shown only when their text is non-null. invalidateAll in
 * the constructor makes the first pass write every view.
 */
package com.ut.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.base.BR;

/**
 * Fills the dialog from params: the texts, the check box's text and state, and the neutral button,
 * bottom button and check box hidden (GONE) while they have no text.
 */
public class LayoutCustomIosDialogBindingImpl extends LayoutCustomIosDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in this layout is bound, so no id-only slots are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Title text, private because the base class has no field for it; mboundView2 below holds the
     * message.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables

    public LayoutCustomIosDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root and seven bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutCustomIosDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes bottom, check box, left, neutral, right; their slots are 7, 3, 4, 5, 6,
        // while the title and message sit at 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.bottomButton.setTag(null);
        this.checkBox.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.neutralButton.setTag(null);
        this.rightButton.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first pass fills every view even before params is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 belongs to params.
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
        // Returns false for any id other than params; a value of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.params == variableId) {
            setParams((com.ut.base.dialog.IosDialog.DialogParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParams(@Nullable com.ut.base.dialog.IosDialog.DialogParams Params) {
        this.mParams = Params;
        synchronized(this) {
            // Any new params, even the same object again, marks every view for rewriting.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.params);
        // The rebind is scheduled rather than run here, so the views update on the next pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields, so this path never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and zeroed under the lock so a setParams call during the pass sets a
            // fresh bit for the next one.
            mDirtyFlags = 0;
        }
        // params is copied once, so every view in this pass reads the same object.
        com.ut.base.dialog.IosDialog.DialogParams params = mParams;
        java.lang.String paramsTitle = null;
        java.lang.CharSequence paramsMessage = null;
        java.lang.String paramsCheckBoxText = null;
        boolean paramsCheckBoxChecked = false;
        java.lang.String paramsLeftBtnTitle = null;
        java.lang.String paramsNeutralBtnTitle = null;
        java.lang.String paramsRightBtnTitle = null;
        java.lang.String paramsBottomBtnTitle = null;
        // These default to 0, the value of View.VISIBLE, but the block below always overwrites
        // them before they are used.
        int paramsCheckBoxTextJavaLangObjectNullViewGONEViewVISIBLE = 0;
        int paramsNeutralBtnTitleJavaLangObjectNullViewGONEViewVISIBLE = 0;
        int paramsBottomBtnTitleJavaLangObjectNullViewGONEViewVISIBLE = 0;

        // 0x3 is the params bit or the invalidate bit; with a single variable every step shares
        // this mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null params every text stays null and checked stays false, so the null
                // checks below hide the check box, the neutral button and the bottom button.
                if (params != null) {
                    // read params.title
                    paramsTitle = params.getTitle();
                    // read params.message
                    paramsMessage = params.getMessage();
                    // read params.checkBoxText
                    paramsCheckBoxText = params.getCheckBoxText();
                    // read params.checkBoxChecked
                    paramsCheckBoxChecked = params.isCheckBoxChecked();
                    // read params.leftBtnTitle
                    paramsLeftBtnTitle = params.getLeftBtnTitle();
                    // read params.neutralBtnTitle
                    paramsNeutralBtnTitle = params.getNeutralBtnTitle();
                    // read params.rightBtnTitle
                    paramsRightBtnTitle = params.getRightBtnTitle();
                    // read params.bottomBtnTitle
                    paramsBottomBtnTitle = params.getBottomBtnTitle();
                }


                // read params.checkBoxText == null ? View.GONE : View.VISIBLE
                paramsCheckBoxTextJavaLangObjectNullViewGONEViewVISIBLE = (((paramsCheckBoxText) == (null))) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read params.neutralBtnTitle == null ? View.GONE : View.VISIBLE
                paramsNeutralBtnTitleJavaLangObjectNullViewGONEViewVISIBLE = (((paramsNeutralBtnTitle) == (null))) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read params.bottomBtnTitle == null ? View.GONE : View.VISIBLE
                paramsBottomBtnTitleJavaLangObjectNullViewGONEViewVISIBLE = (((paramsBottomBtnTitle) == (null))) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomButton, paramsBottomBtnTitle);
            // Example: a null bottomBtnTitle gives GONE, while an empty string is non-null and
            // gives VISIBLE with blank text.
            this.bottomButton.setVisibility(paramsBottomBtnTitleJavaLangObjectNullViewGONEViewVISIBLE);
            // The left and right buttons get no visibility call, so they keep the visibility from
            // the layout.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, paramsCheckBoxChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, paramsCheckBoxText);
            this.checkBox.setVisibility(paramsCheckBoxTextJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftButton, paramsLeftBtnTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, paramsTitle);
            // The message is read as a CharSequence rather than a String, so text that is not a
            // plain String is passed through as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, paramsMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.neutralButton, paramsNeutralBtnTitle);
            // The neutral button follows the same null rule as the bottom button and the check
            // box.
            this.neutralButton.setVisibility(paramsNeutralBtnTitleJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightButton, paramsRightBtnTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): params
        flag 1 (0x2L): null
    flag mapping end*/
}

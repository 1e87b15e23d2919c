/*
 * Copies the fields of one IoTCard into five TextViews. setCardInfo stores the card, sets flag 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings calls the five getters only
 * when the card is non-null, then sends the create time to DateBindingAdapter.setConvertDateTime
 * and the four strings to TextViewBindingAdapter.setText. Nothing observes the card, so changes
 * made inside the same IoTCard object show only after setCardInfo or invalidateAll runs again.
 */
package com.ut.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.module_mine.BR;

/**
 * cardInfo's name, MAC, logical card number and version fill their rows; its create time goes
 * through convertDateTime.
 */
public class ActivityIoTCardInfoBindingImpl extends ActivityIoTCardInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id alone: every slot, the root in 0 and the five TextViews in 1 to
        // 5, comes from a binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIoTCardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityIoTCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 5 is the bind time, 2
        // the MAC, 1 the name, 3 the number and 4 the version.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bindTimeText.setTag(null);
        this.macText.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 0x2, which the 0x3 mask in executeBindings treats like a changed
                // card, so every row is rewritten.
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
        if (BR.cardInfo == variableId) {
            setCardInfo((com.ut.database.entity.IoTCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardInfo(@Nullable com.ut.database.entity.IoTCard CardInfo) {
        this.mCardInfo = CardInfo;
        synchronized(this) {
            // Sets the dirty bit under the same lock executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cardInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change arrives here.
        switch (localFieldId) {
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
        com.ut.database.entity.IoTCard cardInfo = mCardInfo;
        java.lang.String cardInfoCardName = null;
        java.lang.String cardInfoBleMac = null;
        java.lang.String cardInfoLogicalCardNo = null;
        java.lang.String cardInfoCardVersion = null;
        // Stays 0 when cardInfo is null, and that 0 still goes to setConvertDateTime.
        long cardInfoCreateTime = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null card every string stays null, so the text rows are set to null
                // rather than keeping the previous card's values.
                if (cardInfo != null) {
                    // read cardInfo.cardName
                    cardInfoCardName = cardInfo.getCardName();
                    // read cardInfo.bleMac
                    cardInfoBleMac = cardInfo.getBleMac();
                    // read cardInfo.logicalCardNo
                    cardInfoLogicalCardNo = cardInfo.getLogicalCardNo();
                    // read cardInfo.cardVersion
                    cardInfoCardVersion = cardInfo.getCardVersion();
                    // read cardInfo.createTime
                    cardInfoCreateTime = cardInfo.getCreateTime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.ut.module_mine.bindingadapter.DateBindingAdapter.setConvertDateTime(this.bindTimeText, cardInfoCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, cardInfoBleMac);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, cardInfoCardName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, cardInfoLogicalCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, cardInfoCardVersion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}

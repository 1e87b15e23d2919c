/*
 * Sets the guide text and the action button's label from the integer cardStatus. setCardStatus
 * stores the value, sets flag 0x1 and asks for a rebind, while invalidateAll sets flag 0x2.
 * executeBindings then resolves both strings from the root view's Context and writes them through
 * TextViewBindingAdapter. Any status other than 1 or 2 gets the bind texts, so 0, negative and
 * unknown values all read as bind.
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
 * cardStatus picks the guide text and the button's word: 0 search (bind), 1 sync, 2 unbind.
 */
public class ActivityIoTCardBindBindingImpl extends ActivityIoTCardBindBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is located by id alone, into slot 3; the tip text and button come from
        // the layout's binding tags as slots 1 and 2.
        sViewsWithIds.put(R.id.card_image_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIoTCardBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityIoTCardBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of the two bound views after mapBindings has located them.
        this.actionButton.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x2 flag; executeBindings tests 0x3, so a full
                // invalidate recomputes both strings even if cardStatus never changed.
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
        if (BR.cardStatus == variableId) {
            // A null variable throws NullPointerException when the Integer is unboxed for
            // setCardStatus.
            setCardStatus((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardStatus(int CardStatus) {
        this.mCardStatus = CardStatus;
        synchronized(this) {
            // Marks cardStatus dirty under the lock that executeBindings also takes, then notifies
            // listeners and schedules the rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cardStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        int cardStatus = mCardStatus;
        java.lang.String tip = null;
        java.lang.String action = null;

        // Example: cardStatus 2 picks card_unbind_guide and card_unbind_title, 1 picks
        // card_sync_guide and card_sync, and 7 falls through to card_bind_guide and card_search.
        if ((dirtyFlags & 0x3L) != 0) {
                // read cardStatus == 1 ? @string/card_sync_guide : cardStatus == 2 ? @string/card_unbind_guide : @string/card_bind_guide
                tip = getRoot().getContext().getString((cardStatus == 1) ? (R.string.card_sync_guide) : ((cardStatus == 2) ? (R.string.card_unbind_guide) : (R.string.card_bind_guide)));
                // read cardStatus == 1 ? @string/card_sync : cardStatus == 2 ? @string/card_unbind_title : @string/card_search
                action = getRoot().getContext().getString((cardStatus == 1) ? (R.string.card_sync) : ((cardStatus == 2) ? (R.string.card_unbind_title) : (R.string.card_search)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, action);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, tip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardStatus
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds one found IoT card row: it shows the card's text and image, and it routes a debounced tap
 * on the inner frame to a click listener. Each setter records a dirty bit (0x1 listener, 0x2 card,
 * 0x4 full refresh) and requests a rebind. executeBindings later takes and clears those bits and
 * updates only the views they cover. The card's isUnbindStatus picks both the text (BLE MAC when
 * true, user mobile when false) and whether the image shows. The listener is never applied to a
 * view; onPositionClick reads it at tap time.
 */
package com.ut.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.database.entity.IoTCardFound;
import com.ut.module_mine.BR;
import com.ut.module_mine.activity.IoTCardSearchActivity;
import com.ut.module_mine.binding.callback.PositionClickListener;

public class ItemCardListBindingImpl extends ItemCardListBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout rootLayout2;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x4, so
     * the first pass binds everything, including the click handler.
     */
    private long mDirtyFlags = -1L;

    public ItemCardListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.cardImage.setTag(null);
        this.rootLayout2 = (android.widget.FrameLayout) bindings[2];
        this.rootLayout2.setTag(null);
        this.cardText.setTag(null);
        setRootTag(root);
        // Created once with this binding as callback and id 1. Its taps arrive in onPositionClick,
        // but the first executeBindings is what attaches it to the frame.
        mCallback11 = new com.ut.module_mine.binding.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x4 alone is enough for a full
                // pass, because it lies inside both top-level masks tested, 0x6 and 0x4.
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
        // Any id other than listener or iotCard returns false, which tells the caller this layout
        // has no such variable. A value of the wrong type fails the cast.
        if (BR.listener == variableId) {
            setListener((IoTCardSearchActivity.NearCardListAdapter.OnCardClickListener) variable);
        }
        else if (BR.iotCard == variableId) {
            setIotCard((IoTCardFound) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIotCard(@Nullable IoTCardFound IotCard) {
        this.mIotCard = IotCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iotCard);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable IoTCardSearchActivity.NearCardListAdapter.OnCardClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so setting the listener changes no view.
            // The new listener simply takes effect on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use. A setter that runs
        // during this pass keeps its bit for the next rebind instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean iotCardIsUnbindStatus = false;
        int androidxDatabindingViewDataBindingSafeUnboxIotCardIsUnbindStatusVis = 0;
        com.ut.database.entity.IoTCardFound iotCard = mIotCard;
        java.lang.String iotCardUserMobile = null;
        java.lang.String iotCardBleMac = null;
        java.lang.String iotCardUserMobileIotCardBleMac = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if(iotCard != null) {
                // read iotCard.isUnbindStatus()
                iotCardIsUnbindStatus = iotCard.isUnbindStatus();
            }
            // Records which branch the status chose: true sets 0x10 and 0x40, false sets 0x8 and
            // 0x20. Only the read guarded by the chosen bit then runs: bleMac under 0x40,
            // userMobile under 0x20.
            if((dirtyFlags & 0x6L) != 0) {
                if(iotCardIsUnbindStatus) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read iotCard.isUnbindStatus() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIotCardIsUnbindStatusVis = ((iotCardIsUnbindStatus) ? (0) : (8));
        }
        // Example: a card whose isUnbindStatus is false sets 0x20, so its user mobile is read here
        // and becomes the text, and the image gets 8 (View.GONE). A null card takes the same false
        // path and shows null text.
        if ((dirtyFlags & 0x20L) != 0) {
                if (iotCard != null) {
                    // read iotCard.userMobile
                    iotCardUserMobile = iotCard.getUserMobile();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                if (iotCard != null) {
                    // read iotCard.bleMac
                    iotCardBleMac = iotCard.getBleMac();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read iotCard.isUnbindStatus() ? iotCard.bleMac : iotCard.userMobile
                iotCardUserMobileIotCardBleMac = ((iotCardIsUnbindStatus) ? (iotCardBleMac) : (iotCardUserMobile));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIotCardIsUnbindStatusVis);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardText, iotCardUserMobileIotCardBleMac);
        }
        // Only a full refresh attaches the debounced click handler, so it is set once per
        // invalidateAll rather than on every card change.
        if ((dirtyFlags & 0x4L) != 0) {
            com.ut.base.databinding.BindingAdapters.setDebouncedOnClick(this.rootLayout2, mCallback11);
        }
    }

    @Override
    public final void onPositionClick(int callbackArg_1, android.view.View callbackArg_2) {
        // Reads the listener and card at tap time, so a tap uses whichever were set last, even
        // before a rebind has run. With no listener the tap is dropped.
        com.ut.module_mine.activity.IoTCardSearchActivity.NearCardListAdapter.OnCardClickListener listener = mListener;
        com.ut.database.entity.IoTCardFound iotCard = mIotCard;
        boolean androidxDatabindingViewDataBindingSafeUnboxListener = false;

        androidxDatabindingViewDataBindingSafeUnboxListener = (listener) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxListener) {
            listener.onCardClick(callbackArg_2, iotCard);
        }
    }
}

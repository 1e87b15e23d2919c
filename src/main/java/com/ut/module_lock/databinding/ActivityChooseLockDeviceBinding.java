/*
 * Base binding for the lock-device chooser. It holds sixteen CardView references supplied through
 * the constructor, plus a bindable viewModel of type ChooseLockDeviceActivity.LockTypeHandler. The
 * card fields are final and assigned once, so the views cannot be replaced after construction. The
 * view model arrives later through setViewModel, which subclasses implement.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.cardview.CardView;
import com.ut.module_lock.activity.ChooseLockDeviceActivity;

public abstract class ActivityChooseLockDeviceBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardAllLock;
    @NonNull
    public final CardView cardApartmentLock;
    @NonNull
    public final CardView cardAutoLock;
    @NonNull
    public final CardView cardBuckleLock;
    @NonNull
    public final CardView cardCabinetLock;
    @Bindable
    protected ChooseLockDeviceActivity.LockTypeHandler viewModel;
    @NonNull
    public final CardView cardChainLock;
    @NonNull
    public final CardView cardGlassLock;
    @NonNull
    public final CardView cardHandleLock;
    @NonNull
    public final CardView cardIndoorLock;
    @NonNull
    public final CardView cardIndustryLock;
    @NonNull
    public final CardView cardMobilePanelLock;
    @NonNull
    public final CardView cardOutdoorLock;
    @NonNull
    public final CardView cardPadLock;
    @NonNull
    public final CardView cardSmartLock;
    @NonNull
    public final CardView cardTypeLock;
    @NonNull
    public final CardView cardUShapedLock;

    /**
     * The cards must be passed in this exact order, since each argument goes straight into the
     * field of the same name without a null check. _localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected ActivityChooseLockDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              CardView cardAllLock, CardView cardApartmentLock,
                                              CardView cardAutoLock, CardView cardBuckleLock, CardView cardCabinetLock, CardView cardChainLock,
                                              CardView cardGlassLock,
                                              CardView cardHandleLock, CardView cardIndoorLock, CardView cardIndustryLock, CardView cardMobilePanelLock,
                                              CardView cardOutdoorLock, CardView cardPadLock, CardView cardSmartLock, CardView cardTypeLock,
                                              CardView cardUShapedLock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAllLock = cardAllLock;
        this.cardApartmentLock = cardApartmentLock;
        this.cardAutoLock = cardAutoLock;
        this.cardBuckleLock = cardBuckleLock;
        this.cardCabinetLock = cardCabinetLock;
        this.cardChainLock = cardChainLock;
        this.cardGlassLock = cardGlassLock;
        this.cardHandleLock = cardHandleLock;
        this.cardIndoorLock = cardIndoorLock;
        this.cardIndustryLock = cardIndustryLock;
        this.cardMobilePanelLock = cardMobilePanelLock;
        this.cardOutdoorLock = cardOutdoorLock;
        this.cardPadLock = cardPadLock;
        this.cardSmartLock = cardSmartLock;
        this.cardTypeLock = cardTypeLock;
        this.cardUShapedLock = cardUShapedLock;
    }

    /**
     * Abstract: a subclass decides how the handler is stored and when a rebind follows, while this
     * class only keeps the field.
     */
    public abstract void setViewModel(@Nullable ChooseLockDeviceActivity.LockTypeHandler viewModel);

}

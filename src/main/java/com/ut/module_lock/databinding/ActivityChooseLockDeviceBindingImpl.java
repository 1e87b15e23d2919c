/*
 * Connects a lock-type selection screen's sixteen cards to a
 * ChooseLockDeviceActivity.LockTypeHandler. Setting the handler marks the binding dirty and
 * schedules a rebind. executeBindings then points one reusable click listener per card at that
 * handler and installs it through BindingAdapters.setDebouncedOnClick. The shared state is the
 * dirty-flag long: bit 0x1 records a new handler, bit 0x2 a full invalidation, and both are read
 * and cleared under the instance lock. Each nested listener class forwards a click to a single
 * handler method, so tapping a card ends in the matching on…LockClick call.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ut.base.databinding.BindingAdapters;
import com.ut.module_lock.BR;
import com.ut.module_lock.activity.ChooseLockDeviceActivity;

/**
 * Binds a root LinearLayout (slot 0) and sixteen CardViews (slots 1 to 16) that the abstract
 * superclass exposes as card… fields.
 */
public class ActivityChooseLockDeviceBindingImpl extends ActivityChooseLockDeviceBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null because no view is looked up by resource id; all seventeen views are found through
     * their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private AllLockClickListener mAllLockClickListener;
    /**
     * These listener fields start null and are created lazily on the first bind that has a
     * non-null handler. Later binds only retarget them with setValue, so each card keeps receiving
     * the same listener object across rebinds.
     */
    private ApartmentLockClickListener mApartmentLockClickListener;
    private AutoLockClickListener mAutoLockClickListener;
    private BuckleLockClickListener mBuckleLockClickListener;
    private CabinetLockClickListener mCabinetLockClickListener;
    private ChainLockClickListener mChainLockClickListener;
    private GlassLockClickListener mGlassLockClickListener;
    private HandleLockClickListener mHandleLockClickListener;
    private IndoorLockClickListener mIndoorLockClickListener;
    private IndustryLockClickListener mIndustryLockClickListener;
    private MobilePanelLockClickListener mMobilePanelLockClickListener;
    private OutdoorLockClickListener mOutdoorLockClickListener;
    private PadLockClickListener mPadLockClickListener;
    private SmartLockClickListener mSmartLockClickListener;
    private TypeLockClickListener mTypeLockClickListener;
    private UShapedLockClickListener mUShapedLockClickListener;

    /**
     * The 17 passed to mapBindings is the size of the view array: index 0 is the root and indices
     * 1 to 16 are the cards.
     */
    public ActivityChooseLockDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the superclass constructor's parameter order, so each
     * bindings index lands in the right card field. For example, index 1 becomes cardAllLock and
     * index 16 becomes cardMobilePanelLock, which is why the indices look shuffled.
     */
    private ActivityChooseLockDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ut.commoncomponent.cardview.CardView) bindings[1]
            , (com.ut.commoncomponent.cardview.CardView) bindings[13]
            , (com.ut.commoncomponent.cardview.CardView) bindings[9]
            , (com.ut.commoncomponent.cardview.CardView) bindings[14]
            , (com.ut.commoncomponent.cardview.CardView) bindings[8]
            , (com.ut.commoncomponent.cardview.CardView) bindings[15]
            , (com.ut.commoncomponent.cardview.CardView) bindings[7]
            , (com.ut.commoncomponent.cardview.CardView) bindings[4]
            , (com.ut.commoncomponent.cardview.CardView) bindings[10]
            , (com.ut.commoncomponent.cardview.CardView) bindings[3]
            , (com.ut.commoncomponent.cardview.CardView) bindings[16]
            , (com.ut.commoncomponent.cardview.CardView) bindings[5]
            , (com.ut.commoncomponent.cardview.CardView) bindings[2]
            , (com.ut.commoncomponent.cardview.CardView) bindings[6]
            , (com.ut.commoncomponent.cardview.CardView) bindings[11]
            , (com.ut.commoncomponent.cardview.CardView) bindings[12]
            );
        // Once a card is captured in its field, the tag used to locate it is cleared so the view's
        // tag slot is free again.
        this.cardAllLock.setTag(null);
        this.cardApartmentLock.setTag(null);
        this.cardAutoLock.setTag(null);
        this.cardBuckleLock.setTag(null);
        this.cardCabinetLock.setTag(null);
        this.cardChainLock.setTag(null);
        this.cardGlassLock.setTag(null);
        this.cardHandleLock.setTag(null);
        this.cardIndoorLock.setTag(null);
        this.cardIndustryLock.setTag(null);
        this.cardMobilePanelLock.setTag(null);
        this.cardOutdoorLock.setTag(null);
        this.cardPadLock.setTag(null);
        this.cardSmartLock.setTag(null);
        this.cardTypeLock.setTag(null);
        this.cardUShapedLock.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaching the binding to the root view lets it be looked up later from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass installs the listeners, even if no handler is
        // ever set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x2 is the "bind everything" bit, and any pending 0x1 is subsumed
     * because executeBindings tests the combined mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No included bindings exist, so only this binding's own flags decide the answer; any set bit
     * means a pass is still due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and leaves state untouched. A
     * value of the wrong type fails in the cast with ClassCastException before any field changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ut.module_lock.activity.ChooseLockDeviceActivity.LockTypeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null handler is allowed; the next pass then installs null listeners on every card. The
     * flag is set under the lock before notifying and requesting the rebind, so the scheduled pass
     * sees the change.
     */
    @Override
    public void setViewModel(@Nullable com.ut.module_lock.activity.ChooseLockDeviceActivity.LockTypeHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked (local field count 0), so a field change never triggers a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A handler set while this pass runs
        // therefore raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every listener local defaults to null. With a null handler they stay null, and the
        // second block clears the cards' click listeners.
        ChooseLockDeviceActivity.LockTypeHandler viewModel = this.viewModel;
        PadLockClickListener padLockClickListener = null;
        CabinetLockClickListener cabinetLockClickListener = null;
        SmartLockClickListener smartLockClickListener = null;
        MobilePanelLockClickListener mobilePanelLockClickListener = null;
        AutoLockClickListener autoLockClickListener = null;
        TypeLockClickListener typeLockClickListener = null;
        UShapedLockClickListener uShapedLockClickListener = null;
        HandleLockClickListener handleLockClickListener = null;
        AllLockClickListener allLockClickListener = null;
        IndoorLockClickListener indoorLockClickListener = null;
        IndustryLockClickListener industryLockClickListener = null;
        OutdoorLockClickListener outdoorLockClickListener = null;
        BuckleLockClickListener buckleLockClickListener = null;
        ChainLockClickListener chainLockClickListener = null;
        GlassLockClickListener glassLockClickListener = null;
        ApartmentLockClickListener apartmentLockClickListener = null;

        // 0x3 combines bit 0x1 (new handler) and bit 0x2 (invalidateAll), so either cause rebuilds
        // the listener set.
        if ((dirtyFlags & 0x3L) != 0) {
                // listener instances are created once and reused on every rebind
                if (viewModel != null) {
                    // Pattern for every card: the first pass creates the listener and stores it in
                    // its field, and later passes reuse it. setValue then stores the handler and,
                    // because viewModel is non-null here, returns the listener itself.
                    padLockClickListener = (((mPadLockClickListener == null) ? (mPadLockClickListener = new PadLockClickListener()) : mPadLockClickListener).setValue(viewModel));
                    cabinetLockClickListener = (((mCabinetLockClickListener == null) ? (mCabinetLockClickListener = new CabinetLockClickListener()) : mCabinetLockClickListener).setValue(viewModel));
                    smartLockClickListener = (((mSmartLockClickListener == null) ? (mSmartLockClickListener = new SmartLockClickListener()) : mSmartLockClickListener).setValue(viewModel));
                    mobilePanelLockClickListener = (((mMobilePanelLockClickListener == null) ? (mMobilePanelLockClickListener = new MobilePanelLockClickListener()) : mMobilePanelLockClickListener).setValue(viewModel));
                    autoLockClickListener = (((mAutoLockClickListener == null) ? (mAutoLockClickListener = new AutoLockClickListener()) : mAutoLockClickListener).setValue(viewModel));
                    typeLockClickListener = (((mTypeLockClickListener == null) ? (mTypeLockClickListener = new TypeLockClickListener()) : mTypeLockClickListener).setValue(viewModel));
                    uShapedLockClickListener = (((mUShapedLockClickListener == null) ? (mUShapedLockClickListener = new UShapedLockClickListener()) : mUShapedLockClickListener).setValue(viewModel));
                    handleLockClickListener = (((mHandleLockClickListener == null) ? (mHandleLockClickListener = new HandleLockClickListener()) : mHandleLockClickListener).setValue(viewModel));
                    allLockClickListener = (((mAllLockClickListener == null) ? (mAllLockClickListener = new AllLockClickListener()) : mAllLockClickListener).setValue(viewModel));
                    indoorLockClickListener = (((mIndoorLockClickListener == null) ? (mIndoorLockClickListener = new IndoorLockClickListener()) : mIndoorLockClickListener).setValue(viewModel));
                    industryLockClickListener = (((mIndustryLockClickListener == null) ? (mIndustryLockClickListener = new IndustryLockClickListener()) : mIndustryLockClickListener).setValue(viewModel));
                    outdoorLockClickListener = (((mOutdoorLockClickListener == null) ? (mOutdoorLockClickListener = new OutdoorLockClickListener()) : mOutdoorLockClickListener).setValue(viewModel));
                    buckleLockClickListener = (((mBuckleLockClickListener == null) ? (mBuckleLockClickListener = new BuckleLockClickListener()) : mBuckleLockClickListener).setValue(viewModel));
                    chainLockClickListener = (((mChainLockClickListener == null) ? (mChainLockClickListener = new ChainLockClickListener()) : mChainLockClickListener).setValue(viewModel));
                    glassLockClickListener = (((mGlassLockClickListener == null) ? (mGlassLockClickListener = new GlassLockClickListener()) : mGlassLockClickListener).setValue(viewModel));
                    apartmentLockClickListener = (((mApartmentLockClickListener == null) ? (mApartmentLockClickListener = new ApartmentLockClickListener()) : mApartmentLockClickListener).setValue(viewModel));
                }
        }
        // Runs under the same mask, so the cards are updated even when the handler is null and the
        // locals above stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each card is paired with the listener of the same name. Mismatching a pair here
            // would route a tap on one card to another lock type's handler method.
            BindingAdapters.setDebouncedOnClick(this.cardAllLock, allLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardApartmentLock, apartmentLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardAutoLock, autoLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardBuckleLock, buckleLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardCabinetLock, cabinetLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardChainLock, chainLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardGlassLock, glassLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardHandleLock, handleLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardIndoorLock, indoorLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardIndustryLock, industryLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardMobilePanelLock, mobilePanelLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardOutdoorLock, outdoorLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardPadLock, padLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardSmartLock, smartLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardTypeLock, typeLockClickListener);
            BindingAdapters.setDebouncedOnClick(this.cardUShapedLock, uShapedLockClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PadLockClickListener implements android.view.View.OnClickListener{
        /**
         * Handler the click is forwarded to. setValue replaces it on each bind.
         */
        private ChooseLockDeviceActivity.LockTypeHandler value;
        /**
         * Returning null for a null handler means the caller installs no listener at all, so
         * onClick never runs with an empty value.
         */
        public PadLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view unchanged to the handler's pad-lock method.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onPadLockClick(view);
        }
    }
    /**
     * Installed on cardApartmentLock; a click ends in onApartmentLockClick on the current handler.
     */
    public static class ApartmentLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public ApartmentLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onApartmentLockClick(view);
        }
    }
    /**
     * Installed on cardGlassLock; a click ends in onGlassLockClick.
     */
    public static class GlassLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public GlassLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onGlassLockClick(view);
        }
    }
    /**
     * Installed on cardIndoorLock; a click ends in onIndoorLockClick.
     */
    public static class IndoorLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public IndoorLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onIndoorLockClick(view);
        }
    }
    /**
     * Installed on cardOutdoorLock; a click ends in onOutdoorLockClick.
     */
    public static class OutdoorLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public OutdoorLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onOutdoorLockClick(view);
        }
    }
    /**
     * Installed on cardChainLock; a click ends in onChainLockClick.
     */
    public static class ChainLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public ChainLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onChainLockClick(view);
        }
    }
    /**
     * Installed on cardBuckleLock; a click ends in onBuckleLockClick.
     */
    public static class BuckleLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public BuckleLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBuckleLockClick(view);
        }
    }
    /**
     * Installed on cardIndustryLock; a click ends in onIndustryLockClick.
     */
    public static class IndustryLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public IndustryLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onIndustryLockClick(view);
        }
    }
    /**
     * Installed on cardCabinetLock; a click ends in onCabinetLockClick.
     */
    public static class CabinetLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public CabinetLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCabinetLockClick(view);
        }
    }
    /**
     * Installed on cardTypeLock; a click ends in onTypeLockClick.
     */
    public static class TypeLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public TypeLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTypeLockClick(view);
        }
    }
    /**
     * Installed on cardMobilePanelLock; a click ends in onMobilePanelLockClick.
     */
    public static class MobilePanelLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public MobilePanelLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMobilePanelLockClick(view);
        }
    }
    /**
     * Installed on cardSmartLock; a click ends in onSmartLockClick.
     */
    public static class SmartLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public SmartLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSmartLockClick(view);
        }
    }
    /**
     * Installed on cardAutoLock; a click ends in onAutoLockClick.
     */
    public static class AutoLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public AutoLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAutoLockClick(view);
        }
    }
    /**
     * Installed on cardAllLock; a click ends in onAllLockClick.
     */
    public static class AllLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public AllLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAllLockClick(view);
        }
    }
    /**
     * Installed on cardUShapedLock; a click ends in onUShapedLockClick.
     */
    public static class UShapedLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public UShapedLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onUShapedLockClick(view);
        }
    }
    /**
     * Installed on cardHandleLock; a click ends in onHandleLockClick.
     */
    public static class HandleLockClickListener implements android.view.View.OnClickListener{
        private ChooseLockDeviceActivity.LockTypeHandler value;
        public HandleLockClickListener setValue(ChooseLockDeviceActivity.LockTypeHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onHandleLockClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

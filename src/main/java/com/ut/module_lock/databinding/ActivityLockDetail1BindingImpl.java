/*
 * Turns a LockKey into the lock detail screen's name, type, role, key type, battery and
 * invalid-panel state. setLockKey or invalidateAll sets a dirty bit under the instance lock and
 * requests a rebind. executeBindings then takes and clears the bits, copies the needed values from
 * the key into locals, and hands them to text setters and LockBindingAdapters. When no key is set,
 * the locals keep their defaults of null and 0, and the views are still written with those
 * defaults.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.LockKey;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;
import com.ut.module_lock.binding.LockBindingAdapters;

/**
 * Binds the lock detail screen to its LockKey. Slots 1 to 6 are the bound views (name, type
 * label, role label, key type, battery, invalid panel); 7 to 14 the views taken by their ids.
 * Dirty bit 0x1 marks the lockKey, 0x2 a full rebind.
 */
public class ActivityLockDetail1BindingImpl extends ActivityLockDetail1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 14 are views with nothing bound; the private constructor casts them to the
        // button, ripple view, layouts and page menu the base class expects.
        sViewsWithIds.put(R.id.btn_return, 7);
        sViewsWithIds.put(R.id.layout_open_lock, 8);
        sViewsWithIds.put(R.id.btn_open_lock, 9);
        sViewsWithIds.put(R.id.iv_lock_icon, 10);
        sViewsWithIds.put(R.id.layout_opening, 11);
        sViewsWithIds.put(R.id.btn_apply_key_again, 12);
        sViewsWithIds.put(R.id.page_menu, 13);
        sViewsWithIds.put(R.id.layout_optional, 14);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLockDetail1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityLockDetail1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[12]
                , (com.ut.module_lock.view.ripplecircle.RippleCircleAni) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[14]
                , (com.ut.commoncomponent.pagemenu.PageMenuLayout) bindings[13]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to locate the six bound views and the
        // root.
        this.layoutInvalid.setTag(null);
        this.tvElectric.setTag(null);
        this.tvKeyType.setTag(null);
        this.tvLockName.setTag(null);
        this.tvLockType.setTag(null);
        this.tvUserType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; the rebind tests 0x3, which
            // covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.lockKey is handled; any other id returns false, so the caller knows it was
        // ignored.
        boolean variableSet = true;
        if (BR.lockKey == variableId) {
            setLockKey((LockKey) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLockKey(@Nullable LockKey lockKey) {
        this.mLockKey = lockKey;
        synchronized (this) {
            // Sets the key bit before asking for the rebind, so the pass cannot miss it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lockKey);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing together under the lock means a change during the pass sets a
            // fresh bit for the next pass rather than being lost.
            mDirtyFlags = 0L;
        }
        LockKey lockKey = mLockKey;
        String name = null;
        String keyTypeStr = null;
        int type = 0;
        int appType = 0;
        int userType = 0;
        int electric = 0;
        int keyStatus = 0;
        int innerListSize = 0;
        // Example: after setLockKey the flags are 0x1, and 0x1 & 0x3 is 1, so the values are read.
        // A null key leaves name and keyTypeStr null and the numbers 0.
        if ((dirtyFlags & 0x3L) != 0 && lockKey != null) {
            name = lockKey.getName();
            keyTypeStr = lockKey.getKeyTypeStr();
            type = lockKey.getType();
            appType = lockKey.getAppType();
            userType = lockKey.getUserType();
            electric = lockKey.getElectric();
            keyStatus = lockKey.getKeyStatus();
            // A null inner list counts as size 0, so setViewInvalid always gets a number.
            innerListSize = lockKey.getInnerList() == null ? 0 : lockKey.getInnerList().size();
        }
        // Outside the null check, so a cleared key still rewrites every view, with null text and
        // zero values.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvLockName, name);
            LockBindingAdapters.setLockType(this.tvLockType, type, appType);
            LockBindingAdapters.setBgSrc(this.tvUserType, userType);
            TextViewBindingAdapter.setText(this.tvKeyType, keyTypeStr);
            LockBindingAdapters.setElectricityDrawable(this.tvElectric, electric, true);
            LockBindingAdapters.setViewInvalid(this.layoutInvalid, keyStatus, type, innerListSize);
        }
    }
}

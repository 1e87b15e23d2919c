/*
 * Binds an int key type to four radio buttons. setKeyType stores the value and sets dirty bit 0,
 * and executeBindings then checks at most one button and unchecks the rest. mapBindings fills a
 * sixteen-slot array, with ids from the table landing at 6 to 15. mDirtyFlags is shared between
 * the setters and executeBindings, and it is only read or written under the object's lock.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

public class ActivityApplyKeyBindingImpl extends ActivityApplyKeyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_key_name, 6);
        sViewsWithIds.put(R.id.fly_cylinder_name, 7);
        sViewsWithIds.put(R.id.tv_clinder_name_tip, 8);
        sViewsWithIds.put(R.id.tv_clinder_name, 9);
        sViewsWithIds.put(R.id.iv_right_arrow, 10);
        sViewsWithIds.put(R.id.view_line1, 11);
        sViewsWithIds.put(R.id.et_apply_name, 12);
        sViewsWithIds.put(R.id.edt_ask_for, 13);
        sViewsWithIds.put(R.id.rbtn_group, 14);
        sViewsWithIds.put(R.id.btn_apply_key, 15);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityApplyKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 covers index 15, the highest slot cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityApplyKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (ForbidEmojiEditText) bindings[13]
            , (ForbidEmojiEditText) bindings[12]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[10]
            , (RadioButton) bindings[2]
            , (RadioGroup) bindings[14]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (View) bindings[11]
            );
        // The root scroll view and its inner layout are kept only so their tags can be cleared;
        // nothing is bound to them.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rbtnPermanent.setTag(null);
        this.rbtnPre.setTag(null);
        this.rbtnTimes.setTag(null);
        this.rbtnTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough, because executeBindings tests only the mask 0x3.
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
        // The cast to Integer is unboxed, so null throws NullPointerException and a non-Integer
        // throws ClassCastException. Other ids return false.
        if (BR.keyType == variableId) {
            setKeyType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyType(int KeyType) {
        // Any int is accepted, and values outside 1 to 4 leave all four buttons unchecked on the
        // next pass.
        this.mKeyType = KeyType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.keyType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setKeyType during this pass schedules another rebind
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int keyType = mKeyType;
        boolean keyTypeEqual4 = false;
        boolean keyTypeEqual2 = false;
        boolean keyTypeEqual3 = false;
        boolean aPermanent1 = false;

        // Worked case: keyType 3 makes only the third comparison true, so rbtnTime is checked and
        // rbtnTimes, tied to 4, is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                // read keyType == 4
                keyTypeEqual4 = (keyType) == (4);
                // read keyType == 2
                keyTypeEqual2 = (keyType) == (2);
                // read keyType == 3
                keyTypeEqual3 = (keyType) == (3);
                // read keyType == 1
                aPermanent1 = (keyType) == (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each button receives an explicit true or false, so changing the type also unchecks
            // the previously chosen button.
            CompoundButtonBindingAdapter.setChecked(this.rbtnPermanent, aPermanent1);
            CompoundButtonBindingAdapter.setChecked(this.rbtnPre, keyTypeEqual2);
            CompoundButtonBindingAdapter.setChecked(this.rbtnTimes, keyTypeEqual4);
            CompoundButtonBindingAdapter.setChecked(this.rbtnTime, keyTypeEqual3);
        }
    }
    // dirty flag: bit 0 is set by setKeyType, bit 1 by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

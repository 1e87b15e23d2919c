/*
 * Finds the key detail views once through mapBindings, then copies text from the bound Key onto
 * six of them whenever it changes. setKeyItem and invalidateAll each set a bit in mDirtyFlags
 * under the instance lock and ask for a rebind. executeBindings later takes and clears the bits in
 * one step and, if either bit was set and a key is present, writes the six texts.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.database.entity.Key;
import com.ut.module_lock.BR;
import com.ut.module_lock.R;

/**
 * Binds keyItem's name, receiver, rule, permission, status and sender (slots 1-6); the other
 * views are taken by id.
 */
public class ActivityKeyInfoBindingImpl extends ActivityKeyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 13 are views found by id with nothing bound to them; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_valid_time, 7);
        sViewsWithIds.put(R.id.rl_rule, 8);
        sViewsWithIds.put(R.id.sw_card_enable, 9);
        sViewsWithIds.put(R.id.tv_records, 10);
        sViewsWithIds.put(R.id.btn_freeze, 11);
        sViewsWithIds.put(R.id.btn_authorize, 12);
        sViewsWithIds.put(R.id.btn_delete_key, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityKeyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root at 0 plus slots 1 to 13, matching the casts in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityKeyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (View) bindings[8], (Switch) bindings[9], (TextView) bindings[10], (Button) bindings[11],
                (Button) bindings[12], (Button) bindings[13]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.tvKeyName.setTag(null);
        this.tvReceiver.setTag(null);
        this.tvRuleType.setTag(null);
        this.tvUserType.setTag(null);
        this.tvStatus.setTag(null);
        this.tvSender.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so a first pass runs; with no key set yet, that pass writes
        // nothing.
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
        // Lets generic callers set the Key by its BR id; any other id returns false, telling the
        // caller it was not handled.
        if (BR.keyItem == variableId) {
            setKeyItem((Key) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setKeyItem(@Nullable Key keyItem) {
        this.mKeyItem = keyItem;
        synchronized (this) {
            // The key bit is set before the rebind is requested, so the pass cannot miss it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.keyItem);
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
            mDirtyFlags = 0;
        }
        Key keyItem = mKeyItem;
        // Example: after setKeyItem the flags are 0x1, and 0x1 & 0x3 is 1, so the texts are
        // written. A null key skips all six writes, and the views keep their previous text.
        if ((dirtyFlags & 0x3L) != 0 && keyItem != null) {
            TextViewBindingAdapter.setText(this.tvKeyName, keyItem.getKeyName());
            TextViewBindingAdapter.setText(this.tvReceiver, keyItem.getMobile());
            TextViewBindingAdapter.setText(this.tvRuleType, keyItem.getRuleTypeString());
            TextViewBindingAdapter.setText(this.tvUserType, keyItem.getAuthorizedTypeString());
            TextViewBindingAdapter.setText(this.tvStatus, keyItem.getStatusString());
            TextViewBindingAdapter.setText(this.tvSender, keyItem.getSendUser());
        }
    }

    // dirty flag: bit 0 keyItem, bit 1 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}

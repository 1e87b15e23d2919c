/*
 * Binds the add-guide layout. It looks up its eight id-bearing views plus the root LinearLayout
 * through a static id table, then passes them to ActivityAddGuideBinding. Its only variable,
 * guidePosition, can be set through setVariable or setGuidePosition, which mark a dirty bit and
 * request a rebind. No view reads that variable, so executeBindings only clears the dirty flags.
 * mDirtyFlags is guarded by synchronizing on this.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.TextViewDrawable;
import com.ut.module_lock.R;

/**
 * Binding of the add-guide screen: the guide's views by id; guidePosition is kept, no view
 * expression reads it.
 */
public class ActivityAddGuideBindingImpl extends ActivityAddGuideBinding {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the views
        // fill slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add_lock_blue, 1);
        sViewsWithIds.put(R.id.iv_add_lock_blue, 2);
        sViewsWithIds.put(R.id.v_line, 3);
        sViewsWithIds.put(R.id.top_tv, 4);
        sViewsWithIds.put(R.id.first_text_drawable, 5);
        sViewsWithIds.put(R.id.third_text_drawable, 6);
        sViewsWithIds.put(R.id.fourth_text_drawable, 7);
        sViewsWithIds.put(R.id.second_text_drawable, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, for the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts use the same slot numbers as the id table, so a slot change on either side has
        // to be made on both.
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2], (View) bindings[3],
                (TextViewDrawable) bindings[4], (TextViewDrawable) bindings[5], (TextViewDrawable) bindings[6],
                (TextViewDrawable) bindings[7], (TextViewDrawable) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag record this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone stands for invalidateAll.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only guidePosition is known here; any other id returns false so the caller can tell it
        // was not set.
        if (com.ut.module_lock.BR.guidePosition == variableId) {
            setGuidePosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuidePosition(int GuidePosition) {
        this.guidePosition = GuidePosition;
        synchronized(this) {
            // Bit 0 marks guidePosition as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ut.module_lock.BR.guidePosition);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, binding only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 0 guidePosition, bit 1 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

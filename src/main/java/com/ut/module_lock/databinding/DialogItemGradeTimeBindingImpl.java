/*
 * Binds one grade-time row to a GradeAuthActivity.TimeOption. setGradeTime stores the option,
 * raises dirty bit 0x1 and queues a rebind. executeBindings then copies the option's label into
 * the label view and shows the icon only when the option is selected. Dirty bits are read and
 * cleared under the object lock and applied to the views outside it, so a setter that runs
 * mid-pass leaves its bit for the next pass.
 */
package com.ut.module_lock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ut.module_lock.BR;

public class DialogItemGradeTimeBindingImpl extends DialogItemGradeTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is used: the root, label and icon are located through their binding tags and
        // fill slots 0, 1 and 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogItemGradeTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogItemGradeTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and is kept apart from the gradeTime bit 0x1;
                // both fall inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.gradeTime == variableId) {
            setGradeTime((com.ut.module_lock.activity.GradeAuthActivity.TimeOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGradeTime(@Nullable com.ut.module_lock.activity.GradeAuthActivity.TimeOption GradeTime) {
        this.mGradeTime = GradeTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gradeTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appMultipleInt1GradeAuthActivityTimeOptionGetLabel = null;
        int boolean1InVisibleGoneGone = 0;
        com.ut.module_lock.activity.GradeAuthActivity.TimeOption gradeTime = mGradeTime;
        boolean gradeTimeIsSelected = false;

        // Example: after setGradeTime alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // row is refreshed; after invalidateAll the flags are 0x2, which passes the same mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null option the label string stays null and the selection stays false, so
                // the label text is cleared and the icon is hidden.
                if (gradeTime != null) {
                    // read GradeTime.label
                    appMultipleInt1GradeAuthActivityTimeOptionGetLabel = gradeTime.getLabel();
                    // read GradeTime.isSelected()
                    gradeTimeIsSelected = gradeTime.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(gradeTimeIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read GradeTime.isSelected() ? true : false
                boolean1InVisibleGoneGone = ((gradeTimeIsSelected) ? (true) : (false)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.icon.setVisibility(boolean1InVisibleGoneGone);
            TextViewBindingAdapter.setText(this.label, appMultipleInt1GradeAuthActivityTimeOptionGetLabel);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

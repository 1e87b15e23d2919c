/*
 * Locates the message fragment's views once and hands the tab bar and view pager to
 * FragmentMsgBinding. Three slots are mapped: the root at 0, and the views found by id at 1 and 2.
 * No variables are bound, so a pass only resets dirtyFlags, which invalidateAll raises to 0x1
 * under the lock.
 */
package com.ut.module_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ut.module_msg.R;

public class FragmentMsgBindingImpl extends FragmentMsgBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must be the TabLayout and slot 2 the ViewPager, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.tabs_bar, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Starts at -1, so hasPendingBindings is true until the first pass clears it.
	 */
	private long dirtyFlags = -1L;

	public FragmentMsgBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Three slots cover indices 0 to 2, the highest index the constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

	@Override
	protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

	@Override
	public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

	@Override
	public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
	}

	private FragmentMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only sets the flags to 0.
        invalidateAll();
    }
}

/*
 * Locates the message screen's views once and hands three of them to ActivityMsgBinding. The
 * layout has no variables, so a binding pass only clears dirtyFlags. The public constructor maps
 * four slots, with the root at 0 and the views found by id at 1 to 3. The private constructor then
 * casts the slots and requests a first pass through invalidateAll.
 */
package com.ut.module_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ut.module_msg.R;

public class ActivityMsgBindingImpl extends ActivityMsgBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slots must line up with the casts in the private constructor: 1 is the back
        // button, 2 the tab bar and 3 the view pager. A mismatch fails with ClassCastException.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tabs_bar, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Starts at -1 so hasPendingBindings is true until a pass runs. invalidateAll sets it to 0x1
	 * and executeBindings resets it to 0.
	 */
	private long dirtyFlags = -1L;

	public ActivityMsgBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

	@Override
	protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags under the lock is the whole pass.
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

	private ActivityMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TabLayout) bindings[2]
            , (ViewPager) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

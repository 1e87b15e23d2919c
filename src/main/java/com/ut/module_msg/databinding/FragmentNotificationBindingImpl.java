/*
 * Locates the notification fragment's views once and hands them to FragmentNotificationBinding.
 * Four slots are mapped: the root at 0, the empty-state view at 1, the refresh layout at 2 and the
 * list at 3. No variables are bound, so executeBindings only resets dirtyFlags, which
 * invalidateAll raises to 0x1 under the lock.
 */
package com.ut.module_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;
import com.ut.module_msg.R;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 1 for the empty-state
        // view, 2 for the SwipeRefreshLayout and 3 for the LoadMoreListView. A mismatch fails with
        // ClassCastException.
        sViewsWithIds.put(R.id.no_data, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.notification_list, 3);
    }

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Starts at -1, so hasPendingBindings is true until the first pass clears it.
	 */
	private long dirtyFlags = -1L;

	public FragmentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

	private FragmentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LoadMoreListView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only sets the flags to 0.
        invalidateAll();
    }
}

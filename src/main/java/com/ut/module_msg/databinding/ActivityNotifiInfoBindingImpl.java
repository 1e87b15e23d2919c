/*
 * Builds the notification-info screen's binding from six slots: the root at 0, a tag-only view at
 * 1, and four views found by id at 2 to 5. No variables are bound, so executeBindings only clears
 * dirtyFlags under the lock, and hasPendingBindings reports whether a pass is still due.
 */
package com.ut.module_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;
import com.ut.module_msg.R;

public class ActivityNotifiInfoBindingImpl extends ActivityNotifiInfoBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor, for example 5 for the
        // LoadMoreListView and 4 for the SwipeRefreshLayout. A mismatch fails with
        // ClassCastException.
        sViewsWithIds.put(R.id.top, 2);
        sViewsWithIds.put(R.id.no_data_layout, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.lv_info_list, 5);
    }

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Starts at -1 so a pass counts as pending before the constructor's invalidateAll sets it to
	 * 0x1.
	 */
	private long dirtyFlags = -1L;

	public ActivityNotifiInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // Six slots cover indices 0 to 5, the highest index the constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

	private ActivityNotifiInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LoadMoreListView) bindings[5]
            , (View) bindings[2]
            , (SwipeRefreshLayout) bindings[4]
            , (FrameLayout) bindings[3]
            , (View) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // noDataLayout's tag is cleared as well as the root's, before setRootTag stores this
        // binding on the root view.
        this.noDataLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which here only resets the flags to 0.
        invalidateAll();
    }
}

/*
 * Holds the apply-list fragment's LoadMoreListView, its empty-state view and a RefreshLayout as
 * public final fields. The constructor sets them once and passes the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.ut.module_msg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ut.commoncomponent.LoadMoreListView;
import com.ut.commoncomponent.RefreshLayout;

public abstract class FragmentApplyBinding extends ViewDataBinding {

	@NonNull
	public final LoadMoreListView applyList;

	@NonNull
	public final View noDataView;

	@NonNull
	public final RefreshLayout swipeRefreshLayout;

	protected FragmentApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LoadMoreListView applyList, View noDataView,
                                   RefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyList = applyList;
        this.noDataView = noDataView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}

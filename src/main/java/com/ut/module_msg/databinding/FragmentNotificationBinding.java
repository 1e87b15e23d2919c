/*
 * Holds the notification fragment's empty-state view, LoadMoreListView and SwipeRefreshLayout as
 * public final fields. The constructor stores the three views it is given and passes the binding
 * component, root and local field count to ViewDataBinding.
 */
package com.ut.module_msg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;

public abstract class FragmentNotificationBinding extends ViewDataBinding {

	@NonNull
	public final View noDataView;

	@NonNull
	public final LoadMoreListView notificationList;

	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;

	protected FragmentNotificationBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount, View noDataView,
                                          LoadMoreListView notificationList,
                                          SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataView = noDataView;
        this.notificationList = notificationList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}

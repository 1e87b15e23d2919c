/*
 * Publishes the notification-info screen's list, top view, refresh layout and empty-state frame as
 * public final fields. The constructor stores four of the five views it is given and passes the
 * binding component, root and local field count on to ViewDataBinding.
 */
package com.ut.module_msg.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;

public abstract class ActivityNotifiInfoBinding extends ViewDataBinding {

	@NonNull
	public final LoadMoreListView lvInfoList;

	@NonNull
	public final View topView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	@NonNull
	public final FrameLayout noDataLayout;

	protected ActivityNotifiInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LoadMoreListView lvInfoList, View topView,
                                        SwipeRefreshLayout refreshLayout, FrameLayout noDataLayout,
                                        View viewCacheNotifyInfoTop) {
        // The last argument, the tag-only view of slot 1, is not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.lvInfoList = lvInfoList;
        this.topView = topView;
        this.refreshLayout = refreshLayout;
        this.noDataLayout = noDataLayout;
    }
}

package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;

/**
 * The key list of a lock: the paged list in a pull-to-refresh layout, and the view shown when the
 * lock has no keys.
 */
public abstract class ActivityKeysManagerBinding extends ViewDataBinding {
    /**
     * Nothing in the binding shows or hides this view or sets the list's content. The screen
     * decides both.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final LoadMoreListView keyList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected ActivityKeysManagerBinding(Object bindingComponent, View root, int localFieldCount, View emptyView,
                                         LoadMoreListView keyList, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.keyList = keyList;
        this.refreshLayout = refreshLayout;
    }
}

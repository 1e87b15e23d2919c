/*
 * Base binding for the service help screen. It stores the empty-state view, the help RecyclerView
 * and the swipe refresh layout around it as public final fields. It also accepts an included view,
 * which it does not keep.
 */
package com.ut.module_lock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 帮助页面
 */
public abstract class ActivityServiceHelpBinding extends ViewDataBinding {
    @NonNull
    public final View emptyLayoutView;
    @NonNull
    public final RecyclerView helpRecyclerView;
    @NonNull
    public final SwipeRefreshLayout helpRefreshLayout;

    /**
     * includedView is accepted only to match the subclass's call and is then discarded.
     */
    protected ActivityServiceHelpBinding(Object bindingComponent, View root, int localFieldCount, View includedView,
                                         View emptyLayoutView, RecyclerView helpRecyclerView,
                                         SwipeRefreshLayout helpRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayoutView = emptyLayoutView;
        this.helpRecyclerView = helpRecyclerView;
        this.helpRefreshLayout = helpRefreshLayout;
    }
}

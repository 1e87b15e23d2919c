/*
 * Base binding that exposes the operation record screen's views as final fields. These are the
 * key-state bar, its two status text views, the load-more record list inside a swipe refresh
 * layout, and a no-data placeholder. The constructor fills them once from views that a subclass
 * has already located.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ut.commoncomponent.LoadMoreListView;

/**
 * 钥匙操作记录页面
 */
public abstract class ActivityOperationRecordBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout keyStateLayout;
    /**
     * Typed as a plain View, so the placeholder can be any kind of view or layout.
     */
    @NonNull
    public final View noDataView;
    @NonNull
    public final LoadMoreListView recordList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView connectLockText;
    @NonNull
    public final TextView deviceStateText;

    /**
     * localFieldCount goes straight to ViewDataBinding. The two TextView parameters share a type,
     * so swapping them at the call site would compile but bind the wrong view to each field.
     */
    protected ActivityOperationRecordBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout keyStateLayout,
                                             View noDataView, LoadMoreListView recordList,
                                             SwipeRefreshLayout refreshLayout, TextView connectLockText, TextView deviceStateText) {
        super(bindingComponent, root, localFieldCount);
        this.keyStateLayout = keyStateLayout;
        this.noDataView = noDataView;
        this.recordList = recordList;
        this.refreshLayout = refreshLayout;
        this.connectLockText = connectLockText;
        this.deviceStateText = deviceStateText;
    }
}

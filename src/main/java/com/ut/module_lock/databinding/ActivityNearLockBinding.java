package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the nearby-lock screen: the empty view, the title bar, the found locks' list, the
 * progress bar and the pull-to-refresh around the list.
 */
public abstract class ActivityNearLockBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once by the constructor below; a subclass supplies the
     * views in its parameter order.
     */
    @NonNull
    public final View layoutEmpty;
    @NonNull
    public final View include;
    @NonNull
    public final ListView listDevices;
    @NonNull
    public final View progressBarGreen;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * localFieldCount is the number of observable fields the binding watches. The views follow in
     * field order; a swap between same-typed ones compiles.
     */
    protected ActivityNearLockBinding(Object bindingComponent, View root, int localFieldCount, View layoutEmpty,
                                      View include, ListView listDevices, View progressBarGreen,
                                      SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.layoutEmpty = layoutEmpty;
        this.include = include;
        this.listDevices = listDevices;
        this.progressBarGreen = progressBarGreen;
        this.swipeRefresh = swipeRefresh;
    }
}

/*
 * Holds the eleven id-carrying views of the lock list layout, handed over by the generated
 * subclass and fixed for the binding's life; no variables are declared, so no data flows through
 * it.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The lock list screen: top bar, group tabs, the list with its refresh and empty row, and the drawer holder.
 */
public abstract class ActivityLockListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMenu;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvMsg;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    @NonNull
    public final View vUnread;
    @NonNull
    public final TextView tvMall;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TabLayout tabGroup;
    @NonNull
    public final SwipeRefreshLayout swfLockList;
    @NonNull
    public final RecyclerView rvLock;
    @NonNull
    public final FrameLayout flEmpty;
    @NonNull
    public final FrameLayout flDrawer;

    /**
     * The parameters arrive in the same order as the subclass's binding slots 1 to 11; reordering
     * them here means reordering the casts there, or fields get the wrong views or the casts fail.
     */
    protected ActivityLockListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMenu, TextView tvSearch, TextView tvMsg, View vUnread, TextView tvMall, TextView tvAdd, TabLayout tabGroup, SwipeRefreshLayout swfLockList, RecyclerView rvLock, FrameLayout flEmpty, FrameLayout flDrawer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMenu = tvMenu;
        this.tvSearch = tvSearch;
        this.tvMsg = tvMsg;
        this.vUnread = vUnread;
        this.tvMall = tvMall;
        this.tvAdd = tvAdd;
        this.tabGroup = tabGroup;
        this.swfLockList = swfLockList;
        this.rvLock = rvLock;
        this.flEmpty = flEmpty;
        this.flDrawer = flDrawer;
    }
}

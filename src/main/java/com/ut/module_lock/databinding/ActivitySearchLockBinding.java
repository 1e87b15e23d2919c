/*
 * Base binding for the lock search screen. It stores the search field, the history flow layout,
 * the search-record area with its clear text, a key list and a lock RecyclerView as public final
 * fields. Two views the constructor receives, a LinearLayout and a cancel TextView, are taken but
 * not stored.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.commoncomponent.ClearEditText;
import com.ut.commoncomponent.Flowlayout;

/**
 * 界面-搜索锁
 */
public abstract class ActivitySearchLockBinding extends ViewDataBinding {
    @NonNull
    public final ClearEditText searchEditText;
    @NonNull
    public final Flowlayout historyFlowLayout;
    /**
     * Filled from the constructor's second LinearLayout parameter, not the first, which is
     * discarded.
     */
    @NonNull
    public final LinearLayout searchContainer;
    @NonNull
    public final RelativeLayout searchRecordLayout;
    @NonNull
    public final ListView keyListView;
    @NonNull
    public final RecyclerView lockRecyclerView;
    @NonNull
    public final TextView clearText;

    /**
     * The two LinearLayout parameters share a type, and so do the two TextViews. The compiler
     * can't catch a swap, so the caller's argument order alone decides which view each field gets.
     */
    protected ActivitySearchLockBinding(Object bindingComponent, View root, int localFieldCount, ClearEditText searchEditText,
                                        Flowlayout historyFlowLayout, LinearLayout linearLayout,
                                        LinearLayout searchContainer, RelativeLayout searchRecordLayout,
                                        ListView keyListView, RecyclerView lockRecyclerView,
                                        TextView cancelText, TextView clearText) {
        super(bindingComponent, root, localFieldCount);
        this.searchEditText = searchEditText;
        this.historyFlowLayout = historyFlowLayout;
        this.searchContainer = searchContainer;
        this.searchRecordLayout = searchRecordLayout;
        this.keyListView = keyListView;
        this.lockRecyclerView = lockRecyclerView;
        this.clearText = clearText;
    }
}

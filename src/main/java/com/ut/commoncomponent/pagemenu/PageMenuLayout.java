/*
 * Shows a list of items as a horizontally scrolling RecyclerView grid with rowCount rows, each
 * item sized to a fraction of the view's width. The constructor installs the inner adapter and a
 * GridLayoutManager; setPageData then supplies the items and the ViewHolderFactory that inflates
 * and binds each one. Until a factory is set the adapter reports no items, so no item view is
 * created without one.
 */
package com.ut.commoncomponent.pagemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.commoncomponent.pagemenu.holder.AbstractHolder;
import com.ut.commoncomponent.pagemenu.holder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu grid in pages: rowCount rows of spanCount items each, the pages side by side and scrolled
 * horizontally. Each item's view is the factory's layout (getViewType), bound by its holder.
 */
public class PageMenuLayout<T> extends RecyclerView {

    /**
     * Items across one screen width; it only enters the width given to each item view when that
     * view is created, so views made before a change keep their old width.
     */
    private int spanCount = 4;
    /**
     * Used as the GridLayoutManager span count, so in the horizontal grid items fill one column of
     * rowCount cells top to bottom before moving to the next column.
     */
    private int rowCount = 2;
    private final List<T> items = new ArrayList<>();
    private ViewHolderFactory factory;

    public PageMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MenuAdapter());
        applyLayout();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        applyLayout();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        applyLayout();
    }

    /**
     * Replaces the items with a copy of data, which must not be null, and stores the factory;
     * notifyDataSetChanged makes the grid rebind from the new list.
     */
    public void setPageData(List<T> data, ViewHolderFactory factory) {
        this.factory = factory;
        items.clear();
        items.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * A new manager is set on each call so a changed rowCount takes effect.
     */
    private void applyLayout() {
        setLayoutManager(new GridLayoutManager(getContext(), rowCount, GridLayoutManager.HORIZONTAL, false));
    }

    private class MenuAdapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(factory.getViewType(), parent, false);
            AbstractHolder holder = factory.createHolder(view);
            // A page's width is shared by its spanCount items.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: a 1080-pixel-wide view with no padding and spanCount 4 gives each item 270
            // pixels. Before the first layout getWidth() is 0, so the inflated width is kept.
            if (width > 0) {
                view.getLayoutParams().width = width / spanCount;
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindData(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            // A null factory counts as empty, which keeps onCreateViewHolder from dereferencing
            // it.
            return factory == null ? 0 : items.size();
        }
    }
}

package com.ut.base.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter of one row layout: the screen fills each row in convert.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    private final Context context;
    protected final int layoutId;
    private List<T> items;

    public SimpleListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        // Copied, so later changes to the caller's list show only through replaceItems.
        this.items = new ArrayList<>(items);
    }

    public abstract void convert(CommonViewHolder holder, int position, T item);

    /** Shows these items instead (a copy: the caller may go on changing its list). */
    public void replaceItems(List<T> newItems) {
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    /** The items shown now (a copy: give changes back through replaceItems). */
    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't stay with an item across replaceItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in its tag, so only a new row is inflated and given one.
        // convert must not set the root's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new CommonViewHolder(convertView));
        }
        // convert must set every view it uses, because a recycled row still shows its last item.
        convert((CommonViewHolder) convertView.getTag(), position, getItem(position));
        return convertView;
    }
}

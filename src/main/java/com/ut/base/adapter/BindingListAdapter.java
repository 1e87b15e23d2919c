package com.ut.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ut.base.common.CommonViewHolder;
import com.ut.base.common.SimpleListAdapter;

import java.util.List;

/**
 * A ListView adapter whose rows are one data-binding layout, each bound to its item under the
 * given variable id. A screen that does more per row overrides bindItem and calls super first.
 */
public class BindingListAdapter<T> extends SimpleListAdapter<T> {
    private final int variableId;

    public BindingListAdapter(Context context, int layoutId, List<T> items, int variableId) {
        // The parent takes the items before the layout id, the reverse of this constructor's
        // order.
        super(context, items, layoutId);
        this.variableId = variableId;
    }

    /**
     * executePendingBindings applies the item now, not on the next frame. That way the row is
     * filled before getView hands it to the ListView for measuring.
     */
    public void bindItem(ViewDataBinding binding, int position) {
        binding.setVariable(variableId, getItem(position));
        binding.executePendingBindings();
    }

    /**
     * getView below replaces the parent's, so this adapter never calls convert.
     */
    @Override
    public void convert(CommonViewHolder holder, int position, T item) {
        // the row's binding fills it, in bindItem
    }

    /**
     * A recycled convertView must come from this adapter's own inflation. Otherwise getBinding
     * finds no binding on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // rows are inflated through data binding, which keeps the layout's root tag for itself
        ViewDataBinding binding = convertView == null
                ? DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false)
                : DataBindingUtil.getBinding(convertView);
        bindItem(binding, position);
        return binding.getRoot();
    }
}

/*
 * Holds a RecyclerView row together with the data binding already attached to its root view. The
 * binding is null if the view was not inflated through data binding.
 */
package com.ut.module_lock.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表holder
 *
 * */
public class ListViewHolder extends RecyclerView.ViewHolder {

    public ViewDataBinding binding;

    public ListViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.getBinding(itemView);
    }
}

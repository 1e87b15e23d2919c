package com.ut.module_lock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 *
 *通用适配器
 * */
public class RecyclerListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {

    private int variableId; //绑定变量Id
    private int layoutId;
    private List<T> items;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // The listener captures the bind-time position, so it can be stale after moves without a
        // rebind. items and layoutId must be set before any item is bound; getItemCount reports
        // no items while items is unset.
        holder.binding.setVariable(variableId, items.get(position));
        holder.binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil is what lets ListViewHolder find the binding.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ListViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}

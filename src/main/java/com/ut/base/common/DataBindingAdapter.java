/*
 * Binds each row of a RecyclerView to one item of a private list, through a single data-binding
 * layout and variable id. setItems swaps in a copy of the caller's list and redraws every row.
 * onCreateViewHolder inflates a row, can size it from heightRatio, and sets its click handler
 * once. onBindViewHolder sets the row's item and then hands the binding to the bind listener. The
 * click handler reads the row's position and item only when the row is clicked, so a row that was
 * reused or moved still reports the item it shows now.
 */
package com.ut.base.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are one data-binding layout, each bound to its item under the
 * given variable id. A row click and each bind can be handed to the screen.
 */
public class DataBindingAdapter<T, B extends ViewDataBinding>
        extends RecyclerView.Adapter<DataBindingAdapter.BindingHolder<B>> {

    /**
     * Gets the row's binding, its adapter position and the item at that position when the row was
     * clicked.
     */
    public interface ClickListener<B, T> {
        void onClick(B binding, int position, T item);
    }

    /**
     * Runs after the item variable is set, so anything the screen sets here wins over the layout's
     * own expressions.
     */
    public interface BindListener<B> {
        void onBind(B binding, int position);
    }

    private final Context context;
    private final int layoutId;
    private final int variableId;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<T> items = new ArrayList<>();
    private ClickListener<B, T> clickListener;
    private BindListener<B> bindListener;
    /** A row's height as a share of the screen's height; 0 keeps the layout's own. */
    private double heightRatio;

    public DataBindingAdapter(Context context, int layoutId, int variableId) {
        this.context = context;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    /** Shows these items instead (a copy: the caller may go on changing its list). */
    public void setItems(List<T> newItems) {
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public void setClickListener(ClickListener<B, T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setBindListener(BindListener<B> bindListener) {
        this.bindListener = bindListener;
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    @NonNull
    @Override
    public BindingHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the root layout params from the
        // parent, which the height line below changes.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        // Screen height times the ratio: 1920 px at 0.25 gives rows 480 px high. The ratio is read
        // only here, so rows made before setHeightRatio keep their height.
        if (heightRatio > 0) {
            binding.getRoot().getLayoutParams().height =
                    (int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio);
        }
        BindingHolder<B> holder = new BindingHolder<>(binding);
        binding.getRoot().setOnClickListener(v -> {
            // Read on each click, not when the row is made: NO_POSITION means the row is no longer
            // tied to an item, and such clicks are dropped.
            int position = holder.getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(binding, position, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<B> holder, int position) {
        // The item goes under the variable id from the constructor, which must match the variable
        // the layout declares.
        holder.binding.setVariable(variableId, items.get(position));
        if (bindListener != null) {
            bindListener.onBind(holder.binding, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BindingHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        /**
         * Package-private so onBindViewHolder can reach the row's binding without casting.
         */
        final B binding;

        BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

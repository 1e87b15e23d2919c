/*
 * Shows a mixed list in a RecyclerView, where each item's view type picks its layout. Callers
 * register an ItemLayoutInfo per type before setting items. onCreateViewHolder inflates from that
 * info, and onBindViewHolder puts the item's data into the layout's data-binding variable. An
 * optional listener is called after each bind. The span lookup gives each position its type's span
 * size for a GridLayoutManager.
 */
package com.ut.module_lock.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<MultiTypeAdapter.ViewHolder> {
    private Context context;
    private List<MultiTypeItem> items;
    /**
     * Keyed by view type, filled by registerLayout.
     */
    private SparseArray<ItemLayoutInfo> layoutInfos;
    private OnItemBindListener itemBindListener;

    private GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The item's type must be registered; otherwise get returns null and reading spanSize
            // fails.
            int type = items.get(position).viewType;
            return layoutInfos.get(type).spanSize;
        }
    };

    public MultiTypeAdapter(Context context) {
        this.context = context;
        layoutInfos = new SparseArray<>();
    }

    /**
     * 注册不同类型的布局
     */
    public void registerLayout(int viewType, ItemLayoutInfo layoutInfo) {
        // Registering a view type again replaces its earlier info.
        layoutInfos.append(viewType, layoutInfo);
    }

    public List<MultiTypeItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MultiTypeItem item = items.get(position);
        ItemLayoutInfo layoutInfo = layoutInfos.get(item.viewType);

        int variableId = layoutInfo.variableId;
        ViewDataBinding binding = null;
        // Binding happens only when the item has data and the layout names a variable (-1 means
        // none). Any exception is printed and swallowed.
        if (item.data != null && variableId > -1) {
            try {
                binding = DataBindingUtil.bind(holder.itemView);
                binding.setVariable(variableId, item.data);
                onBindItem(binding, item.viewType, item, position);
                binding.executePendingBindings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (itemBindListener != null) {
            // The listener runs on every bind; it gets a null binding when binding was skipped or
            // failed before assignment.
            itemBindListener.onItemBind(binding, holder.itemView, item.viewType, position);
        }
    }

    /**
     * Runs after the variable is set and before the pending bindings are executed.
     */
    void onBindItem(ViewDataBinding binding, int viewType, MultiTypeItem item, int position) {
        // 子类可重写，绑定Item时做额外处理
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLayoutInfo layoutInfo = layoutInfos.get(viewType);
        // Fails with a message naming the unregistered view type.
        if (layoutInfo == null) {
            throw new NullPointerException("can't find the layoutInfo for viewType:" + viewType);
        }

        View view = LayoutInflater.from(context).inflate(layoutInfo.layoutRes, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setItemBindListener(OnItemBindListener listener) {
        itemBindListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    public void setItems(List<MultiTypeItem> list) {
        // Keeps the caller's list reference; later changes to that list need their own notify
        // call.
        items = list;
        notifyDataSetChanged();
    }

    /**
     * 不同的item数据项
     */
    public static class MultiTypeItem {
        public int viewType;
        public Object data;

        public MultiTypeItem(int type, Object data) {
            viewType = type;
            this.data = data;
        }
    }

    /**
     * GridLayout分区信息
     */
    public static class ItemLayoutInfo {
        public int layoutRes;//布局ID
        public int spanSize;//所占列数
        /**
         * -1 means the layout has no binding variable, so onBindViewHolder skips binding.
         */
        public int variableId = -1;

        public ItemLayoutInfo(int layout, int spanSize, int variableId) {
            this.layoutRes = layout;
            this.spanSize = spanSize;
            this.variableId = variableId;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemBindListener {
        void onItemBind(ViewDataBinding itemBinding, View itemView, int viewType, int position);
    }
}

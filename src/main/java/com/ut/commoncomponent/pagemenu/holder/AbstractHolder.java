package com.ut.commoncomponent.pagemenu.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础ViewHolder
 *
 * @param <T> 数据类型
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    /**
     * initView runs inside the super constructor path, before any subclass field initializers, so
     * subclasses must not rely on their own initialized fields there.
     */
    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * 初始化View
     *
     * @param itemView itemView
     */
    protected abstract void initView(View itemView);

    /**
     * 绑定数据
     *
     * @param holder 对应的Holder
     * @param data   数据
     * @param number 编号
     */
    public abstract void bindData(RecyclerView.ViewHolder holder, T data, int number);
}

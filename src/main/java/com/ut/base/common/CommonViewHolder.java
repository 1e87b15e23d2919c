package com.ut.base.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one list row and the views found in it, so each is looked up once.
 */
public class CommonViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A view missing from the row is stored as null. It is then searched for again on
            // every call.
            views.put(viewId, view);
        }
        return view;
    }
}

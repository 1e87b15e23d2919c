/*
 * Callback handing a listener the clicked view, its backing list and position.
 */
package com.ut.module_lock.adapter;

import android.view.View;

import java.util.List;

public interface OnItemClickListener {
    void onItemClick(View view, List<?> list, int position);
}

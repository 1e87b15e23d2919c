/*
 * Sets horizontal gaps for items in a two-column staggered grid: the left column gets a full outer
 * margin and a quarter inner margin, and the right column gets only a full outer margin.
 */
package com.ut.module_lock.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LockDividerItemDecoration extends RecyclerView.ItemDecoration {

    float spacing;

    public LockDividerItemDecoration(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        super.getItemOffsets(outRect, view, parent, state);
        // This cast requires the RecyclerView to use a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // 偶数列（左列）
        if (layoutParams.getSpanIndex() % 2 == 0) {
            // 左列左边距
            outRect.left = (int) spacing;
            // The int cast binds before the division, so a spacing of 22.8 gives a left gap of 22
            // and a right gap of 22 / 4 = 5.
            outRect.right = (int) spacing / 4;  // 右边间距
        } else {
            // 右列右边距
            outRect.right = (int) spacing;
        }
    }
}

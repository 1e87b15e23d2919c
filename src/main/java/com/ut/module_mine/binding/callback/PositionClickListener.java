/*
 * Click listener that remembers a fixed position and forwards each click, with that position and
 * the clicked view, to a shared callback, so one handler can serve many list rows.
 */
package com.ut.module_mine.binding.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onPositionClick(position,v);
    }

    public interface PositionClickCallback{
        void onPositionClick(int position,View v);
    }
}

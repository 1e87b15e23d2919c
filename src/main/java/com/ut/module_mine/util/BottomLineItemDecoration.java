/*
 * Draws a 1dp grey line along the bottom of each visible RecyclerView child, inset by the child's
 * left and right padding. The last child's line is skipped, or drawn across the parent's full
 * left-to-right span, depending on showLastDivider and lineMode.
 */
package com.ut.module_mine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

public class BottomLineItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private boolean showLastDivider;
    /**
     * 1 时最后一条分割线画满整个父布局宽度
     * 其他值时按 item 的内边距画线
     */
    private int lineMode;

    public BottomLineItemDecoration(Context context, boolean showLastDivider,int lineMode) {
        this.context = context;
        this.showLastDivider = showLastDivider;
        this.lineMode = lineMode;
    }

    /**
     * 将dp的单位转换为px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.75 gives 2.75
        // + 0.5 = 3.25, so 3px.
        return BigDecimal.valueOf(dpValue).multiply(BigDecimal.valueOf(scale)).add(BigDecimal.valueOf(0.5f)).intValue();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final Paint paint=new Paint();
        paint.setColor(0xFFD2D2D2);
        paint.setStyle(Paint.Style.STROKE);
        int lineHeight = dpToPx(context, 1);
        paint.setStrokeWidth(lineHeight);
        // 绘制分割线
        for (int i = 0; i < parent.getChildCount(); i++) {
            // When showLastDivider is false the loop returns at the last child, so every other
            // child still gets its line.
            if (i == parent.getChildCount() - 1) {
                if (!showLastDivider) {
                    return;
                }
            }
            View child = parent.getChildAt(i);
            // Raising the line by half its stroke keeps the centred stroke inside the child: a 3px
            // line is centred 3/2 = 1px above the child's bottom.
            int bottom = child.getBottom() - lineHeight / 2;//线宽的一半就是偏移量
            if(i == parent.getChildCount() - 1 && this.lineMode == 1){
                canvas.drawLine(parent.getLeft(), bottom, parent.getRight(), bottom, paint);
                return;
            }else{
                canvas.drawLine(child.getLeft() + child.getPaddingLeft(), bottom, child.getRight() - child.getPaddingRight(), bottom, paint);
            }
        }
    }


}

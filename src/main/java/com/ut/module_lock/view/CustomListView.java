/*
 * A ListView that caps its height at half the display height by swapping the height measure spec
 * for an AT_MOST spec before the normal measuring runs.
 */
package com.ut.module_lock.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ListView;

public class CustomListView extends ListView {
    private Context context;
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for onMeasure, which casts it to Activity to reach the window manager.
        this.context = context;
    }
        /**
     * 设置ListView的高度。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception here, such as a ClassCastException when the context is not an Activity,
        // leaves the parent's height spec unchanged.
        try {
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getMetrics(dm);
             // The incoming height spec is dropped: on a 1920px tall display the list grows with
             // its content up to 960px.
             heightMeasureSpec = MeasureSpec.makeMeasureSpec(dm.heightPixels / 2, MeasureSpec.AT_MOST);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

package com.ut.base.utils;

import android.content.Context;

public class ScreenUtils {

    /** A dialog width: the screen's width in pixels times ratio (0.8 gives 80% of it). */
    public static int getSizeByScreenRatio(Context context, double ratio) {
        // Truncates: 1080 × 0.8 = 864.0 gives 864, and 1079 × 0.8 = 863.2 gives 863.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
    }
}

package com.ut.commoncomponent.cardview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * A card whose shadow can take a colour (the lock list animates it). Coloured shadows exist from
 * Android 9 on; before that the shadow keeps its colour.
 */
public class CardView extends androidx.cardview.widget.CardView {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColor(int color) {
        // On older versions this does nothing, so callers need no version check of their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
    }
}

package com.ut.base.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of one layout. onInit fills it, once when it is made and again whenever the screen
 * asks; setupWindow sets the window up (touching outside closes it).
 */
public abstract class BasePopupWindow {
    private final View contentView;
    private final PopupWindow popupWindow;

    public BasePopupWindow(Context context, int layoutId, int width, int height) {
        // Inflated without a parent, so the root's own layout width and height are ignored. The
        // window's width and height size it.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height);
        // Both calls run inside this constructor, before a subclass's own fields are initialised.
        // Overrides of setupWindow and onInit must not rely on those fields.
        setupWindow();
        onInit();
    }

    public abstract void onInit();

    protected void setupWindow() {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets an outside touch dismiss the window. Transparent, so it adds
        // nothing visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View findView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAt(View parent, int gravity, int x, int y, int animationStyle) {
        // The animation style is set before showing, so it applies to this show.
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}

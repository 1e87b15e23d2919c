/*
 * Resizes an activity's content view so it fits above the on-screen keyboard. bind takes the first
 * child of the android.R.id.content frame, keeps its FrameLayout layout params and registers a
 * global layout listener. On each layout pass, adjustContentHeight compares the window's visible
 * frame height with the root view height and sets the child's height to match. bind must run after
 * the content view has been set, because it reads child 0.
 */
package com.ut.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    private Activity activity;
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams btnLayoutParams;
    /**
     * Holds the adjuster most recently made by create; each call replaces it.
     */
    private static KeyboardAdjuster instance;

    public KeyboardAdjuster(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardAdjuster create(Activity activity) {
        instance = new KeyboardAdjuster(activity);
        return instance;
    }

    public void bind() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The cast holds because the child sits inside the content FrameLayout; these same params
        // are changed on every adjustment.
        this.btnLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always adjusts. Later passes do
        // nothing while the height is unchanged, so the layout pass started by requestLayout below
        // does not adjust again.
        if (visibleHeight != lastVisibleHeight) {
            // the visible height changed since last time,
            // compare it against the root view's full height

            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            // A gap of more than a quarter of the root height is taken as the keyboard: with root
            // 2000 and visible 1200, the gap 800 exceeds 500, so the height becomes 1200; a gap of
            // 100 restores the full 2000.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                btnLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                btnLayoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area left visible, which shrinks while the keyboard covers part of
        // the screen.
        return r.bottom - r.top;
    }
}

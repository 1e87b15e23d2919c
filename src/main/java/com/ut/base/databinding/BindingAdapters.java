/*
 * Data-binding adapters let layout XML do four things: look up a lock icon, size and attach a
 * start or end compound drawable on a TextView, set an image resource, and wrap android:onClick
 * listeners so that rapid repeat taps are dropped. The generated binding code calls each static
 * method with the view and the bound attribute values. Each click wrapper keeps its own last-click
 * time.
 */
package com.ut.base.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ut.base.helper.LockIconMap;

public class BindingAdapters {

    @BindingAdapter("lockIconSrc")
    public static void setLockIconSrc(ImageView imageView, int icon) {
        // The int is a key into LockIconMap.lockIconMap, not a resource id; a key with no entry
        // leaves the current image unchanged.
        Integer sourceID = LockIconMap.lockIconMap.get(icon);
        if (sourceID != null) {
            imageView.setImageResource(sourceID);
        }
    }

    @BindingAdapter({"endImg", "endImgWidth", "endImgHeight"})
    public static void setEndImg(TextView textView, Drawable drawable, float width, float height) {
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must be set
        // first; the float sizes are truncated, e.g. 24.9 becomes 24.
        drawable.setBounds(0, 0, (int) width, (int) height);
        textView.setCompoundDrawablesRelative(null, null, drawable, null);
    }

    @BindingAdapter({"android:onClick"})
    public static void setDebouncedOnClick(View view, View.OnClickListener onClick) {
        // A one-element array lets the anonymous listener update the time; every binding call
        // creates a new array, so rebinding resets the window.
        final long[] lastClickTime = {0};//最后一次点击时间: 默认0
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long nowClickTime = System.currentTimeMillis();//当前点击的时间: 毫秒
                //500毫秒内的连续点击不重复执行点击事件；
                //系统时间被手动修改导致时间差为负时，照常执行
                if (nowClickTime - lastClickTime[0] >= 500 || nowClickTime - lastClickTime[0] < 0) {
                    // The time is recorded only when a click runs, so the window counts from the
                    // last accepted click: a click 300 ms after it is dropped, and one at 500 ms
                    // runs.
                    onClick.onClick(v);
                    lastClickTime[0] = nowClickTime;//最后一次点击时间==当前点击的时间
                }
            }
        });
    }

    /**
     * 同时设置防重复点击的onClick和是否可点击
     *
     * @param view      目标控件
     * @param onClick   点击监听
     * @param clickable 是否可点击
     */
    @BindingAdapter({"android:onClick", "android:clickable"})
    public static void setOnClickAndClickable(View view, View.OnClickListener onClick, boolean clickable) {
        // Reuses the debounced wrapper so the click behaves the same when both attributes are
        // bound together.
        setDebouncedOnClick(view, onClick);
        //是否可点击
        view.setClickable(clickable);
    }

    @BindingAdapter({"android:src"})
    public static void setSrc(ImageView view, int bm) {
        view.setImageResource(bm);
    }

    @BindingAdapter({"startImg", "startImgWidth", "startImgHeight"})
    public static void setStartImg(TextView textView, Drawable drawable, float width, float height) {
        drawable.setBounds(0, 0, (int) width, (int) height);
        // Only the start slot is set; passing null for the others clears any end drawable set
        // earlier.
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    @BindingAdapter({"startImgId", "startImgWidth", "startImgHeight"})
    public static void setStartImgId(TextView textView, int drawable, float width, float height) {
        // Resolves the resource id with the TextView's context, then sizes and attaches it exactly
        // as setStartImg does.
        Drawable drawableId = textView.getContext().getDrawable(drawable);
        drawableId.setBounds(0, 0, (int) width, (int) height);
        textView.setCompoundDrawablesRelative(drawableId, null, null, null);
    }
}

/*
 * Data-binding adapter that loads an image URL into an ImageView with Glide, optionally cropped to
 * a circle with a default user icon as placeholder.
 */
package com.ut.module_mine.bindingadapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ut.module_mine.R;

public class ImageBindingAdapter {
    /**
     * Because requireAll is false, a layout may set only imageUrl; isCircle then defaults to
     * false, and an unset URL arrives as null.
     */
    @BindingAdapter(value = {"imageUrl","isCircle"}, requireAll = false)
    public static void loadImage(ImageView imageView, String imageUrl,boolean isCircle){
        // A null URL returns early, leaving whatever image the view already shows.
        if(imageUrl == null){
            return;
        }
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        if(isCircle){
            requestOptions.circleCrop();
            requestOptions.placeholder(R.mipmap.default_user_icon);
        }
        // The view's context must be an Activity, or the cast throws ClassCastException.
        Glide.with((Activity)imageView.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }
}

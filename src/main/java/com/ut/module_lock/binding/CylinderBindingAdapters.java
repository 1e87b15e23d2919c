/*
 * Data binding adapters that turn a cylinder's bind state, an industry lock message and a plain
 * integer into TextView text and visibility. Each static method runs when the data binding
 * framework sees the layout attributes named in its annotation. They keep no state and share none.
 */
package com.ut.module_lock.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.module_lock.R;

public class CylinderBindingAdapters {
    /**
     * Both attributes are required. Visibility is reset to VISIBLE first so that a view hidden on
     * an earlier pass by the last branch shows again. The int is compared with enum ordinals, so
     * it must match each constant's declaration position.
     */
    @BindingAdapter({"bindState", "bindType"})
    public static void setBindState(TextView textView, int isBind, int isInsideBind) {
        textView.setVisibility(View.VISIBLE);
        if (isBind == EnumCollection.BindStatusLock.USER_ADMIN_BIND.ordinal() ||
                isBind == EnumCollection.BindStatusLock.USER_NOADMIN_BIND.ordinal()) {
            textView.setText(textView.getResources().getString(R.string.bind_cylinder1));
        } else if (isBind == EnumCollection.BindStatusLock.USER_NOADMIN_UNBIND.ordinal()) {
            textView.setText(textView.getResources().getString(R.string.bind_cylinder2));
        } else if (isBind == EnumCollection.BindStatusLock.OTHER.ordinal()) {
            textView.setText(textView.getResources().getString(R.string.bind_cylinder4));
        } else {
            // The inside-bind flag is read only when the bind state matches none of the four
            // listed constants: 1 shows the tip, and any other value hides the view.
            if (isInsideBind == 1) {
                textView.setText(textView.getResources().getString(R.string.string_cylinder_bind_tip));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @BindingAdapter(value = {"industryName"})
    public static void setIndustryName(TextView textView, IndustryLockMsg industryLockMsg) {
        // Bind status 0 labels the inner name as a serial, any other value labels it as a name;
        // before the cylinder is read (null) the text stays empty.
        if (industryLockMsg == null) {
            return;
        }
        if (industryLockMsg.getBindStatus() == 0) {
            textView.setText(textView.getResources().getString(R.string.cylinder_serial) + ":" + industryLockMsg.getLockInnerName());
        } else {
            textView.setText(textView.getResources().getString(R.string.cylinder_name) + ":" + industryLockMsg.getLockInnerName());
        }
    }

    @BindingAdapter(value = {"numberString"})
    public static void setNumberString(TextView textView, int number) {
        // Concatenating with "" turns the int into decimal text, so 7 becomes "7". Passing the int
        // straight to setText(int) would treat it as a string resource id instead.
        textView.setText(number + "");
    }
}

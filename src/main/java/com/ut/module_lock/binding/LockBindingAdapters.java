/*
 * Binding adapters for lock list items. They map battery level to an icon and label, user type to
 * a badge background and text, and lock type plus app type to a label and leading icon. Key status
 * decides whether views show and whether an invalid or expired panel appears. Each method is
 * static and stateless, is called by data binding with the attribute values, and writes directly
 * to the given views.
 */
package com.ut.module_lock.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.ut.base.utils.LogUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;

public class LockBindingAdapters {

    /**
     * The thresholds are inclusive upper bounds checked in order. For example, 20 gives the
     * minimum icon with state3, 35 gives the medium icon with state2, and 75 gives high2 with
     * state1. Negative values fall into the first branch.
     */
    @BindingAdapter({"electricityDrawable", "hasDrawable"})
    public static void setElectricityDrawable(TextView textView, int electrity, boolean hasDraw) {
        LogUtils.logMessage("electricity:" + electrity);
        // For a level above 100 no branch matches, so the icon stays the full-battery one and the
        // text is left as it was.
        int resId = R.mipmap.icon_battery_high;
        if (electrity <= 20) {
            resId = R.mipmap.icon_battery_min;
            textView.setText(R.string.lock_battery_state3);
        } else if (electrity <= 40) {
            resId = R.mipmap.icon_battery_medium;
            textView.setText(R.string.lock_battery_state2);
        } else if (electrity <= 60) {
            resId = R.mipmap.icon_battery_high1;
            textView.setText(R.string.lock_battery_state1);
        } else if (electrity <= 80) {
            resId = R.mipmap.icon_battery_high2;
            textView.setText(R.string.lock_battery_state1);
        } else if (electrity <= 100) {
            resId = R.mipmap.icon_battery_high;
            textView.setText(R.string.lock_battery_state1);
        }
        if (hasDraw) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first.
            Drawable drawable = textView.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // getCompoundDrawables returns left, top, right and bottom, so only the left drawable
            // is replaced and the other three are passed back unchanged.
            textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
        }
    }

    @BindingAdapter(value = {"bgSrc"})
    public static void setBgSrc(TextView typeTv, int type) {
        // Any value that is neither the ADMIN nor the AUTH ordinal, including unknown codes, gets
        // the general user badge.
        if (type == EnumCollection.UserType.ADMIN.ordinal()) {
            typeTv.setBackground(typeTv.getResources().getDrawable(R.drawable.bg_locklist_admin));
            typeTv.setText(typeTv.getResources().getString(R.string.administrator));
        } else if (type == EnumCollection.UserType.AUTH.ordinal()) {
            typeTv.setBackground(typeTv.getResources().getDrawable(R.drawable.bg_locklist_auth));
            typeTv.setText(typeTv.getResources().getString(R.string.authorized_user));
        } else {
            typeTv.setBackground(typeTv.getResources().getDrawable(R.drawable.bg_locklist_normal));
            typeTv.setText(typeTv.getResources().getString(R.string.general_user));
        }
    }

    /**
     * 锁标签类型
     *
     * @param textView
     * @param type
     * @param appType
     */
    @BindingAdapter(value = {"lockType", "appType"})
    public static void setLockType(TextView textView, int type, int appType) {

        // The first LockTypeUtils check that returns true decides the label. A type that satisfies
        // several checks therefore gets the earliest one, and smart and HuangDing locks share one
        // label. A type that matches none falls back to lock_pad.
        if (LockTypeUtils.isBuckleLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_buckle));
        } else if (LockTypeUtils.isHandleLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_handle));
        } else if (LockTypeUtils.isSmartLock(type) || LockTypeUtils.isHuangDingLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_smart));
        } else if (LockTypeUtils.isApartmentLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_apartment_door));
        } else if (LockTypeUtils.isGlassLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_glass));
        } else if (LockTypeUtils.isUShapedLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_u));
        } else if (LockTypeUtils.isChainLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_chain));
        } else if (LockTypeUtils.isIndustryManageLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_industry1));
        } else if (LockTypeUtils.isCabinetLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_cabinet));
        } else if (LockTypeUtils.isIndoorLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_indoor_lock));
        } else if (LockTypeUtils.isOutdoorLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_outdoor_lock));
        } else if (LockTypeUtils.isTypeCLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_type_c_ble));
        } else if (LockTypeUtils.isTypeC1Lock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_type_c_power));
        } else if (LockTypeUtils.isAutoLock(type)) {
            textView.setText(textView.getResources().getString(R.string.lock_type_auto_lock));
        } else if (LockTypeUtils.isMobilePanel(type)) {
            textView.setText(textView.getResources().getString(R.string.mobile_panel));
        } else if (LockTypeUtils.isRecessedPanel(type)) {
            textView.setText(textView.getResources().getString(R.string.string_recessed_panel));
        } else {
            textView.setText(textView.getResources().getString(R.string.lock_pad));
        }

        // The cloud icon is the default. An appType of 2 swaps in the home icon and overwrites the
        // type label chosen above with the smart string.
        Drawable drawable = textView.getResources().getDrawable(R.mipmap.icon_lock_cloud);
        if (appType == 2) {
            drawable = textView.getResources().getDrawable(R.mipmap.icon_lock_home);
            textView.setText(textView.getResources().getString(R.string.smart));
        }
        // Bounds must be set for setCompoundDrawables to draw the icon, and only the left slot is
        // replaced.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
    }

    /**
     * With requireAll false, either attribute may be omitted and the missing one takes the data
     * binding default: 0 for the int, false for the boolean. INVISIBLE hides the view but keeps
     * its layout space.
     */
    @BindingAdapter(value = {"visibleByStatus", "otherStatus"}, requireAll = false)
    public static void setVisibleByStatus(View view, int lockStatus, boolean otherStatus) {
        if (lockStatus == EnumCollection.KeyStatus.HAS_INVALID.ordinal() ||
                lockStatus == EnumCollection.KeyStatus.HAS_OVERDUE.ordinal() ||
                otherStatus) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = {"viewInvalid", "lockType", "innerListSize"})
    public static void setViewInvalid(View view, int lockStatus, int lockType, int innerLockListSize) {
        // The given view must contain these three child ids, because the branches below use the
        // results without null checks.
        TextView invalidTv = view.findViewById(R.id.tv_lock_invalid);
        ImageView invalidImg = view.findViewById(R.id.img_lock_invalid);
        Button resendKeyTv = view.findViewById(R.id.btn_apply_key_again);
        if (lockStatus == EnumCollection.KeyStatus.HAS_INVALID.ordinal()) {
            invalidTv.setText(R.string.lock_invalid_tips);
            invalidImg.setImageResource(R.mipmap.image_lock_invalid);
            view.setVisibility(View.VISIBLE);
            // For industry-manage and type C locks, the button is hidden only when the inner list
            // size is 0 or less. With a positive size its visibility is not touched here and keeps
            // its previous state. Every other lock type shows it.
            if(LockTypeUtils.isIndustryManageLock(lockType) || LockTypeUtils.isTypeCLock(lockType)){
                if (innerLockListSize <= 0) {
                    resendKeyTv.setVisibility(View.GONE);
                }
            }else {
                resendKeyTv.setVisibility(View.VISIBLE);
            }
        } else if (lockStatus == EnumCollection.KeyStatus.HAS_OVERDUE.ordinal()) {
            // This is the same flow as the invalid case, but with the expired text and image.
            invalidTv.setText(R.string.lock_expired_tips);
            invalidImg.setImageResource(R.mipmap.image_lock_expired);
            view.setVisibility(View.VISIBLE);
            if(LockTypeUtils.isIndustryManageLock(lockType) || LockTypeUtils.isTypeCLock(lockType)){
                if (innerLockListSize <= 0) {
                    resendKeyTv.setVisibility(View.GONE);
                }
            }else {
                resendKeyTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other status hides the whole panel and leaves the child views as they were.
            view.setVisibility(View.GONE);
        }
    }
}

package com.ut.commoncomponent;

import android.content.Context;

/**
 * The same short toast as ToastUtils, under the name some screens use.
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }
}

package com.ut.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's own dialogs: no title bar, on a clear window, so each one's layout gives its look.
 * Every caller passes isVertical false, and no dialog of the app lays out otherwise.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, boolean isVertical) {
        // Every dialog takes R.style.BaseDialog, whatever isVertical is.
        super(context, R.style.BaseDialog);
    }
}

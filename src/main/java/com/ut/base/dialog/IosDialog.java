/*
 * Wraps a plain Dialog around a data-bound layout for a prompt with left and right buttons, plus
 * optional neutral and bottom buttons. Each constructor packs the titles, message and listeners
 * into a DialogParams, which the layout reads through its getters. setupDialog then inflates,
 * binds and wires each button: a button with no listener just dismisses, and one with a listener
 * runs it and then dismisses. The dialog is not cancelable, so the back key and outside taps do
 * not close it. show() sets a transparent window background once the window exists.
 */
package com.ut.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ut.base.R;
import com.ut.base.databinding.LayoutCustomIosDialogBinding;

import java.util.Objects;

/**
 * 模仿ios风格弹窗
 */


public class IosDialog {
    private LayoutCustomIosDialogBinding binding = null;
    private Dialog dialog;
    private Activity activity = null;
    private DialogParams params;


    public IosDialog(Activity activity, String title, CharSequence message, String leftBtnTitle, String rightBtnTitle,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        int color = Color.parseColor("#5476FF");
        this.activity = activity;
        // Two-button form; the neutral and bottom titles and listeners stay null, so those buttons
        // only dismiss.
        this.params = new DialogParams(title, message, leftBtnTitle, rightBtnTitle, leftListener, rightListener);
        setupDialog();
    }

    public IosDialog(Activity activity, String title, CharSequence message, String neutralBtnTitle, String leftBtnTitle,
                     String rightBtnTitle, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener neutralListener) {
        int color = Color.parseColor("#5476FF");
        this.activity = activity;
        // Three-button form, adding a neutral title and listener.
        this.params = new DialogParams(title, message, neutralBtnTitle, leftBtnTitle, rightBtnTitle, leftListener, rightListener, neutralListener);
        setupDialog();
    }

    public IosDialog(Activity activity, String title, CharSequence message, String neutralBtnTitle,
                     String bottomBtnTitle, String leftBtnTitle, String rightBtnTitle,
                     View.OnClickListener leftListener, View.OnClickListener rightListener,
                     View.OnClickListener neutralListener, View.OnClickListener bottomListener) {
        int color = Color.parseColor("#5476FF");
        this.activity = activity;
        // Four-button form, adding a bottom title and listener as well.
        this.params = new DialogParams(title, message, neutralBtnTitle, bottomBtnTitle, leftBtnTitle, rightBtnTitle, leftListener, rightListener, neutralListener, bottomListener);
        setupDialog();
    }

    private void setupDialog() {
        binding =
                DataBindingUtil.bind(View.inflate(activity, R.layout.layout_custom_ios_dialog, null));
        // The params must be set on the binding before display, because the layout takes its
        // titles and message from the DialogParams getters.
        binding.setParams(params);
        dialog = new Dialog(activity);
        // The null check runs once at setup, so each button's behaviour is fixed when the dialog
        // is built.
        if (params.rightListener == null)
            binding.rightButton.setOnClickListener(view -> dialog.dismiss());
        else
            binding.rightButton.setOnClickListener(view -> {
                params.rightListener.onClick(view);
                dialog.dismiss();
            });
        binding.leftButton.setOnClickListener(view -> {
            // The checkbox state is reported only while the checkbox is visible, and before the
            // left listener runs.
            if (binding.checkBox.getVisibility() == View.VISIBLE) {
                if (params.checkBoxListener != null)
                    params.checkBoxListener.onCheckedChanged(binding.checkBox.isChecked());
            }
            if (params.leftListener != null)
                params.leftListener.onClick(view);
            // Dismisses in every case, after any callbacks.
            dialog.dismiss();
        });
        if (params.neutralListener == null)
            binding.neutralButton.setOnClickListener(view -> dialog.dismiss());
        else
            binding.neutralButton.setOnClickListener(view -> {
                params.neutralListener.onClick(view);
                dialog.dismiss();
            });
        if (params.bottomListener == null)
            binding.bottomButton.setOnClickListener(view -> dialog.dismiss());
        else
            binding.bottomButton.setOnClickListener(view -> {
                params.bottomListener.onClick(view);
                dialog.dismiss();
            });
        // The dismiss listener does nothing; it is set with an empty body.
        dialog.setOnDismissListener(dialog -> {
        });
        dialog.setContentView(binding.getRoot());
        // With cancel disabled, only the button handlers above close the dialog.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
        // The window is set after show(); requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.shape_bg_transparent);
    }

    /**
     * Receives the checkbox state when the left button is pressed.
     */
    public interface CheckedCallback {
        void onCheckedChanged(boolean checked);
    }

    @SuppressWarnings("WeakerAccess")
    public class DialogParams {
        private boolean checkBoxChecked;
        private String title, leftBtnTitle, rightBtnTitle, neutralBtnTitle, bottomBtnTitle, checkBoxText;
        private CharSequence message;
        private View.OnClickListener leftListener, rightListener, neutralListener, bottomListener;
        private CheckedCallback checkBoxListener;

        DialogParams(String title, CharSequence message, String leftBtnTitle, String rightBtnTitle,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
            this.title = title;
            this.message = message;
            this.leftBtnTitle = leftBtnTitle;
            this.rightBtnTitle = rightBtnTitle;
            this.leftListener = leftListener;
            this.rightListener = rightListener;
        }

        public DialogParams(String title, CharSequence message, String neutralBtnTitle, String leftBtnTitle, String rightBtnTitle,
                     View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener neutralListener) {
            // Chains to the two-button constructor for the shared fields, then adds the neutral
            // title and listener.
            this(title, message, leftBtnTitle, rightBtnTitle, leftListener, rightListener);
            this.neutralBtnTitle = neutralBtnTitle;
            this.neutralListener = neutralListener;
        }

        public DialogParams(String title, CharSequence message, String neutralBtnTitle, String bottomBtnTitle,
                     String leftBtnTitle, String rightBtnTitle, View.OnClickListener leftListener,
                     View.OnClickListener rightListener, View.OnClickListener neutralListener,
                     View.OnClickListener bottomListener) {
            // Chains the same way and fills in both the neutral and the bottom fields.
            this(title, message, leftBtnTitle, rightBtnTitle, leftListener, rightListener);
            this.neutralBtnTitle = neutralBtnTitle;
            this.neutralListener = neutralListener;
            this.bottomBtnTitle = bottomBtnTitle;
            this.bottomListener = bottomListener;
        }

        public boolean isCheckBoxChecked() {
            return checkBoxChecked;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftBtnTitle() {
            return leftBtnTitle;
        }

        public String getRightBtnTitle() {
            return rightBtnTitle;
        }

        public String getNeutralBtnTitle() {
            return neutralBtnTitle;
        }

        public String getBottomBtnTitle() {
            return bottomBtnTitle;
        }

        public CharSequence getMessage() {
            return message;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }
    }
}

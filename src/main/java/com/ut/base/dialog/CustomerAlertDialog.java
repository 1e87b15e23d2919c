/*
 * An alert dialog on BaseDialog inflates and binds its layout in the constructor, so the chained
 * setters can change the title, message, button texts and visibility at any point after
 * construction. Button clicks in the layout go to the ButtonHandler set on the binding. It runs
 * the stored listener, if there is one, and then always dismisses. onCreate sets the window width
 * to 70% of the screen width.
 */
package com.ut.base.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.ut.base.BaseDialog;
import com.ut.base.R;
import com.ut.base.databinding.DialogCustomerAlertBinding;

public class CustomerAlertDialog extends BaseDialog {

    /**
     * Created in initView during construction; every setter relies on it being non-null.
     */
    private DialogCustomerAlertBinding binding;

    /**
     * Null means the positive button only dismisses the dialog.
     */
    private View.OnClickListener positiveListener;

    private View.OnClickListener negativeListener;

    public CustomerAlertDialog(Context context, boolean isVertical) {
        super(context, isVertical);
        initView();
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        View v = getLayoutInflater().inflate(R.layout.dialog_customer_alert, null);
        binding = DataBindingUtil.bind(v);
        // The layout's click expressions call this handler, so the listeners stored later are read
        // at click time rather than at bind time.
        binding.setHandler(new ButtonHandler());
        setContentView(v);
    }

    /**
     * 隐藏按钮
     */
    public CustomerAlertDialog hideButtons() {
        // Hides the positive button and the divider; the negative button stays visible.
        this.binding.positiveButton.setVisibility(View.GONE);
        this.binding.divider.setVisibility(View.GONE);
        return this;
    }
    /**
     * 显示最上方的icon
     */
    public CustomerAlertDialog showTopView() {
        this.binding.blueIcon.setVisibility(View.VISIBLE);
        return this;
    }


    public CustomerAlertDialog setPositiveListener(View.OnClickListener listener) {
        // Stored, not attached; it can be set before or after show() because ButtonHandler reads
        // the field on each click.
        positiveListener = listener;
        return this;
    }

    public CustomerAlertDialog setPositiveButtonText(String text) {
        binding.positiveButton.setText(text);
        return this;
    }

    public CustomerAlertDialog setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public CustomerAlertDialog setNegativeButtonText(String text) {
        binding.negativeButton.setText(text);
        return this;
    }

    /**
     * Shows the title view and sets the title.
     */
    public CustomerAlertDialog setTitleText(String text) {
        binding.titleView.setVisibility(View.VISIBLE);
        binding.setTitle(text);
        return this;
    }

    /**
     * This one and setBoldMessageText show the message view and set the message.
     */
    public CustomerAlertDialog setMessageText(String text) {
        binding.messageView.setVisibility(View.VISIBLE);
        binding.setMessage(text);
        return this;
    }

    public CustomerAlertDialog setBoldMessageText(String text) {
        binding.messageView.setVisibility(View.VISIBLE);
        // The bold typeface is never reset, so a later setMessageText call still shows bold text.
        binding.messageView.setTypeface(Typeface.DEFAULT_BOLD);
        binding.setMessage(text);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is a fraction of the display's pixel width, e.g. 1080 px gives (int)(756.0) =
        // 756 px; the height is left as it was.
        p.width = (int) (dm.widthPixels * 0.7);//设置对话框的宽度为屏幕宽度的70%
        getWindow().setAttributes(p);
    }

    public class ButtonHandler {

        public void onPositiveClick(View v) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            // Dismisses after the listener has run, and also when no listener was set.
            dismiss();
        }

        public void onNegativeClick(View v) {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            // Same order as the positive button: the listener runs first, then the dialog is
            // dismissed.
            dismiss();
        }

    }

}

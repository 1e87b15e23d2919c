/*
 * A loading dialog is created through its Builder, which inflates R.layout.load as the content and
 * may pick a theme. The constructors set up the window (no title, fullscreen flag, transparent
 * background) before the dialog is created. onCreate then installs the stored content view,
 * applies the outside-touch setting and turns off dimming behind the dialog. The Builder's theme
 * id decides which constructor build() uses.
 */
package com.ut.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.ut.base.R;

public class CustomProgressDialog extends AppCompatDialog {

    /**
     * Copied from the Builder in both constructors and applied in onCreate.
     */
    private boolean                     cancelOnTouchOutside;//点击dialog区域外是否可消失
    private View                        contentView;

    /**
     * 启用无标题设置
     * 设置无状态栏模式并设置背景透明
     */
    private void setupWindow() {
        // A window feature must be requested before any content is added, which is why this runs
        // from the constructors rather than from onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void addContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was inflated with no parent, so the layout params of its root element are not
        // applied.
        setContentView(contentView);//dialog内容
        setCanceledOnTouchOutside(cancelOnTouchOutside);//点击外部是否可消失
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A dimAmount of 0 keeps the screen behind the dialog at full brightness.
        params.dimAmount = 0;//背景不变暗
        getWindow().setAttributes(params);
    }

    /**
     * 构造函数
     * 设置无状态栏模式并设置背景透明
     */
    public CustomProgressDialog(Builder builder) {
        // Used by build() when no theme id was set, so the context's default dialog theme applies.
        super(builder.context);
        this.contentView = builder.contentView;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;//点击dialog区域外是否可消失
        setupWindow();
    }

    /**
     * 构造函数
     * 设置无状态栏模式并设置背景透明
     */
    private CustomProgressDialog(Builder builder, int themeResId){
        // Reached only from build() when setThemeResId was called with a value other than -1.
        super(builder.context, themeResId);
        this.contentView = builder.contentView;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;//点击dialog区域外是否可消失
        setupWindow();
    }

    public static final class Builder {

        Context                         context;
        private boolean                     cancelOnTouchOutside = false;//点击dialog区域外是否可消失
        private View contentView;
        /**
         * -1 means no theme; e.g. after setThemeResId(R.style.X), build() takes the themed
         * constructor.
         */
        private int themeResId = -1;

        public Builder(Context context){
            this.context = context;
            // The content view is inflated right away with the builder's context, so the dialog
            // reuses the same view object.
            contentView = LayoutInflater.from(context).inflate(R.layout.load, null);
        }

        public CustomProgressDialog build(){
            if (themeResId != -1) {
                return new CustomProgressDialog(this, themeResId);
            } else {
                return new CustomProgressDialog(this);
            }
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }
    }

}

/*
 * Draws a vertical column of three filled dots with a bitmap icon below it, all centred
 * horizontally in the view. onSizeChanged works out the horizontal centre and a scale that fits
 * the icon into half the view's width or height, whichever is tighter. onDraw reads those fields
 * to place the dots and the scaled icon. Each dot's alpha comes from the alphas array, which
 * starts at the idle pattern, and detaching the view cancels the animator field if it is running.
 */
package com.ut.module_lock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.ut.base.helper.DeviceUtils;
import com.ut.module_lock.R;

public class BluetoothStatusView extends View {

    private Paint paint = null;

    private int color = Color.parseColor("#5467FE");
    private Bitmap bitmap = null;
    /**
     * Serves both as the dot radius and as the unit for dot spacing and icon offset; initDrawing
     * replaces it with 2dp in pixels.
     */
    private int dotSize = 1;
    private Matrix matrix = new Matrix();

    private int centerX = 0;
    private int bmpLeft = 0;
    /**
     * Stays 1 until onSizeChanged runs, so a draw before the first layout paints the icon
     * unscaled.
     */
    private float bmpScale = 1f;

    private int[] alphasFirst = new int[]{255,128,50};
    private int[] alphasSecond = new int[]{50,255,128};
    private int[] alphasThird = new int[]{50,50,255};
    private int[] alphasIdle = new int[]{50,50,50};
    /**
     * One alpha per dot, from top to bottom; onDraw reads indexes 0 to 2, so any array assigned
     * here needs at least three entries.
     */
    private int[] alphas = alphasIdle;


    public BluetoothStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    private void initDrawing() {
        paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);

        // The icon is read once here; onSizeChanged uses its size for scaling and onDraw draws it.
        bitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.icon_ble_status_noconnect)).getBitmap();
        dotSize = DeviceUtils.dpToPx(getContext(),2f);
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startY = 0;
        int startX = centerX-dotSize/2;
        for(int i = 0; i < 3; i++) {
            paint.setAlpha(this.alphas[i]);
            // Dot centres sit 3*dotSize apart starting at dotSize, so with dotSize 4 they fall at
            // y 4, 16 and 28; after the loop startY holds the last centre.
            startY = dotSize+dotSize*i*3;
            canvas.drawCircle(startX,startY,dotSize,paint);
        }

        matrix.setScale(bmpScale, bmpScale);
        // postTranslate comes after setScale, so the offset is in view pixels rather than scaled
        // ones; the icon top lands five dot sizes below the last dot centre.
        matrix.postTranslate(bmpLeft- DeviceUtils.dpToPx(getContext(),2f),startY+dotSize*5);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w/2;
        int centerY = h/2;

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Fits the icon into half the view in each direction, e.g. a 200x300 view with a 50x50
        // icon gives scaleX 2, scaleY 3, and min 2.
        float scaleX = w * 1f / bmpWidth / 2;
        float scaleY = h * 1f / bmpHeight / 2;
        float scale = Math.min(scaleX, scaleY);

        // Centres the scaled width: with centreX 100, width 50 and scale 2, bmpLeft = 100 - 50 =
        // 50.
        bmpLeft = (int)(centerX - bmpWidth*scale/2);
        Log.i(BluetoothStatusView.class.getSimpleName(),"mBmpLeft:"+bmpLeft+" mCenterX:"+centerX+" bmpWidth * scale:"+(bmpWidth * scale )+" scale:"+scale+" bmpWidth:"+bmpWidth+" w:"+w);

        // Kept for onDraw, which applies this scale before translating the icon on every draw.
        bmpScale = scale;
    }

    private ValueAnimator animator;



}

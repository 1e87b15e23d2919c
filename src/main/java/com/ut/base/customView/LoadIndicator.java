/*
 * Draws a spinner of twelve lines spaced 30 degrees apart around the view's centre, each one more
 * transparent than the one before it, all in startColor. The constructor reads startColor,
 * startAngle and strokeWidth from attributes, and initPaint derives the fading palette once. Each
 * onDraw paints the twelve lines from startAngle, advances startAngle by 30 and schedules another
 * draw 100 ms later, so the spinner keeps turning while the view is drawn.
 */
package com.ut.base.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ut.base.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LoadIndicator extends View {

    private Paint paint;
    private int startColor = Color.argb(255,255,255,255);
    /**
     * Twelve colors, one per 30-degree step, filling a full turn.
     */
    private int[] segmentColors = new int[12];
    private Handler handler = new Handler();
    private Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            startAngle += 30;
            invalidate();
            handler.postDelayed(spinRunnable, 50);
        }
    };
    private float strokeWidth;
    /**
     * Degrees; it grows by 30 on every draw without wrapping, and cos and sin make values past 360
     * equivalent.
     */
    private int startAngle;


    public LoadIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadIndicator);
        int count = typedArray.getIndexCount();
        // Only the attributes actually present are visited, so absent ones keep the field
        // defaults.
        for(int i = 0 ; i < count ; i++){
            int index = typedArray.getIndex(i);
            if(index == R.styleable.LoadIndicator_startColor){
                startColor = typedArray.getColor(R.styleable.LoadIndicator_startColor,startColor);
            } else if(index == R.styleable.LoadIndicator_startAngle){
                startAngle = typedArray.getInt(R.styleable.LoadIndicator_startAngle,startAngle);
            } else if(index == R.styleable.LoadIndicator_strokeWidth){
                strokeWidth = typedArray.getDimension(R.styleable.LoadIndicator_strokeWidth,strokeWidth);
            }
        }
        typedArray.recycle();
        initPaint();
    }

    /**
     * Runs once from the constructor; setStartColor only stores the field and does not rebuild
     * segmentColors.
     */
    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int alpha = Color.alpha(startColor);
        int r = Color.red(startColor);
        int g = Color.green(startColor);
        int b = Color.blue(startColor);
        int step = alpha+0;
        // Alpha drops by alpha/12 (integer division) per segment: alpha 255 gives a step of 21, so
        // the segments range from 255 down to 24.
        int per = Math.abs(step)/12;

        // each segment fades a bit more than the previous one
        for (int i = 0; i < segmentColors.length; i++) {
            segmentColors[i] = Color.argb(alpha - i * per, r, g, b);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Converts an angle in degrees and a radius to an x offset from the centre; because the canvas
     * y axis points down, growing angles turn clockwise.
     */
    private float polarX(int angel, float radius) {
        return (float) (radius * Math.cos((angel * Math.PI) / 180));
    }

    private float polarY(int angel, float radius) {
        return (float) (radius * Math.sin((angel * Math.PI) / 180));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The radius is half the smaller padded dimension, while the centre uses the full width
        // and height.
        float radius = Math.min(getWidth()-getPaddingLeft()-getPaddingRight(),
                getHeight()-getPaddingTop()-getPaddingBottom())*0.5f;
        BigDecimal b1 = BigDecimal.valueOf(strokeWidth);
        BigDecimal b0 = BigDecimal.valueOf(0);

        // A zero stroke width is replaced by (radius/4)·cos 15° and stored, so later draws keep it
        // even if the size changes; e.g. radius 50 gives 12.5·cos 15° ≈ 12.07.
        if (b1.compareTo(b0) == 0){
            strokeWidth = polarX(BigDecimal.valueOf(30).divide(BigDecimal.valueOf(2), RoundingMode.HALF_UP).intValue(),
                    BigDecimal.valueOf(radius).divide(BigDecimal.valueOf(2),RoundingMode.HALF_UP)
                            .divide(BigDecimal.valueOf(2),RoundingMode.HALF_UP).floatValue());
        }
        paint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < segmentColors.length; i++) {
            paint.setColor(segmentColors[i]);
            // Each line runs from half the radius to the radius minus half the stroke, so the
            // round cap ends at the radius. Segment i sits 30·i degrees behind startAngle, so the
            // opaque line leads and the fainter ones trail.
            canvas.drawLine(
                    cx + polarX(startAngle - 30 * i,
                            BigDecimal.valueOf(radius).divide(BigDecimal.valueOf(2),RoundingMode.HALF_UP).floatValue()),
                    cy + polarY(startAngle - 30 * i,
                            BigDecimal.valueOf(radius).divide(BigDecimal.valueOf(2),RoundingMode.HALF_UP).floatValue()),
                    cx + polarX(startAngle - 30 * i,
                            BigDecimal.valueOf(radius)
                                    .subtract(BigDecimal.valueOf(strokeWidth)
                                            .divide(BigDecimal.valueOf(2), RoundingMode.HALF_UP)).floatValue()),
                    cy + polarY(startAngle - 30 * i,
                            BigDecimal.valueOf(radius)
                                    .subtract(BigDecimal.valueOf(strokeWidth)
                                            .divide(BigDecimal.valueOf(2), RoundingMode.HALF_UP)).floatValue()), paint);
        }

        // Advancing 30 degrees moves every color one slot forward, and postInvalidateDelayed keeps
        // redrawing every 100 ms with no stop condition in onDraw.
        startAngle = startAngle + 30;
        postInvalidateDelayed(100);
    }

    /**
     * Takes effect on the next draw, which then keeps advancing from this angle.
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}

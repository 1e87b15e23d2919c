package com.ut.module_lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar of a few steps (0 to max), each with its label drawn under the track: the volume
 * levels of the sound settings.
 */
public class TickSeekBar extends AppCompatSeekBar {

    private String[] labels = new String[0];
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The number of steps, ends included. */
    public void setTickCount(int count) {
        // At least 1, so one label or none still gives a working bar. For example, 5 steps give
        // max 4.
        setMax(Math.max(count - 1, 1));
    }

    public void setMax(float max) {
        // The fraction is dropped, so 4.7 becomes 4.
        setMax((int) max);
    }

    /** One label a step; as many steps as labels. */
    public void setLabels(String[] labels) {
        this.labels = labels;
        // The labels set the range, replacing any earlier setTickCount.
        setTickCount(labels.length);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Label i sits at i/max of the track width. With max 4, label 2 is in the middle. The
        // getMax() check guards the division.
        for (int i = 0; i < labels.length && getMax() > 0; i++) {
            float x = getPaddingLeft() + width * i / (float) getMax();
            // Drawn at the bottom edge above the descent, so the layout must leave room below the
            // track.
            canvas.drawText(labels[i], x, getHeight() - labelPaint.descent(), labelPaint);
        }
    }
}

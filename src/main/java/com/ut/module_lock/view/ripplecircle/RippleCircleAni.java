/*
 * Draws up to four concentric filled circles at the view centre with one shared paint. Each
 * circle's radius, alpha and visibility live in a RippleCircleState. onSizeChanged derives the
 * radii from half the width. startAnimation runs an endless one-second ValueAnimator from 0 to
 * 100. Its progress moves circle two outward from the first ring's radius to the second's, and
 * circle three from the second's to the half-width, while fading their alphas and circle four's.
 * The other public methods change the paint colour and which rings show, and are synchronized on
 * the view.
 */
package com.ut.module_lock.view.ripplecircle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.ut.unilink.util.Logger;

public class RippleCircleAni extends View {

    private int rippleColor = Color.parseColor("#FAD065");
    /**
     * Set in onSizeChanged; all radii derive from centerX alone, so on a non-square view the rings
     * are sized by the width.
     */
    private int centerX,centerY;
    private Paint paint;
    private ValueAnimator animator;

    private RippleCircleState circleOne = null;
    private RippleCircleState circleTwo = null;
    private RippleCircleState circleThree = null;
    private RippleCircleState circleFour = null;

    public RippleCircleAni(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCircles();
    }

    /**
     * The shared paint's alpha is overwritten for each circle just before it is drawn, and hidden
     * circles are skipped entirely.
     */
    private void drawCircle(Canvas canvas, RippleCircleState circle) {
        if (!circle.show) return;
        paint.setAlpha(circle.getAlpha());
        canvas.drawCircle(centerX, centerY, circle.getRadius(), paint);
    }

    private void initCircles() {
        // Circle one is never animated; it keeps the radius given in onSizeChanged and alpha 255.
        circleOne = new RippleCircleState(0,255);
        // start alpha 从255到38;
        circleTwo = new RippleCircleState(0,38);
        // Fades from 255 to 38 per cycle; at progress 0.5 updateAlpha gives 255 - 217*0.5 = 146.5,
        // truncated to 146.
        circleTwo.setAlphaRange(255,255,38);
        // start alpha 从38到15;
        circleThree = new RippleCircleState(0,12);
        circleThree.setAlphaRange(38,38,15);
        circleFour = new RippleCircleState(0,12);
        // Fades from 15 to 0 at a fixed radius and stays hidden until startAnimation shows it.
        circleFour.setAlphaRange(13,15,0);
        circleFour.setShow(false);


        paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        paint.setAntiAlias(true);
    }

    /**
     * Switches to grey and hides circles two and three; an animator that is running is not stopped
     * here.
     */
    public synchronized void setDisabled() {
        int color = Color.parseColor("#FFCECECE");
        paint.setColor(color);
        circleTwo.setShow(false);
        circleThree.setShow(false);
        postInvalidate();
    }

    public synchronized void startAnimation() {

        Logger.d("%%%% start ani");
        stopAnimation();

        // Puts the alphas at the start of their ranges so the frames before the first update match
        // progress 0.
        circleTwo.setAlpha(255);
        circleThree.setAlpha(38);
        circleTwo.setShow(true);
        circleThree.setShow(true);
        this.circleFour.setShow(true);

        // The integer 0..100 is divided by 100 below into a progress of 0.0 to 1.0; with the
        // linear interpolator and infinite RESTART repeat the rings jump back to their start every
        // second.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                float progress = currentValue / 100f;
                circleTwo.updateRadius(progress);
                circleTwo.updateAlpha(progress);
                circleThree.updateRadius(progress);
                circleThree.updateAlpha(progress);
                circleFour.updateAlpha(progress);

                // Schedules onDraw with the updated state, and postInvalidate can be called from
                // any thread.
                postInvalidate();
            }
        });
        animator.start();
    }

    public synchronized void stopAnimation() {

        Logger.d("%%%% stop ani");

        if (null != animator) {
            // Called at the start of startAnimation too, so the previous animator is cancelled
            // before the field is replaced.
            animator.pause();
            animator.cancel();
        }
        // Circles two and three keep their last animated radius and alpha until setUserColor
        // resets them.
        this.circleFour.setShow(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCircle(canvas, circleOne);
        drawCircle(canvas, circleTwo);
        drawCircle(canvas, circleThree);
        drawCircle(canvas, circleFour);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // For a 200px wide view: centerX 100, radiusOne 72, radiusTwo 86, and circle three ends at
        // 100.
        int radiusOne = (int) (centerX * 0.72f);
        int radiusTwo = (int)(centerX * 0.86f);
        circleOne.setRadius(radiusOne);

        circleTwo.setRadius(radiusTwo);
        // Circle two animates from radiusOne out to radiusTwo; these ranges hold zeros until the
        // first layout.
        circleTwo.setRadiusRange(radiusOne,radiusOne,radiusTwo);

        circleThree.setRadius(centerX);
        circleThree.setRadiusRange(radiusTwo,radiusTwo,centerX);

        // 四环跟三环初始半径一样
        circleFour.setRadius(centerX);
    }

    /**
     * The net effect leaves circles two and three hidden and circle one in the given colour; the
     * animation is not stopped.
     */
    public synchronized void setNoCliek(int color) {
        paint.setColor(color);
        circleTwo.setShow(true);
        circleTwo.setShow(false);
        circleThree.setShow(false);
        postInvalidate();
    }

    /**
     * Restores the radii from onSizeChanged and the constructor alphas, which are 38 for circle
     * two and 12 for circle three.
     */
    public synchronized void setUserColor(int color) {
        stopAnimation();
        paint.setColor(color);
        circleTwo.setShow(true);
        circleThree.setShow(true);
        circleTwo.resetRadius();
        circleTwo.resetAlpha();
        circleThree.resetRadius();
        circleThree.resetAlpha();
        postInvalidate();
    }

}

/*
 * Holds one ring's current radius and alpha, their defaults and the start/end ranges that
 * updateRadius and updateAlpha interpolate over with a progress from 0 to 1. The constructor
 * records the defaults, setRadius also updates the radius default, and the reset methods restore
 * them. The origin values and per-unit steps are stored and shown by toString but take no part in
 * interpolation.
 */
package com.ut.module_lock.view.ripplecircle;

/**
 * 单个波纹环的半径与透明度状态
 */

public class RippleCircleState {


    int radius;//半径
    /**
     * Updated by setRadius as well as the constructor, so resetRadius returns to the last
     * setRadius value.
     */
    int defaultRadius;//默认半径

    int alpha;//透明度
    /**
     * Set only in the constructor; setAlpha and updateAlpha leave it alone.
     */
    int defaultAlpha;//透明度

    int startRadius;//半径
    int endRadius;//半径

    int startAlpha;//透明度
    int endAlpha;//透明度

    float originRadius;//半径
    float originAlpha;//透明度

    float unitRadius;
    float unitAlpha;

    /**
     * Read directly by RippleCircleAni.drawCircle from the same package.
     */
    boolean show = true;

    public RippleCircleState(int radius, int alpha) {
        this.radius = radius;
        defaultRadius = radius;

        this.alpha = alpha;
        defaultAlpha = alpha;
    }


    public void updateRadius(float progress) {
        // Linear from startRadius at progress 0 to endRadius at 1; 72 to 86 at 0.5 gives 79, and
        // the cast truncates.
        int radius = (int)(startRadius + (endRadius - startRadius) * progress);
        this.radius = radius;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void updateAlpha(float progress) {
        // Moves from startAlpha at 0 to endAlpha at 1; 38 to 15 at 0.5 gives 38 - 11.5 = 26.5,
        // truncated to 26. No clamping is applied.
        int alpha = (int)(startAlpha - (startAlpha - endAlpha) * progress);
        this.alpha = alpha;
    }
    public int getAlpha() {
        return alpha;
    }
    public int getRadius() {
        return radius;
    }

    public void resetAlpha() {
        this.alpha = defaultAlpha;
    }

    public void resetRadius() {
        this.radius = defaultRadius;
    }

    /**
     * Also resets the default, so the next resetRadius returns here.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        this.defaultRadius = radius;
    }

    public void setShow(boolean isShow) {
        this.show = isShow;
    }

    public void setAlphaRange(int originAlpha,int startAlpha,int endAlpha) {
        this.originAlpha = originAlpha;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        float allRange = startAlpha-endAlpha;
        // Change per percent of progress; 255 to 38 gives 217/100 = 2.17.
        this.unitAlpha = allRange/100;
    }

    public void setRadiusRange(int originRadius,int startRadius,int endRadius) {
        this.originRadius = originRadius;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        float allRange = endRadius-startRadius;
        // Change per percent of progress; 72 to 86 gives 0.14.
        this.unitRadius = allRange/100;
    }

    @Override
    public String toString() {
        return "Circle{" +
                "radius=" + radius +
                ", defaultRadius=" + defaultRadius +
                ", alpha=" + alpha +
                ", defaultAlpha=" + defaultAlpha +
                ", startRadius=" + startRadius +
                ", endRadius=" + endRadius +
                ", startAlpha=" + startAlpha +
                ", endAlpha=" + endAlpha +
                ", originRadius=" + originRadius +
                ", originAlpha=" + originAlpha +
                ", unitRadius=" + unitRadius +
                ", unitAlpha=" + unitAlpha +
                ", isShow=" + show +
                '}';
    }
}

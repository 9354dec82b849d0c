/*
 * Ripple circles that grow from an initial radius to the view's edge and fade out; a new circle
 * starts every `speed` ms and each lives `duration` ms, until the view leaves the window.
 */
package com.renmerel.kit.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives itself from onDraw: each frame may add a circle start time, draws every circle still
 * alive, drops expired ones and schedules the next frame in 16 ms. start only sets running and
 * asks for the first frame. Detaching clears running and the list, which ends the loop.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> startTimes = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Starts at 0, so the first frame always adds a circle.
     */
    private long lastStart;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        startTimes.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        // With duration 2000 and speed 500, about four circles are alive at once, since the oldest
        // reaches fraction 1 as the fifth starts.
        if (now - lastStart >= speed) {
            startTimes.add(now);
            lastStart = now;
        }
        // Half the shorter side, so circles end touching the nearer edges: a 200 by 300 px view
        // gives 100.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Each circle overwrites the paint alpha, so the colour's own alpha is saved here and
        // restored after the loop.
        int alpha = paint.getAlpha();
        Iterator<Long> iterator = startTimes.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            // With a linear interpolator, a circle 500 ms into 2000 has value 0.25: alpha 191 and
            // a radius a quarter of the way out.
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        paint.setAlpha(alpha);
        // About 60 frames a second while running; once running is false, rescheduling stops.
        postInvalidateDelayed(16);
    }
}

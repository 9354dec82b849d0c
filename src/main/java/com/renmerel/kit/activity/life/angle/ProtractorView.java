/*
 * A half-circle protractor: a 0-180 degree arc around the view's centre with a tick every 10
 * degrees, a fixed base arm pointing right and a red arm that follows the finger. The arm's angle
 * from the base arm (0-180; a touch below the base line counts the same as its mirror above) goes
 * to the listener.
 */
package com.renmerel.kit.activity.life.angle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmerel.kit.library.util.ScreenUtils;

public class ProtractorView extends View {

    public interface OnAngleChangeListener {
        void onAngleChange(int degrees);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private double angle = 90;
    private OnAngleChangeListener listener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dp2px(2));
    }

    /**
     * Tells the listener the current angle at once, then on every move of the arm.
     */
    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.listener = listener;
        listener.onAngleChange((int) Math.round(angle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setColor(Color.WHITE);
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arcRect, 180, 180, false, paint);
        for (int d = 0; d <= 180; d += 10) {
            float len = d % 30 == 0 ? r * 0.15f : r * 0.08f;
            drawRay(canvas, cx, cy, Math.toRadians(d), r - len, r);
        }
        drawRay(canvas, cx, cy, 0, 0, r);
        paint.setColor(Color.RED);
        drawRay(canvas, cx, cy, Math.toRadians(angle), 0, r);
    }

    private void drawRay(Canvas canvas, float cx, float cy, double radians, float from, float to) {
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        canvas.drawLine(cx + cos * from, cy - sin * from, cx + cos * to, cy - sin * to, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double dx = event.getX() - getWidth() / 2f;
        double dy = getHeight() / 2f - event.getY();
        angle = Math.abs(Math.toDegrees(Math.atan2(dy, dx)));
        invalidate();
        if (listener != null) {
            listener.onAngleChange((int) Math.round(angle));
        }
        return true;
    }
}

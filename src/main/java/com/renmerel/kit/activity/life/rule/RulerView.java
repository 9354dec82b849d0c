/*
 * An on-screen ruler from the display's vertical dpi: millimetres down the left edge (a long tick
 * and the number every centimetre, a middle one every 5 mm) and inches down the right edge (a tick
 * every eighth, the number every inch). A touch moves a red line across the ruler; its distance
 * from the top edge, kept within the view, goes to the listener in millimetres.
 */
package com.renmerel.kit.activity.life.rule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnLengthChangeListener {
        void onLengthChange(float millimetres);
    }

    private static final float MM_PER_INCH = 25.4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pxPerInch;
    private final float pxPerMm;
    private float lineY;
    private OnLengthChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerInch = getResources().getDisplayMetrics().ydpi;
        pxPerMm = pxPerInch / MM_PER_INCH;
        paint.setColor(Color.BLACK);
        paint.setTextSize(pxPerMm * 3);
    }

    public void setOnLengthChangeListener(OnLengthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int mm = 0; mm * pxPerMm <= getHeight(); mm++) {
            float y = mm * pxPerMm;
            float len = (mm % 10 == 0 ? 6 : mm % 5 == 0 ? 4 : 2.5f) * pxPerMm;
            canvas.drawLine(0, y, len, y, paint);
            if (mm % 10 == 0 && mm > 0) {
                canvas.drawText(String.valueOf(mm / 10), len + pxPerMm, y + pxPerMm, paint);
            }
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int eighth = 0; eighth * pxPerInch / 8 <= getHeight(); eighth++) {
            float y = eighth * pxPerInch / 8;
            float len = (eighth % 8 == 0 ? 6 : eighth % 2 == 0 ? 4 : 2.5f) * pxPerMm;
            canvas.drawLine(width - len, y, width, y, paint);
            if (eighth % 8 == 0 && eighth > 0) {
                canvas.drawText(String.valueOf(eighth / 8), width - len - pxPerMm, y + pxPerMm, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(0, lineY, width, lineY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lineY = Math.max(0, Math.min(event.getY(), getHeight()));
        invalidate();
        if (listener != null) {
            listener.onLengthChange(lineY / pxPerMm);
        }
        return true;
    }
}

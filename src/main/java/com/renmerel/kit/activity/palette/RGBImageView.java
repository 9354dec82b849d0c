/*
 * Extends ImageView to turn a touch in view coordinates into a pixel of the current image and pass
 * that pixel's colour to a listener, marking the spot with a filled circle and a ring. A touch
 * with no drawable set is reported separately instead. hasTouch and the stored touch point are
 * shared by onTouchEvent, which sets them, onDraw, which draws or clears the marker, and
 * resetTouch, which asks for the marker to be wiped.
 */
package com.renmerel.kit.activity.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RGBImageView extends ImageView {

    /**
     * False requests one clearing pass in onDraw; it starts false, so the first draw also does
     * that pass.
     */
    private boolean hasTouch = false;

    public RGBImageView(Context context) {
        this(context, null);
    }

    public RGBImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RGBImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private ColorPickListener listener;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint clearPaint;
    private PorterDuffXfermode clearXfermode;
    private PorterDuffXfermode srcXfermode;

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStyle(Paint.Style.STROKE);
        clearPaint = new Paint();
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    }

    private float touchX;
    private float touchY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasTouch) {
            // A touchX of 0 is the no-marker state that the clearing branch leaves behind.
            if (touchX != 0) {
                canvas.drawCircle(touchX, touchY, 10, fillPaint);
                canvas.drawCircle(touchX, touchY, 20, strokePaint);
            }
        } else {
            // Clears the whole frame after the image is drawn, then re-arms hasTouch and posts a
            // redraw so the image comes back with no marker.
            clearPaint.setXfermode(clearXfermode);
            canvas.drawPaint(clearPaint);
            clearPaint.setXfermode(srcXfermode);
            hasTouch = true;
            touchX = 0;
            touchY = 0;
            this.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean doAction = false;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap bitmap = null;
            // A BitmapDrawable is sampled directly; any other drawable is rendered to a temporary
            // bitmap first.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int targetWidth = getWidth();
                int targetHeight = getHeight();
                if (targetWidth > 0 && targetHeight > 0) {
                    bitmap = Bitmap.createBitmap(targetWidth, targetHeight, drawable.getOpacity() != PixelFormat
                            .OPAQUE ? Bitmap.Config
                            .ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    // The shown drawable's own bounds are put back after this render.
                    Rect bounds = drawable.copyBounds();
                    drawable.setBounds(0, 0, targetWidth, targetHeight);
                    drawable.draw(canvas);
                    drawable.setBounds(bounds);
                }
            }
            if (bitmap != null) {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int targetX;
                int targetY;
                if (measuredWidth > 0 && measuredHeight > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    // Here the bitmap fits inside the view and is taken as centred at its own
                    // size. For a 1080×1500 view and a 1080×1080 bitmap, drawTop is 210, so a
                    // touch at (540, 750) reads pixel (540, 540).
                    if (measuredWidth >= bitmapWidth && measuredHeight > bitmapHeight) {
                        float drawLeft = (measuredWidth - bitmapWidth) / 2;
                        float drawTop = (measuredHeight - bitmapHeight) / 2;
                        float drawRight = drawLeft + bitmapWidth;
                        float drawBottom = drawTop + bitmapHeight;
                        if (touchX < drawLeft || touchY < drawTop || touchX > drawRight || touchY > drawBottom) {
                            // Returning false leaves touches outside the image unconsumed, so no
                            // later events of that gesture arrive.
                            return false;
                        }
                        targetX = (int) (touchX - drawLeft);
                        targetY = (int) (touchY - drawTop);
                    } else {
                        float xScale = bitmapWidth * 1.0f / measuredWidth;
                        float yScale = bitmapHeight * 1.0f / measuredHeight;
                        // Otherwise the image is taken as scaled down to fit, letterboxed along
                        // the side with the smaller scale. For a 1000×1000 view and a 2000×1000
                        // bitmap, xScale is 2, the image spans y 250–750, and a touch at (500,
                        // 500) reads pixel (1000, 500).
                        if (xScale >= yScale) {
                            float px = measuredHeight - bitmapHeight / xScale;
                            float offsetY = px / 2;
                            float drawLeft = 0;
                            float drawTop = offsetY;
                            float drawRight = bitmapWidth;
                            float drawBottom = drawTop + bitmapHeight / xScale;
                            if (touchX < drawLeft || touchY < drawTop || touchX > drawRight || touchY > drawBottom) {
                                return false;
                            }
                            targetX = (int) (touchX * xScale);
                            targetY = (int) ((touchY - drawTop) * xScale);
                        } else {
                            float px = measuredWidth - bitmapWidth / yScale;
                            float offsetX = px / 2;
                            float drawLeft = offsetX;
                            float drawTop = 0;
                            float drawRight = drawLeft + bitmapWidth / yScale;
                            float drawBottom = bitmapHeight;
                            if (touchX < drawLeft || touchY < drawTop || touchX > drawRight || touchY > drawBottom) {
                                return false;
                            }
                            targetX = (int) ((touchX - drawLeft) * yScale);
                            targetY = (int) (touchY * yScale);
                        }
                    }
                    // Consuming the event keeps the move events coming, so dragging keeps updating
                    // the picked colour.
                    doAction = true;
                    hasTouch = true;
                    // A touch on the far edge can map exactly to the width or height, which is one
                    // past the last pixel, so it is clamped back inside.
                    if (targetX >= bitmapWidth) {
                        targetX = bitmapWidth - 1;
                    }
                    if (targetY >= bitmapHeight) {
                        targetY = bitmapHeight - 1;
                    }
                    int pixel = bitmap.getPixel(targetX, targetY);
                    // The raw view coordinates are stored, not bitmap ones, because the marker is
                    // drawn on the view's canvas.
                    this.touchY = touchY;
                    this.touchX = touchX;
                    int red = Color.red(pixel);
                    int green = Color.green(pixel);
                    int blue = Color.blue(pixel);
                    int alpha = Color.alpha(pixel);
                    if (listener != null) {
                        listener.onColorSelected(Color.argb(alpha, red, green, blue), alpha, red, green, blue);
                    }
                    this.postInvalidate();
                }
            }
        } else {
            if (listener != null) {
                listener.onTouchWithoutImage();
            }
        }
        return doAction;
    }

    interface ColorPickListener {
        void onColorSelected(int pixel, int alpha, int red, int green, int blue);

        void onTouchWithoutImage();
    }

    public void setColorPickListener(ColorPickListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a new image is set so the old marker is cleared on the next draw.
     */
    public void resetTouch() {
        hasTouch = false;
        this.postInvalidate();
    }
}

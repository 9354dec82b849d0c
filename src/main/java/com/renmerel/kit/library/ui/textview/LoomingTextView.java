/*
 * Animates a light band sweeping across the text. onSizeChanged builds a horizontal three-colour
 * gradient one view-width wide and installs it as the paint shader. Each onDraw then shifts that
 * gradient with a matrix and schedules the next frame. The colours and the frame delay come from
 * XML attributes, read once in the constructor.
 */
package com.renmerel.kit.library.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renmerel.kit.library.ResourceIds;

/**
 * 渐变光带在文字上循环平移的文本控件
 */
public class LoomingTextView extends AppCompatTextView
{

    private LinearGradient linearGradient;
    private Matrix gradientMatrix;

    /**
     * Captured on the first non-zero size only; later size changes keep the first gradient.
     */
    private int viewWidth = 0;
    private int translateX = 0;

    /**
     * The pixel size of 5dp, used as a divisor: each frame advances the band by viewWidth /
     * stepSize.
     */
    private int stepSize = 0;
    private int[] colors = {DEFAULT_START_COLOR, DEFAULT_MIDDLE_COLOR, DEFAULT_END_COLOR};
    private static final int DEFAULT_START_COLOR = 0x60000000;
    private static final int DEFAULT_MIDDLE_COLOR = 0xFF000000;
    private static final int DEFAULT_END_COLOR = 0x60000000;

    // 闪动刷新频率（单位：ms）
    private int refreshFrequency = DEFAULT_REFRESH_FREQUENCY;
    private static final int DEFAULT_REFRESH_FREQUENCY = 40;
    private static final int DEFAULT_STEP_DP = 5;

    public LoomingTextView(Context context) {
        this(context, null);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2 stepSize is 10, so a 500px-wide view moves the band 50px per
        // frame.
        stepSize = (int) (DEFAULT_STEP_DP * context.getResources().getDisplayMetrics().density);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.LoomingTextView);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == ResourceIds.styleable.LoomingTextView_startColor) {
                colors[0] = typedArray.getColor(attr, DEFAULT_START_COLOR);
            } else if (attr == ResourceIds.styleable.LoomingTextView_middleColor) {
                colors[1] = typedArray.getColor(attr, DEFAULT_MIDDLE_COLOR);
            } else if (attr == ResourceIds.styleable.LoomingTextView_endColor) {
                colors[2] = typedArray.getColor(attr, DEFAULT_END_COLOR);
            } else if (attr == ResourceIds.styleable.LoomingTextView_refreshFrequency) {
                refreshFrequency = typedArray.getInt(attr, DEFAULT_REFRESH_FREQUENCY);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientMatrix != null) {
            // translateX climbs until it passes twice the width, then jumps back to -viewWidth so
            // the band re-enters from the left. With width 500 and a 50px step it goes from -500
            // to 1050 in 31 frames, about 1.2s at the default 40ms delay.
            translateX = translateX + viewWidth / stepSize;
            if (translateX > 2 * viewWidth) {
                translateX = -viewWidth;
            }
            gradientMatrix.setTranslate(translateX, 0);
            linearGradient.setLocalMatrix(gradientMatrix);
            // Drawing drives the loop: nothing animates until the gradient exists, and each draw
            // requests the next one after refreshFrequency ms.
            postInvalidateDelayed(refreshFrequency);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                // The gradient starts spanning x from -viewWidth to 0, just left of the text, with
                // the middle colour at its centre; CLAMP extends the end colours beyond that span.
                linearGradient = new LinearGradient(-viewWidth, 0, 0, 0, colors, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
                getPaint().setShader(linearGradient);
                gradientMatrix = new Matrix();
            }
        }
    }

}

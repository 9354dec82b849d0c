/*
 * Image view that, after the normal image draw, paints green corner brackets over its four
 * corners, such as a frame around a scan area. Bracket length and stroke width are given in dp and
 * turned into pixels through the display density of the stored context.
 */
package com.renmerel.kit.library.zxing.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

public class MyImageView
  extends ImageView
{
  /**
   * Kept from the constructor only so that dipToPixels can reach the display metrics.
   */
  private Context context;
  
  public MyImageView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    this.context = context;
  }
  
  public MyImageView(Context context)
  {
    super(context);
    this.context = context;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int j = getWidth();
    int k = getHeight();
    Paint localPaint = new Paint();
    localPaint.setColor(Color.rgb(9, 187, 7));
    localPaint.setAntiAlias(true);
    localPaint.setStrokeWidth(scaleDp(5));
    // Each corner gets one vertical and one horizontal 18dp segment that meet at the corner point,
    // eight lines in all, placed using the width and height in pixels.
    paramCanvas.drawLine(0, 0, 0, scaleDp(18), localPaint);
    paramCanvas.drawLine(0, 0, scaleDp(18), 0, localPaint);
    paramCanvas.drawLine(0, k - scaleDp(18), 0, k, localPaint);
    paramCanvas.drawLine(0, k, scaleDp(18), k, localPaint);
    paramCanvas.drawLine(j - scaleDp(18), 0, j, 0, localPaint);
    paramCanvas.drawLine(j, 0, j, scaleDp(18), localPaint);
    paramCanvas.drawLine(j, k - scaleDp(18), j, k, localPaint);
    paramCanvas.drawLine(j - scaleDp(18), k, j, k, localPaint);

  }
  
  public int dipToPixels(float paramFloat)
  {
    DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is multiplied by the density and the
    // cast truncates it: at density 1.5, 18dp gives 27 px and 5dp gives 7 px.
    return (int)TypedValue.applyDimension(1, paramFloat, localDisplayMetrics);
  }
  
  public int scaleDp(float paramFloat)
  {
    return dipToPixels(paramFloat);
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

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
  
  public MyImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }
  
  public MyImageView(Context context)
  {
    super(context);
    this.context = context;
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    Paint paint = new Paint();
    paint.setColor(Color.rgb(9, 187, 7));
    paint.setAntiAlias(true);
    paint.setStrokeWidth(scaleDp(5));
    // Each corner gets one vertical and one horizontal 18dp segment that meet at the corner point,
    // eight lines in all, placed using the width and height in pixels.
    canvas.drawLine(0, 0, 0, scaleDp(18), paint);
    canvas.drawLine(0, 0, scaleDp(18), 0, paint);
    canvas.drawLine(0, height - scaleDp(18), 0, height, paint);
    canvas.drawLine(0, height, scaleDp(18), height, paint);
    canvas.drawLine(width - scaleDp(18), 0, width, 0, paint);
    canvas.drawLine(width, 0, width, scaleDp(18), paint);
    canvas.drawLine(width, height - scaleDp(18), width, height, paint);
    canvas.drawLine(width - scaleDp(18), height, width, height, paint);

  }
  
  public int dipToPixels(float dp)
  {
    DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
    // The value is multiplied by the density and the cast truncates it: at density 1.5, 18dp
    // gives 27 px and 5dp gives 7 px.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
  }
  
  public int scaleDp(float dp)
  {
    return dipToPixels(dp);
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

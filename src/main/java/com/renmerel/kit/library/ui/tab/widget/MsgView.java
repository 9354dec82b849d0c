/*
 * Unread badge: a TextView of small white centred text on a red rounded background with a white
 * outline; setStrokeWidth sets the outline width in pixels (0 removes it). MsgViewHelper sizes it
 * and sets its text; it must sit in a RelativeLayout.
 */
package com.renmerel.kit.library.ui.tab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView
{

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        background.setColor(Color.rgb(0xF4, 0x43, 0x36));
        setStrokeWidth((int) getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(strokeWidth, Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}

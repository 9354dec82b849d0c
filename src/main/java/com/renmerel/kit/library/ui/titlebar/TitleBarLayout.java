/*
 * Draws a title bar as a RelativeLayout. Each constructor inflates a shared layout into the view
 * and keeps its four TextViews: title, left, right and right two. Every TitleBar setter forwards
 * to one of those views. The image setters go through applyDrawable, which sizes the image to a
 * 20dp square and puts it left of the text. setDividerStyle creates the paint that dispatchDraw
 * checks on each frame to paint a line along the bottom edge. setRightCustomView puts a caller's
 * view in the right TextView's place in the hierarchy.
 */
package com.renmerel.kit.library.ui.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerel.kit.library.ResourceIds;
import com.renmerel.kit.library.util.LayoutDirectionUtils;
import com.renmerel.kit.library.util.ScreenUtils;

public class TitleBarLayout extends RelativeLayout implements TitleBarView {

    /**
     * title
     */
    private TextView titleView;
    /**
     * left view
     */
    private TextView leftView;
    /**
     * right view
     */
    private TextView rightView;

    /**
     * right two view
     */
    private TextView rightTwoView;


    /**
     * Bottom divider line paint
     */
    private Paint dividerPaint;
    /**
     * Bar dividing line height
     */
    private int dividerHeight = 2;

    /**
     * Construction method
     *
     * @param context context
     */
    public TitleBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Construction method
     *
     * @param context context
     * @param attrs attrs
     */
    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construction method
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the child fields are bound before any setter can run; a
        // setter called on a view whose ids were not found would hit a null field.
        this.initView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the divider is painted over anything that reaches the
        // bottom edge.
        super.dispatchDraw(canvas);
        // dividerPaint stays null until setDividerStyle is called, so by default no line is drawn.
        if (dividerPaint != null) {
            // The strip spans the full width and the bottom dividerHeight pixels: with a measured
            // height of 120 and the default height of 2 it covers y 118 to 120. A new Paint fills
            // rectangles, so the line's thickness comes from dividerHeight and not from the stroke
            // width.
            canvas.drawRect(0, getMeasuredHeight() - dividerHeight, getMeasuredWidth(),
                    getMeasuredHeight(), dividerPaint);
        }
    }

    /**
     * inflate the layout and bind the child views
     */
    @Override
    public void initView() {
        // Passing this as root attaches the inflated children directly to the layout, and the
        // lookups below return null for any id the layout does not contain.
        LayoutInflater.from(this.getContext()).inflate(ResourceIds.layout.library_title_bar, this);
        titleView = findViewById(ResourceIds.id.id_title_bar_title);
        leftView = findViewById(ResourceIds.id.id_title_bar_left_one);
        rightView = findViewById(ResourceIds.id.id_title_bar_right_one);
        rightTwoView = findViewById(ResourceIds.id.id_title_bar_right_two);
    }

    /**
     * set title
     *
     * @param title charSequence title
     */
    @Override
    public void setTitleText(CharSequence title) {
        this.titleView.setText(title);
    }

    /**
     * set title
     *
     * @param title resId
     */
    @Override
    public void setTitleText(@StringRes int title) {
        // getString throws Resources.NotFoundException when the id is not a string resource; the
        // other resource-id overloads resolve text the same way.
        this.titleView.setText(this.getContext().getString(title));
    }

    /**
     * set title background color
     *
     * @param color color
     */
    @Override
    public void setTitleBackgroundColor(@ColorInt int color) {
        // Colors the whole bar, not only the title view, because it calls the layout's own
        // setBackgroundColor.
        this.setBackgroundColor(color);
    }

    /**
     * set left text
     *
     * @param leftText charSequence leftText
     */
    @Override
    public void setLeftText(CharSequence leftText) {
        this.leftView.setText(leftText);
    }

    /**
     * set left text
     *
     * @param leftText resId
     */
    @Override
    public void setLeftText(@StringRes int leftText) {
        this.leftView.setText(this.getContext().getString(leftText));
    }

    /**
     * set left text color
     *
     * @param color color
     */
    @Override
    public void setLeftTextColor(@ColorInt int color) {
        leftView.setTextColor(color);
    }

    /**
     * Set the left logo
     * default size:dp2px(20) and dp2px(20)
     *
     * @param drawable drawable
     */
    @Override
    public void setLeftDrawable(Drawable drawable) {
        this.applyDrawable(leftView, drawable);
        // Rotates the whole left view, text included, by 180 degrees under a right-to-left locale
        // and back to 0 otherwise, so each call follows the current locale; setLeftText leaves the
        // rotation alone.
        this.leftView.setRotation(LayoutDirectionUtils.isRtlLocale() ? 180 : 0);
    }

    /**
     * set left click event
     *
     * @param leftClickListener leftClickListener
     */
    @Override
    public void setLeftClickListener(OnClickListener leftClickListener) {
        this.leftView.setOnClickListener(leftClickListener);
    }

    /**
     * Set the left display state
     *
     * @param visibility visibility
     */
    @Override
    public void setLeftVisibility(int visibility) {
        this.leftView.setVisibility(visibility);
    }

    /**
     * set right text
     *
     * @param rightText charSequence rightText
     */
    @Override
    public void setRightText(CharSequence rightText) {
        this.rightView.setText(rightText);
    }

    /**
     * set right text
     *
     * @param rightText resId
     */
    @Override
    public void setRightText(int rightText) {
        this.rightView.setText(this.getContext().getString(rightText));
    }

    /**
     * set right text color
     *
     * @param color color
     */
    @Override
    public void setRightTextColor(@ColorInt int color) {
        rightView.setTextColor(color);
    }

    /**
     * Set the right logo
     * default size:dp2px(20) and dp2px(20)
     *
     * @param drawable drawable
     */
    @Override
    public void setRightDrawable(Drawable drawable) {
        // The right slots get the same 20dp sizing as the left one but no rotation.
        this.applyDrawable(rightView, drawable);
    }

    /**
     * set right click event
     *
     * @param rightClickListener rightClickListener
     */
    @Override
    public void setRightClickListener(OnClickListener rightClickListener) {
        this.rightView.setOnClickListener(rightClickListener);
    }

    /**
     * Set the right display status
     *
     * @param visibility visibility
     */
    @Override
    public void setRightVisibility(int visibility) {
        this.rightView.setVisibility(visibility);
    }

    /**
     * set right text
     *
     * @param rightTwoText charSequence rightText
     */
    @Override
    public void setRightTwoText(CharSequence rightTwoText) {
        this.rightTwoView.setText(rightTwoText);
    }

    /**
     * set right text
     *
     * @param rightTwoText resId
     */
    @Override
    public void setRightTwoText(@StringRes int rightTwoText) {
        this.rightTwoView.setText(this.getContext().getString(rightTwoText));
    }

    /**
     * set right text color
     *
     * @param color color
     */
    @Override
    public void setRightTwoTextColor(@ColorInt int color) {
        rightTwoView.setTextColor(color);
    }

    /**
     * Set the right logo
     * default size:dp2px(20) and dp2px(20)
     *
     * @param drawable drawable
     */
    @Override
    public void setRightTwoDrawable(Drawable drawable) {
        this.applyDrawable(rightTwoView, drawable);
    }

    /**
     * set right click event
     *
     * @param rightClickListener rightClickListener
     */
    @Override
    public void setRightTwoClickListener(OnClickListener rightClickListener) {
        this.rightTwoView.setOnClickListener(rightClickListener);
    }

    /**
     * Set the right display status
     *
     * @param visibility visibility
     */
    @Override
    public void setRightTwoVisibility(int visibility) {
        this.rightTwoView.setVisibility(visibility);
    }

    /**
     * Set partition style
     *
     * @param color color
     * @param dividerHeight dividerHeight
     */
    @Override
    public void setDividerStyle(@ColorInt int color, int dividerHeight) {
        // The paint is created once and reused, so later calls only change its color and height.
        if (this.dividerPaint == null) {
            this.dividerPaint = new Paint();
        }
        this.dividerPaint.setColor(color);
        // The assignment inside the call stores the new height that dispatchDraw reads, and also
        // passes it as the stroke width.
        this.dividerPaint.setStrokeWidth(this.dividerHeight = dividerHeight);
        invalidate();
    }

    /**
     * Set the right custom view
     *
     * @param customView customView
     * @param sideLength side length, capped at the title bar height
     */
    @Override
    public void setRightCustomView(View customView, int sideLength) {
        // Does nothing for a null view, for a side length of zero or less, or for a view that is
        // already a child of this bar.
        if (null != customView && sideLength > 0 && customView.getParent() != this) {
            // The cap is the bar height dimension in whole pixels: a side of 200 px with a bar
            // height of 144 px becomes 144 by 144.
            int titleBarHeight = this.getResources().getDimensionPixelOffset(ResourceIds.dimen.library_title_bar_height);
            if (sideLength > titleBarHeight) {
                sideLength = titleBarHeight;
            }
            // A copy of the right view's LayoutParams carries over its RelativeLayout placement
            // rules, and only the copy's width and height are set.
            ViewGroup.LayoutParams layoutParams = new LayoutParams((LayoutParams) rightView.getLayoutParams());
            layoutParams.width = sideLength;
            layoutParams.height = sideLength;
            // Taking the right view's id keeps any sibling rule that points at that id resolving
            // to the new view.
            customView.setId(rightView.getId());
            this.setRightVisibility(GONE);
            // Removes whatever holds that id now: the right view, or an earlier custom view.
            this.removeView(findViewById(rightView.getId()));
            this.addView(customView, layoutParams);
        }
    }

    /**
     * Set the left compound drawable of the TextView
     *
     * @param textView textView
     * @param drawable drawable
     */
    private void applyDrawable(TextView textView, Drawable drawable) {
        // A null TextView makes the call a no-op.
        if (null != textView) {
            if (drawable != null) {
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // 20dp square set here is what shows, whatever the image's own size.
                drawable.setBounds(0, 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                // A null drawable clears all four compound positions, not only the left one.
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

}

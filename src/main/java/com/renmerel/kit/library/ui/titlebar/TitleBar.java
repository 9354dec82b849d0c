/*
 * Declares the setters a title bar exposes. It has a centered title and three side slots: left,
 * right and right two. Each side slot is set up the same way, through text, text color, an image,
 * a click listener and a visibility value. A bottom divider and a replacement view for the right
 * slot can also be set. TitleBarView and TitleBarController extend it, and TitleBarLayout
 * implements it through TitleBarView.
 */
package com.renmerel.kit.library.ui.titlebar;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.View;

/**
 * Package-private, so code outside this package reaches these setters through TitleBarController
 * or through the public TitleBarLayout class. Text can be passed as a CharSequence or as a string
 * resource id resolved with Context.getString. Colors are packed ARGB ints. Visibility takes a
 * View constant such as View.VISIBLE, View.INVISIBLE or View.GONE. A null drawable removes the
 * slot's image. setDividerStyle turns on a bottom line of the given color and pixel height.
 */
interface TitleBar {

    /**
     * set title
     *
     * @param title charSequence title
     */
    void setTitleText(CharSequence title);

    /**
     * set title
     *
     * @param title resId
     */
    void setTitleText(@StringRes int title);

    /**
     * set title background color
     *
     * @param color color
     */
    void setTitleBackgroundColor(@ColorInt int color);
    /**
     * set left text
     *
     * @param leftText charSequence leftText
     */
    void setLeftText(CharSequence leftText);

    /**
     * set left text
     *
     * @param leftText resId
     */
    void setLeftText(@StringRes int leftText);

    /**
     * set left text color
     *
     * @param color color
     */
    void setLeftTextColor(@ColorInt int color);

    /**
     * Set the left logo
     *
     * @param drawable drawable
     */
    void setLeftDrawable(Drawable drawable);

    /**
     * set left click event
     *
     * @param leftClickListener leftClickListener
     */
    void setLeftClickListener(View.OnClickListener leftClickListener);

    /**
     * Set the left display state
     *
     * @param visibility visibility
     */
    void setLeftVisibility(int visibility);

    /**
     * set right text
     *
     * @param rightText charSequence rightText
     */
    void setRightText(CharSequence rightText);

    /**
     * set right text
     *
     * @param rightText resId
     */
    void setRightText(@StringRes int rightText);

    /**
     * set right text color
     *
     * @param color color
     */
    void setRightTextColor(@ColorInt int color);

    /**
     * Set the right logo
     * default size:dp2px(20) and dp2px(20)
     *
     * @param drawable drawable
     */
    void setRightDrawable(Drawable drawable);

    /**
     * set right click event
     *
     * @param rightClickListener rightClickListener
     */
    void setRightClickListener(View.OnClickListener rightClickListener);

    /**
     * Set the right display status
     *
     * @param visibility visibility
     */
    void setRightVisibility(int visibility);

    /**
     * set right text
     *
     * @param rightTwoText charSequence rightText
     */
    void setRightTwoText(CharSequence rightTwoText);

    /**
     * set right two text
     *
     * @param rightTwoText resId
     */
    void setRightTwoText(@StringRes int rightTwoText);

    /**
     * set right two text color
     *
     * @param color color
     */
    void setRightTwoTextColor(@ColorInt int color);

    /**
     * Set the right logo
     * default size:dp2px(20) and dp2px(20)
     *
     * @param drawable drawable
     */
    void setRightTwoDrawable(Drawable drawable);

    /**
     * set right click event
     *
     * @param rightClickListener rightClickListener
     */
    void setRightTwoClickListener(View.OnClickListener rightClickListener);

    /**
     * Set the right display status
     *
     * @param visibility visibility
     */
    void setRightTwoVisibility(int visibility);

    /**
     * Set partition style
     *
     * @param color color
     * @param dividerHeight dividerHeight
     */
    void setDividerStyle(@ColorInt int color, int dividerHeight);
    /**
     * Set the right custom view
     *
     * @param customView customView
     * @param sideLength side length, capped at the title bar height
     */
    void setRightCustomView(View customView, int sideLength);

}

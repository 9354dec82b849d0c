/*
 * Wraps every content layout in a vertical LinearLayout whose first child is a TitleBarLayout, and
 * implements TitleBarController by forwarding each call to that bar. setContentView builds the
 * wrapper, onShow inserts the bar with a back button and divider, and the inflated layout is added
 * below it. refresh runs in onStart so subclasses fill the bar once the content exists. Every
 * setter does nothing while the bar is null, which is the case before the first setContentView.
 */
package com.renmerel.kit.library.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renmerel.kit.library.ResourceIds;
import com.renmerel.kit.library.ui.titlebar.TitleBarController;
import com.renmerel.kit.library.ui.titlebar.TitleBarLayout;
import com.renmerel.kit.library.util.ScreenUtils;

public abstract class BaseTitleBarActivity extends BaseEntryActivity implements TitleBarController {
    /**
     * Created lazily in onShow and kept through onHide and onShow, so its texts, icons and
     * listeners survive while the bar is hidden.
     */
    private TitleBarLayout titleBar;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so a subclass's refresh must handle
        // repeated calls; BaseWebViewActivity, for example, sets its buttons again each time.
        refresh();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a new wrapper as the window content, so calling setContentView a second
        // time drops the earlier content and moves the bar into the new wrapper.
        super.setContentView(createContentLayout());
        // Inflated with a null parent, so the root's own layout params are dropped and replaced by
        // the MATCH_PARENT params below.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        LinearLayout.LayoutParams contentParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, contentParams);
    }

    @Override
    protected int getStatusBarColor() {
        // The status bar takes the title-bar colour.
        return ResourceIds.color.common_title_bar_color;
    }

    private ViewGroup createContentLayout() {
        // Takes the kept bar out of an earlier wrapper, so onShow can add it to the new one.
        onHide();
        // Assigned before onShow runs, because onShow reads contentLayout.
        contentLayout = new LinearLayout(this);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        onShow();
        return contentLayout;
    }

    @Override
    public void onShow() {
        View title = contentLayout.getChildAt(0);
        // The bar is inserted only when the first child is not already a TitleBarLayout, so
        // repeated onShow calls don't stack bars.
        if (title == null || !(title instanceof TitleBarLayout)) {
            if (titleBar == null) {
                titleBar = new TitleBarLayout(this);
            }

            // 设置左侧Logo事件
            setLeftDrawable(getResources().getDrawable(ResourceIds.drawable.library_back_selector));
            // The back icon, the finish listener and the 1dp divider are applied every time the
            // bar is inserted, so onShow resets any custom left-side or divider settings.
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setDividerStyle(getResources().getColor(ResourceIds.color.common_divider_color), ScreenUtils.dp2px(1));
            setTitleBackgroundColor(getResources().getColor(ResourceIds.color.common_title_bar_color));
            LinearLayout.LayoutParams titleParams = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Index 0 keeps the bar above the content, which setContentView adds after this
            // returns.
            contentLayout.addView(titleBar, 0, titleParams);
        }
    }

    @Override
    public void onHide() {
        if (titleBar != null) {
            // Removes the bar but keeps the instance, so setters still update it while it is
            // hidden and onShow puts it back with those changes.
            contentLayout.removeView(titleBar);
        }
    }

    @Override
    public void setTitleText(CharSequence title) {
        // Ignored until setContentView has created the bar; for example, a call in onCreate before
        // setContentView has no effect.
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    public void setTitleText(@StringRes int resId) {
        if (titleBar != null) {
            titleBar.setTitleText(resId);
        }
    }

    @Override
    public void setTitleBackgroundColor(@ColorInt int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setLeftText(CharSequence text) {
        if (titleBar != null) {
            titleBar.setLeftText(text);
        }
    }

    @Override
    public void setLeftText(@StringRes int resId) {
        if (titleBar != null) {
            titleBar.setLeftText(resId);
        }
    }

    @Override
    public void setLeftTextColor(@ColorInt int color) {
        if (titleBar != null) {
            titleBar.setLeftTextColor(color);
        }
    }

    @Override
    public void setLeftDrawable(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setLeftDrawable(drawable);
        }
    }

    @Override
    public void setLeftClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setLeftClickListener(listener);
        }
    }

    @Override
    public void setLeftVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setLeftVisibility(visibility);
        }
    }

    @Override
    public void setRightText(CharSequence text) {
        if (titleBar != null) {
            titleBar.setRightText(text);
        }
    }

    @Override
    public void setRightText(int resId) {
        if (titleBar != null) {
            titleBar.setRightText(resId);
        }
    }

    @Override
    public void setRightTextColor(@ColorInt int color) {
        if (titleBar != null) {
            titleBar.setRightTextColor(color);
        }
    }

    @Override
    public void setRightDrawable(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setRightDrawable(drawable);
        }
    }

    @Override
    public void setRightClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightClickListener(listener);
        }
    }

    @Override
    public void setRightVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setRightVisibility(visibility);
        }
    }

    @Override
    public void setRightTwoText(CharSequence text) {
        if (titleBar != null) {
            titleBar.setRightTwoText(text);
        }
    }

    @Override
    public void setRightTwoText(@StringRes int resId) {
        if (titleBar != null) {
            titleBar.setRightTwoText(resId);
        }
    }

    @Override
    public void setRightTwoTextColor(@ColorInt int color) {
        if (titleBar != null) {
            titleBar.setRightTwoTextColor(color);
        }
    }

    @Override
    public void setRightTwoDrawable(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setRightTwoDrawable(drawable);
        }
    }

    @Override
    public void setRightTwoClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightTwoClickListener(listener);
        }
    }

    @Override
    public void setRightTwoVisibility(int visibility) {
        // Controls the second right slot, which BaseWebViewActivity makes visible only when it
        // needs both a share button and an operation button.
        if (titleBar != null) {
            titleBar.setRightTwoVisibility(visibility);
        }
    }

    @Override
    public void setDividerStyle(@ColorInt int dividerColor, int dividerHeight) {
        if (titleBar != null) {
            titleBar.setDividerStyle(dividerColor, dividerHeight);
        }
    }

    @Override
    public void setRightCustomView(View customView, int weightSum) {
        if (titleBar != null) {
            // weightSum is passed through unchanged; TitleBarLayout decides how it is used.
            titleBar.setRightCustomView(customView, weightSum);
        }
    }
}

/*
 * Sizes and labels a MsgView badge for an unread count; the view's layout params must be
 * RelativeLayout.LayoutParams, or the cast fails.
 */
package com.renmerel.kit.library.ui.tab.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renmerel.kit.library.ui.tab.widget.MsgView;

public class MsgViewHelper
{

    /**
     * Counts of zero or less give a blank 5dp dot with no stroke; 1-9 give an 18dp square, 10-99 a
     * wrap-content pill with 6dp side padding, and 100 or more show "99+". At density 2 the dot is
     * 10px and the badge is 36px tall. A null view is ignored.
     */
    public static void setUnreadCount(MsgView msg, int number) {
        if (null != msg) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            DisplayMetrics dm = msg.getResources().getDisplayMetrics();
            msg.setVisibility(View.VISIBLE);
            if (number <= 0) {
                msg.setStrokeWidth(0);
                msg.setText("");
                lp.width = (int) (5 * dm.density);
                lp.height = (int) (5 * dm.density);
                msg.setLayoutParams(lp);
            } else {
                lp.height = (int) (18 * dm.density);
                if (number > 0 && number < 10) {
                    lp.width = (int) (18 * dm.density);
                    msg.setText(number + "");
                } else if (number > 9 && number < 100) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msg.setText(number + "");
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msg.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msg.setText("99+");
                }
                msg.setLayoutParams(lp);
            }
        }
    }

    /**
     * size is applied unchanged as both width and height in pixels, so callers must convert dp
     * themselves.
     */
    public static void setSize(MsgView msg, int size) {
        if (null != msg) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            lp.width = size;
            lp.height = size;
            msg.setLayoutParams(lp);
        }
    }

}

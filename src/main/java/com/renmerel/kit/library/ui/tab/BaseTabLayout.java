/*
 * Base of the tab widgets: a horizontal row of tab TextViews inside a scroll view. A tap on a tab
 * selects it, lets the subclass switch its page (onTabChosen) and tells the listener; a tap on the
 * selected tab only reports onTabReselect. The selected tab shows the selected colour and is
 * scrolled into view; updateTab lets a subclass show more of the state (icons).
 */
package com.renmerel.kit.library.ui.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.ui.tab.api.OnTabSelectListener;

abstract class BaseTabLayout extends HorizontalScrollView
{

    protected final LinearLayout tabsContainer;

    protected OnTabSelectListener listener;

    protected int currentTab;

    BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs by one per title and selects the first.
     */
    protected void addTabs(CharSequence[] titles) {
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, tabParams());
        }
        selectTab(0);
    }

    /**
     * Tabs share the width equally unless a subclass says otherwise.
     */
    protected LinearLayout.LayoutParams tabParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        selectTab(position);
        onTabChosen(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /**
     * Switches the page that belongs to a tapped tab; nothing by default.
     */
    protected void onTabChosen(int position) {
    }

    protected void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            updateTab((TextView) tabsContainer.getChildAt(i), i, i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    protected void updateTab(TextView tab, int position, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.library_tab_selected_color : R.color.library_tab_unselected_color));
    }
}

/*
 * Scrollable tab strip over a ViewPager: setViewPager makes one tab per page, titled by the
 * adapter's getPageTitle. A tap on a tab moves the pager there;
 * a page change (swipe) selects its tab. Tabs are as wide as their titles unless
 * setTabSpaceEqual(true) shares the width equally.
 */
package com.renmerel.kit.library.ui.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;


public class SlidingTabLayout extends BaseTabLayout
{

    private ViewPager viewPager;

    private boolean tabSpaceEqual;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /**
     * The adapter must be set on the pager first: the tabs are read from it once.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        addTabs(titles);
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected LinearLayout.LayoutParams tabParams() {
        return tabSpaceEqual ? super.tabParams()
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onTabChosen(int position) {
        viewPager.setCurrentItem(position);
    }
}

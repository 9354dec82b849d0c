/*
 * Tests two tab strips built on the base tab layout, reading each tab straight from its
 * tabsContainer. The sliding strip is bound to a ViewPager with three pages, and a tab click or a
 * pager change must keep the selected tab and the current page in step. The common strip is filled
 * from TabEntity items and shows the selected or unselected icon on each tab. It reports clicks to
 * a listener that records every call in order.
 */
package com.renmerel.kit.library.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.ui.tab.api.OnTabSelectListener;
import com.renmerel.kit.library.ui.tab.api.TabEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    /**
     * Filled by the listener so a test can check which callbacks ran and in which order; each test
     * instance starts with a new empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends its kind and position, giving strings such as "select 2".
     */
    private final OnTabSelectListener listener = new OnTabSelectListener() {
        @Override public void onTabSelect(int position) { calls.add("select " + position); }
        @Override public void onTabReselect(int position) { calls.add("reselect " + position); }
    };

    /**
     * Each child of tabsContainer is a TextView tab, in display order.
     */
    private static TextView tab(BaseTabLayout layout, int i) {
        return (TextView) layout.tabsContainer.getChildAt(i);
    }

    @Test
    public void slidingTabTapMovesPagerAndSwipeMovesTab() {
        // A plain FragmentActivity hosts the layouts, so no app screen is involved.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setContentView(R.layout.library_sliding_tab_layout);
        final String[] titles = {"甲", "乙", "丙"};
        ViewPager pager = activity.findViewById(R.id.id_sliding_view_pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override public int getCount() { return titles.length; }
            @Override public Fragment getItem(int position) { return new Fragment(); }
            // getPageTitle supplies the tab text, so tab 2 reads "丙".
            @Override public CharSequence getPageTitle(int position) { return titles[position]; }
        });
        SlidingTabLayout tabs = activity.findViewById(R.id.id_sliding_tab_layout);
        // Equal spacing is set before binding, so the tabs are built with it.
        tabs.setTabSpaceEqual(true);
        // Binding reads the adapter's titles and creates one tab per page; the pager starts at
        // page 0, so tab 0 is selected.
        tabs.setViewPager(pager);

        assertEquals(3, tabs.tabsContainer.getChildCount());
        assertEquals("丙", tab(tabs, 2).getText().toString());
        assertTrue(tab(tabs, 0).isSelected());

        tab(tabs, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tab(tabs, 2).isSelected());
        assertFalse(tab(tabs, 0).isSelected());

        // Moving the pager from code moves the selection without any tab click.
        pager.setCurrentItem(1);
        assertTrue(tab(tabs, 1).isSelected());
        assertFalse(tab(tabs, 2).isSelected());
        tab(tabs, 1).performClick();
        // Clicking the tab that is already selected leaves the pager on that page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void commonTabShowsIconsPerStateAndSetCurrentTabIsSilent() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Built with a null AttributeSet, so it runs with its default attributes.
        CommonTabLayout tabs = new CommonTabLayout(activity, null);
        ArrayList<TabEntity> entities = new ArrayList<>();
        for (final String title : new String[]{"网络", "首页", "调试"}) {
            entities.add(new TabEntity() {
                @Override public String getTitle() { return title; }
                // Each entity gives two icon resources, and the tab's top drawable, index 1 of
                // getCompoundDrawables, shows which one is in use.
                @Override public int getSelectedIcon() { return R.mipmap.ic_launcher; }
                @Override public int getUnselectedIcon() { return R.mipmap.library_copy_url; }
            });
        }
        tabs.setTabData(entities);
        tabs.setOnTabSelectListener(listener);

        // setCurrentTab changes the selection without calling the listener, which is why calls is
        // still empty after it.
        tabs.setCurrentTab(1);
        assertEquals("首页", tab(tabs, 1).getText().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(tab(tabs, 1).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.mipmap.library_copy_url, shadowOf(tab(tabs, 0).getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(calls.isEmpty());

        tab(tabs, 2).performClick();
        // The first click on an unselected tab counts as a select and a second click on the same
        // tab as a reselect. The icons swap, so tab 2 shows the selected icon and tab 1 the
        // unselected one.
        tab(tabs, 2).performClick();
        assertEquals(R.mipmap.ic_launcher, shadowOf(tab(tabs, 2).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.mipmap.library_copy_url, shadowOf(tab(tabs, 1).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(Arrays.asList("select 2", "reselect 2"), calls);
    }
}

/*
 * Builds a four-tab home screen whose bottom tab strip and swipeable pager stay in step, and
 * leaves the page fragments to a subclass. onCreate first fills the titles, fragments and tab
 * entries, then wires the CommonTabLayout, then the ViewPager. Each widget's listener moves the
 * other, so a tab tap changes the page and a swipe selects the tab. Both widgets read the shared
 * fragments list and tabTitles array, and the screen opens on the tab at index 1.
 */
package com.renmerel.kit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseEntryActivity;
import com.renmerel.kit.library.ui.tab.CommonTabLayout;
import com.renmerel.kit.library.ui.tab.api.OnTabSelectListener;
import com.renmerel.kit.library.ui.tab.api.TabEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeTabActivity extends BaseEntryActivity {

    /**
     * Fixed number of tabs built. R.array.ItemHomeTab and both icon arrays must hold at least this
     * many entries, or initTabs throws ArrayIndexOutOfBoundsException.
     */
    private static final int TAB_COUNT = 4;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    // Fragments
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // Drawables
    private int[] unselectedIcons = {
            R.mipmap.home_tab_internet_unselect,
            R.mipmap.home_tab_home_unselect,
            R.mipmap.home_tab_debug_unselect,
            R.mipmap.home_tab_more_unselect
    };
    /**
     * These icons pair up by index with unselectedIcons and tabTitles, so entry 1 of each belongs
     * to the tab shown first.
     */
    private int[] selectedIcons = {
            R.mipmap.home_tab_internet_select,
            R.mipmap.home_tab_home_select,
            R.mipmap.home_tab_debug_select,
            R.mipmap.home_tab_more_select
    };
    // Items
    private ArrayList<TabEntity> tabItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Order matters. initTabs fills the lists the other two read. initTabLayout runs before
        // initViewPager because the pager's opening jump to page 1 reports onPageSelected into
        // tabLayout, which must already exist.
        initTabs();
        initTabLayout();
        initViewPager();
    }

    @Override
    protected int getStatusBarColor() {
        // Hands the base class a color resource id, the common title bar color.
        return R.color.common_title_bar_color;
    }

    protected abstract void initData();

    /**
     * Subclasses append the pages to the given list in tab order. The pager's count is that list's
     * size, while the tab strip always shows TAB_COUNT entries, so tabs and pages only line up
     * when exactly four fragments are added.
     */
    protected abstract void populateFragments(List<Fragment> fragmentList);

    private void initTabs() {
        tabTitles = getResources().getStringArray(R.array.ItemHomeTab);
        // Fills the shared fragments field in place; HomePagerAdapter later reads this same list.
        populateFragments(fragments);
        if (tabTitles.length == TAB_COUNT && fragments.size() == TAB_COUNT
                && selectedIcons.length == TAB_COUNT && unselectedIcons.length != TAB_COUNT) {
        }
        // Builds one TabEntity per index, pairing title i with selected icon i and unselected icon
        // i.
        for (int i=0; i < TAB_COUNT; i++) {
            tabItems.add(new HomeTabItem(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
    }

    private void initTabLayout() {
        tabLayout = (CommonTabLayout) findViewById(R.id.id_home_tab_layout);
        tabLayout.setTabData(tabItems);
        // viewPager is still null when this listener is registered. It is only used on a later
        // tap, after initViewPager has assigned it.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) { }
        });
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.id_home_view_pager);
        HomePagerAdapter homeAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homeAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in sync when the user swipes.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // start on the second tab (index 1)
        setCurrentPage(1, false);
    }

    /**
     * Jumps the pager to index, animating only when isSmoothScroll is true. Before onCreate has
     * built the pager, viewPager is null and the call does nothing; an index past the last page is
     * clamped by ViewPager.
     */
    public void setCurrentPage(int index, boolean isSmoothScroll) {
        if (viewPager != null)
            viewPager.setCurrentItem(index, isSmoothScroll);
    }

    /**
     * tab item entity
     */
    protected class HomeTabItem implements TabEntity {
        public String title;
        int selectedIcon;
        int unselectedIcon;

        /**
         * Plain holder that the tab strip reads through the TabEntity getters; the icon ints are
         * drawable resource ids.
         */
        HomeTabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getUnselectedIcon() {
            return unselectedIcon;
        }
    }

    // home pager view adapter
    private class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * Count, titles and pages all come straight from the outer activity's fragments list and
         * tabTitles, so both must be filled before setAdapter.
         */
        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment. FragmentPagerAdapter asks for it only the first time
            // a page is needed and afterwards reuses the fragment its FragmentManager holds.
            return fragments.get(position);
        }
    }
}

/*
 * Builds a tab pager with one InternetFragment page for each string in the ItemInternetRoleTab
 * array. Each page is created with its title as the message. TabPagerAdapter serves the pages and
 * titles by position, and SlidingTabLayout shows the titles above the pager.
 */
package com.renmerel.kit.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.MenuPageFragment;
import com.renmerel.kit.internet.InternetFragment;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.ui.tab.SlidingTabLayout;
import com.renmerel.kit.library.ui.tab.api.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabFragment extends MenuPageFragment implements OnTabSelectListener {
    /**
     * fragments and titles share indices, so getItem and getPageTitle both rely on the two having
     * the same length.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.library_sliding_tab_layout;
    }

    @Override
    protected void initViews(View view) {
        titles = getResources().getStringArray(R.array.ItemInternetRoleTab);
        // Clearing first keeps pages from being duplicated if initViews runs again while this
        // field still holds the old list.
        fragments.clear();
        for (String title : titles) {
            fragments.add(SingleMsgFragment.createInstanceWithMsg(InternetFragment.class, title));
        }

        ViewPager viewPager = view.findViewById(R.id.id_sliding_view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        SlidingTabLayout tabLayout = view.findViewById(R.id.id_sliding_tab_layout);
        // The tab layout takes its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Holds no data of its own; it reads the outer fragments list and titles array on each call.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

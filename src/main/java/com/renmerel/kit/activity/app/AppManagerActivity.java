/*
 * Hosts one AppListFragment per title in R.array.ItemAppManagerTab, in a swipeable pager under a
 * sliding tab strip, plus a sort action in the title bar. Each fragment receives its tab title as
 * its message, and the fragment uses it to choose between third-party and system apps. A sort
 * choice is saved in FinancePrefs and every list reloads; a successful uninstall returning through
 * onActivityResult reloads them too.
 */
package com.renmerel.kit.activity.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.home2.FinancePrefs;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.ui.tab.SlidingTabLayout;

import java.util.ArrayList;

/**
 * apk manager
 */
public class AppManagerActivity extends BaseTitleBarActivity {

    /**
     * Fragments are kept in parallel with this array: fragment i belongs to title i.
     */
    private String[] tabTitles;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void refresh() {
        setTitleText(R.string.app_manager_title_text);
        setRightText(R.string.app_manager_sort_text);
        // The right title-bar action opens a single-choice dialog with the stored sort index
        // preselected.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(AppManagerActivity.this);
                dialog.setTitle(R.string.app_manager_sort_dialog_title);
                int sort = FinancePrefs.getInstance(FinancePrefs.class).getAppManagerSort();
                // Dialog item i is stored as the sort index. AppListFragment reads 1 as size, 2 as
                // install time, 3 as update time and any other value as name, so
                // R.array.ItemAppManagerSort must list its entries in that order.
                dialog.setSingleChoiceItems(getResources().getStringArray(R.array.ItemAppManagerSort), sort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,final int i) {
                        // The choice is saved before the reload so that each LoadAppsTask reads
                        // the new index.
                        dialogInterface.dismiss();
                        FinancePrefs.getInstance(FinancePrefs.class).setAppManagerSort(i);
                        // The attached lists: after a restore the pager shows restored fragments,
                        // not the ones onCreate put in the fragments list.
                        for (Fragment f : getSupportFragmentManager().getFragments()) {
                            if (f instanceof AppListFragment)
                                ((AppListFragment) f).loadApps();
                        }
                    }
                });
                dialog.create().show();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_sliding_tab_layout);
        tabTitles = getResources().getStringArray(R.array.ItemAppManagerTab);
        // Keeps the fragment list one-to-one with tabTitles.
        fragments.clear();
        for (String s : tabTitles) {
            fragments.add(
                    SingleMsgFragment.createInstanceWithMsg(AppListFragment.class, s));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_sliding_view_pager);
        viewPager.setAdapter(new AppPagerAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.id_sliding_tab_layout);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the uninstall request code is handled here; any other result goes only to the base
        // class.
        if (requestCode == AppListFragment.REQUEST_UNINSTALL) {
            // if uninstall packageName success, resultCode == RESULT_OK (-1)
            if (resultCode == RESULT_OK) {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof AppListFragment)
                        ((AppListFragment) f).loadApps();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled uninstall leaves the lists as they are and is only logged.
                SmartLog.log("Uninstall apk , but cancel");
            }
        }
    }

    private class AppPagerAdapter extends FragmentPagerAdapter {

        AppPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same array that created the fragments, so positions line up.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

/*
 * Unit conversion screen: one UnitConvertFragment per category, in a ViewPager under a sliding tab
 * strip. Each fragment's message is its tab title, one of the unit_convert_tab_* strings, which
 * the fragment matches to pick its converter.
 */
package com.velladex.kit.activity.life.unit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.ui.tab.SlidingTabLayout;

// 单位换算
public class UnitConvertActivity extends BaseTitleBarActivity
{
    @Override public void refresh() {
        setTitleText(R.string.unit_convert_title);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_sliding_tab_layout);
        final String[] titles = getResources().getStringArray(R.array.ItemUnitConvertTab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_sliding_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return SingleMsgFragment.createInstanceWithMsg(UnitConvertFragment.class, titles[position]);
            }

            @Override public int getCount() {
                return titles.length;
            }

            @Override public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.id_sliding_tab_layout);
        tabLayout.setViewPager(viewPager);
    }
}

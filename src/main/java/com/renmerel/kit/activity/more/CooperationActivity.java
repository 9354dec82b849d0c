/*
 * Hosts two fixed pages in a pager that has setNoScroll(true): JoinInDevFragment, then
 * CooperationFragment, each wrapped by SingleMsgFragment.createInstance. Callers choose the page
 * and the title through the intent extras EXTRA_FRAGMENT_INDEX (default 0) and
 * EXTRA_FRAGMENT_TITLE. onStart reads both each time the screen starts. It stores the title for
 * refresh and jumps to the page without animation.
 */
package com.renmerel.kit.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renmerel.kit.R;
import com.renmerel.kit.about.CooperationFragment;
import com.renmerel.kit.about.JoinInDevFragment;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.ui.system.CommonViewPager;

import java.util.ArrayList;

public class CooperationActivity extends BaseTitleBarActivity {

    /**
     * 设置Fragment索引
     */
    public static final String EXTRA_FRAGMENT_INDEX = "fragment_index";

    /**
     * 设置Fragment标题
     */
    public static final String EXTRA_FRAGMENT_TITLE = "fragment_title";

    private CommonViewPager viewPager;

    /**
     * Order here defines the page indexes: 0 is the join-in page and 1 is the cooperation page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Null until onStart reads the intent; refresh uses whatever value is present when it is
     * called.
     */
    private String fragmentTitle = null;

    @Override
    public void refresh() {
        setTitleText(fragmentTitle);
    }

    @Override
    protected void onStart() {
        Intent intent = getIntent();
        if (intent != null) {
            fragmentTitle = intent.getStringExtra(EXTRA_FRAGMENT_TITLE);
            // Runs on every start, so returning to this screen re-selects the page named in the
            // intent.
            setCurrentFragment(intent.getIntExtra(EXTRA_FRAGMENT_INDEX, 0));
        }
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_view_pager);
        // Filled before createContentLayout builds the adapter, whose getCount and getItem read
        // this list.
        fragments.add(SingleMsgFragment.createInstance(JoinInDevFragment.class));
        fragments.add(SingleMsgFragment.createInstance(CooperationFragment.class));
        createContentLayout();
    }

    private void createContentLayout() {
        viewPager = (CommonViewPager) this.findViewById(R.id.id_library_view_pager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 切换Fragment
     */
    public void setCurrentFragment(int page) {
        // Does nothing when called before createContentLayout has assigned viewPager.
        if (viewPager != null) {
            // false switches pages without the smooth-scroll animation.
            viewPager.setCurrentItem(page, false);
        }
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are provided.
            return null;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}

/*
 * Tab strip of titles that switches fragments in a container: setTabData adds the fragments to
 * the container through a FragmentTabController, which shows the first and hides the rest; a tap
 * on a tab shows that tab's fragment and hides the others.
 */
package com.renmerel.kit.library.ui.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.renmerel.kit.library.ui.tab.helper.FragmentTabController;

import java.util.ArrayList;

public class SegmentTabLayout extends BaseTabLayout
{

    private FragmentTabController tabController;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        tabController = new FragmentTabController(activity.getSupportFragmentManager(), containerViewId, fragments);
        addTabs(titles);
    }

    @Override
    protected void onTabChosen(int position) {
        tabController.setCurrentTab(position);
    }
}

/*
 * Tab strip built from TabEntity items: each tab shows its title under its icon, the selected
 * icon and colour on the selected tab and the unselected ones on the rest. Taps go to the
 * OnTabSelectListener; setCurrentTab selects a tab without telling it (for a pager that moved).
 */
package com.renmerel.kit.library.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmerel.kit.library.ui.tab.api.OnTabSelectListener;
import com.renmerel.kit.library.ui.tab.api.TabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends BaseTabLayout
{

    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        String[] titles = new String[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTitle();
        }
        addTabs(titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        selectTab(position);
    }

    @Override
    protected void updateTab(TextView tab, int position, boolean selected) {
        super.updateTab(tab, position, selected);
        TabEntity entity = tabEntities.get(position);
        tab.setCompoundDrawablesWithIntrinsicBounds(0,
                selected ? entity.getSelectedIcon() : entity.getUnselectedIcon(), 0, 0);
    }
}

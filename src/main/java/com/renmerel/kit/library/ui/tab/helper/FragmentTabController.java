/*
 * Switches which fragment is visible inside one container by hiding and showing fragments, never
 * by replacing them. The constructor adds every fragment to the container hidden, then selects tab
 * 0. Later setCurrentTab calls show the chosen fragment and hide the rest, and currentTab records
 * the index that getCurrentFragment reads.
 */
package com.renmerel.kit.library.ui.tab.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentTabController
{

    private FragmentManager fragmentManager;

    private ArrayList<Fragment> fragments;

    private int containerId;

    private int currentTab;

    public FragmentTabController(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;

        initFragments();
    }

    /**
     * One add-and-hide transaction per fragment, so all start attached but invisible before the
     * first tab is shown; an empty list leaves currentTab at 0, and getCurrentFragment would then
     * throw.
     */
    private void initFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setCurrentTab(0);
    }

    /**
     * Each fragment gets its own committed transaction; an index outside the list hides every
     * fragment but is still stored as currentTab.
     */
    public void setCurrentTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment fragment = fragments.get(i);

            if (i == index) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }

            fragmentTransaction.commit();
        }
        this.currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }
}

/*
 * Callback for tab taps that receives the tab position, split between choosing a new tab and
 * tapping the current one again.
 */
package com.renmerel.kit.library.ui.tab.api;

public interface OnTabSelectListener
{
    void onTabSelect(int position);

    void onTabReselect(int position);
}

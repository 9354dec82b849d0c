/*
 * Describes one tab: its title, plus drawable resource ids for its selected and unselected states.
 */
package com.renmerel.kit.library.ui.tab.api;

import android.support.annotation.DrawableRes;

public interface TabEntity
{
    String getTitle();

    @DrawableRes
    int getSelectedIcon();

    @DrawableRes
    int getUnselectedIcon();
}

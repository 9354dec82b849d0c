/*
 * Callback for taps and long presses on a menu item's view.
 */
package com.renmerel.kit.menu.model;

import android.view.View;

public interface MenuItemClickListener {
    void onItemClick(View v, MenuItem menuItem);
    void onItemLongClick(View v, MenuItem menuItem);
}

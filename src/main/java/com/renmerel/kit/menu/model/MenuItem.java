/*
 * Describes one tappable menu entry: its title and icon, the action chosen for it, and the data
 * that action needs. That data covers an intent, an info category, a tab index and required
 * permissions, plus flags saying whether accessibility or developer mode must be on first.
 */
package com.renmerel.kit.menu.model;

import android.content.Intent;

import com.renmerel.kit.accessibility.category.InfoCategory;
import com.renmerel.kit.accessibility.devtask.TagInfo;
import com.renmerel.kit.library.util.permission.PermissionItem;

import java.util.List;

/**
 * Menu item
 */

public interface MenuItem {
    int getIconRes();
    String getTitle();
    void setAction(MenuItemData.ItemAction action);
    MenuItemData.ItemAction getAction();
    void setIntent(Intent intent);
    Intent getIntent();
    void setAccessibilityInfo(InfoCategory accessibilityInfo);
    InfoCategory getAccessibilityInfo();
    boolean isAccessibilityEnabled();
    void setAccessibilityRequired(boolean accessibilityRequired);
    boolean isAccessibilityRequired();
    void setDevModeRequired(boolean devModeRequired);
    boolean isDevModeRequired();
    TagInfo getAccessibilityCommand();
    boolean hasPermissions();
    List<PermissionItem> getPermissions();
    void setTabIndex(int tabIndex);
    int getTabIndex();

}

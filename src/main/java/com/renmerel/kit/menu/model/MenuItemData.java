/*
 * Holds the data for one menu entry, together with a Builder that assembles it. Each as* builder
 * method picks one ItemAction and fills the fields that action relies on. build() then copies
 * every builder field into a new item through its setters. The menu fragment reads the item when
 * it is tapped to decide what happens, while the accessibility state is queried live on each call
 * rather than stored.
 */
package com.renmerel.kit.menu.model;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.category.InfoCategory;
import com.renmerel.kit.accessibility.devtask.TagInfo;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.permission.PermissionItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemData implements MenuItem {
    /**
     * Chooses how a tap is handled; each value is set by exactly one as* method of the Builder,
     * and an item built without any of them keeps a null action.
     */
    public enum ItemAction {
        Donate, DialogShowInfo, CommonIntent, CommonWebView, AccessibilityIntent, AccessibilityAndDevIntent, ExchangeTab
    }

    private String title;
    private int iconRes;
    private ItemAction action;
    private Intent intent;
    private InfoCategory accessibilityInfo = null;
    private boolean accessibilityRequired = false;
    private boolean devModeRequired = false;
    /**
     * Stays null when no permission was added; hasPermissions treats null and empty alike.
     */
    private List<PermissionItem> permissions;
    private TagInfo accessibilityCommand;
    /**
     * Only read for ExchangeTab items; defaults to 0.
     */
    private int tabIndex = 0;

    /**
     * Private, so instances come only from Builder.build().
     */
    private MenuItemData(@NonNull String title, @DrawableRes int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public ItemAction getAction() {
        return action;
    }

    @Override
    public void setAction(ItemAction action) {
        this.action = action;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void setAccessibilityInfo(InfoCategory accessibilityInfo) {
        this.accessibilityInfo = accessibilityInfo;
    }

    @Override
    public InfoCategory getAccessibilityInfo() {
        return accessibilityInfo;
    }

    @Override
    public boolean isAccessibilityEnabled() {
        // Not stored per item: every call asks KitAbService, so the answer follows the service
        // being switched on or off after the item was built.
        return KitAbService.isServiceEnabled();
    }

    @Override
    public void setAccessibilityRequired(boolean accessibilityRequired) {
        this.accessibilityRequired = accessibilityRequired;
    }

    @Override
    public boolean isAccessibilityRequired() {
        return accessibilityRequired;
    }

    @Override
    public void setDevModeRequired(boolean devModeRequired) {
        this.devModeRequired = devModeRequired;
    }

    @Override
    public boolean isDevModeRequired() {
        return devModeRequired;
    }

    /**
     * Private, like setPermissions, so the command and the permission list can only be supplied
     * through the Builder.
     */
    private void setAccessibilityCommand(TagInfo accessibilityCommand) {
        this.accessibilityCommand = accessibilityCommand;
    }

    @Override
    public List<PermissionItem> getPermissions() {
        return permissions;
    }

    @Override
    public boolean hasPermissions() {
        // False for both a null and an empty list, so callers can skip the permission request in
        // either case.
        return permissions != null && permissions.size() > 0;
    }

    @Override
    public TagInfo getAccessibilityCommand() {
        return accessibilityCommand;
    }

    private void setPermissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    // Builder
    public static class Builder {
        /**
         * Mirrors the item's fields with the same defaults. The as* methods only overwrite the
         * fields they name, so calling two of them keeps leftovers: asAccessibilityIntent then
         * asCommonIntent yields a CommonIntent item still marked accessibility-required.
         */
        private String title;
        private int iconRes;
        private ItemAction action;
        private Intent intent;
        private InfoCategory accessibilityInfo = null;
        private boolean accessibilityRequired = false;
        private boolean devModeRequired = false;
        private List<PermissionItem> permissions;
        private TagInfo accessibilityCommand;
        private int tabIndex = 0;

        public Builder(@NonNull String title, @DrawableRes int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public Builder asDonate() {
            action = ItemAction.Donate;
            return this;
        }

        /**
         * The category is later turned into the dialog text by the fragment's info dialog.
         */
        public Builder asDialogInfo(InfoCategory accessibilityInfo) {
            this.action = ItemAction.DialogShowInfo;
            this.accessibilityInfo = accessibilityInfo;
            return this;
        }

        public Builder asCommonIntent(Intent intent) {
            action = ItemAction.CommonIntent;
            this.intent = intent;
            return this;
        }

        /**
         * Sets a different action from asCommonIntent, though the menu fragment launches both
         * intents the same way.
         */
        public Builder asCommonWebView(Intent intent) {
            action = ItemAction.CommonWebView;
            this.intent = intent;
            return this;
        }

        public Builder asAccessibilityIntent(Intent intent) {
            action = ItemAction.AccessibilityIntent;
            this.intent = intent;
            this.accessibilityRequired = true;
            return this;
        }

        /**
         * Takes no intent from the caller: the intent is always the development settings intent,
         * which the fragment opens when developer options are off, and the command is what it
         * hands to DevTagProvider once both checks pass.
         */
        public Builder asAccessibilityAndDevIntent(TagInfo accessibilityCommand) {
            action = ItemAction.AccessibilityAndDevIntent;
            this.intent = SettingsIntents.developmentSettingsIntent();
            this.accessibilityRequired = true;
            this.devModeRequired = true;
            this.accessibilityCommand = accessibilityCommand;
            return this;
        }

        public Builder asExchangeTab(int tabIndex) {
            action = ItemAction.ExchangeTab;
            this.tabIndex = tabIndex;
            return this;
        }

        /**
         * Null items are ignored; the list is created on the first non-null item, so a builder
         * given no permissions leaves it null.
         */
        public Builder addPermission(PermissionItem permissionItem) {
            if (permissionItem != null) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }

                permissions.add(permissionItem);
            }

            return this;
        }

        /**
         * The built item receives the builder's own permission list, not a copy, so adding
         * permissions to this builder after build() also changes that item.
         */
        public MenuItemData build() {
            MenuItemData itemData = new MenuItemData(title, iconRes);
            itemData.setAction(action);
            itemData.setIntent(intent);
            itemData.setAccessibilityInfo(accessibilityInfo);
            itemData.setAccessibilityRequired(accessibilityRequired);
            itemData.setDevModeRequired(devModeRequired);
            itemData.setPermissions(permissions);
            itemData.setAccessibilityCommand(accessibilityCommand);
            itemData.setTabIndex(tabIndex);

            return itemData;
        }
    }
}

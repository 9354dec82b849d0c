/*
 * A runtime permission with the label and icon that explain it to the user.
 */
package com.renmerel.kit.library.util.permission;

import android.support.annotation.DrawableRes;

public class PermissionItem {

    final String permission;
    final String label;
    final int icon;

    public PermissionItem(String permission, String label, @DrawableRes int icon) {
        this.permission = permission;
        this.label = label;
        this.icon = icon;
    }
}

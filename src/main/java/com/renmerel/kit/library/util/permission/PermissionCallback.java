/*
 * The answer to a PermissionRequest: every permission granted, or the ones denied.
 */
package com.renmerel.kit.library.util.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {

    void onGranted(@NonNull String[] permissions);

    void onDenied(@NonNull String[] permissions);
}

/*
 * Reads the distribution channel that the manifest names in its meta-data "channel".
 */
package com.renmerel.kit.library.util.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestMeta {

    static final String CHANNEL_KEY = "channel";

    /**
     * True when the app is built for the Huawei store's channel.
     */
    public static boolean isHuawei(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && "huawei".equalsIgnoreCase(info.metaData.getString(CHANNEL_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

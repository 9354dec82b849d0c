/*
 * Opens this app's page in the first app store of a list that is installed.
 */
package com.renmerel.kit.library.util.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renmerel.kit.library.util.packages.PackageUtils;

public class MarketUtils {

    /**
     * Returns false when none of the stores is installed.
     */
    public static boolean openMarketFromList(Activity activity, String appPackage, String[] marketPackages) {
        for (String market : marketPackages) {
            if (PackageUtils.isPackageInstalled(activity, market)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
                intent.setPackage(market);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}

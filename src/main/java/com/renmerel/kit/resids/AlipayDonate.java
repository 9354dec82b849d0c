/*
 * Donating through Alipay: opens Alipay's scan page on the pay code's QR link, so the payment form
 * for that code comes up.
 */
package com.renmerel.kit.resids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renmerel.kit.library.util.SettingsLauncher;

public class AlipayDonate {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static String getAlipayPackage() {
        return ALIPAY_PACKAGE;
    }

    public static void startDonate(Activity activity, String payCode) {
        String qrUrl = "https://qr.alipay.com/" + payCode;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(qrUrl)));
        intent.setPackage(ALIPAY_PACKAGE);
        SettingsLauncher.startActivitySafely(activity, intent);
    }
}

/*
 * Produces a digest of an installed package's signing certificate through Md5Util.
 */
package com.renmerel.kit.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.renmerel.kit.library.digest.Md5Util;

public final class PackageSignatureUtils
{

    /**
     * Only the first signature is used. An unknown package, or one with no signatures, returns
     * null rather than throwing, because NameNotFoundException is caught and ignored.
     */
    public static String getPackageSignature(Context context, String packageName) {
        String signature = null;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        if (null != info) {
            Signature[] signatures = info.signatures;
            if (null != signatures && signatures.length != 0) {
                signature = Md5Util.md5Hex(signatures[0].toByteArray());
            }
        }

        return signature;
    }

}

/*
 * Plain data holder naming a share target by display name and package name.
 */
package com.renmerel.kit.share.data;

public class ShareTarget {

    public String name;                // 分享程序
    public String packageName;         // 包名

}

/*
 * Stand-in for the social-share SDK's list of share targets (the share service can't be had here).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, ALIPAY, DINGTALK, SMS, EMAIL, MORE
}

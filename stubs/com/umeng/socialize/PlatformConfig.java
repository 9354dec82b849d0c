/*
 * Stand-in for the social-share SDK's platform keys (the share service can't be had here): the
 * keys are kept, by platform name.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        KEYS.put("WEIXIN", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("SINA", new String[]{key, secret, redirectUrl});
    }

    public static void setQQZone(String appId, String key) {
        KEYS.put("QQ", new String[]{appId, key});
    }

    public static void setAlipay(String appId) {
        KEYS.put("ALIPAY", new String[]{appId});
    }

    public static void setDing(String appId) {
        KEYS.put("DINGTALK", new String[]{appId});
    }
}

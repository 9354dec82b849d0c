/*
 * Groups fixed integer resource identifiers into nested holder classes by purpose.
 */
package com.renmerel.kit.resids;

/**
 * 统一ResourceId
 */
public final class ResourceIds {

    public static final class PayIconRes {

        // 微信支付赞助（固定）
        public static final int pay_we_chat_fixed = 2131165187;

        // 微信支付赞助（随意）
        public static final int pay_we_chat_will = 2131165188;
    }

    /**
     * Holds the same value as StringRes2.AppNameStrings.app_name.
     */
    public static final class AppNameRes {

        // 当前APP名称
        public static final int app_name = 2131230988;
    }
}

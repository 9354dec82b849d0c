/*
 * Opens Baidu Hi red packets ("[百度红包]") while the Hi switch of the red-packet screen is on.
 */
package com.renmerel.kit.accessibility.lucky.task;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;

public class HiLuckyTask extends BaseLuckyTask {

    @Override
    public String getName() {
        return "com.baidu.hi";
    }

    @Override
    public boolean isRunning() {
        return LuckyPrefs.getInstance(LuckyPrefs.class).isHiEnabled();
    }

    @Override
    String getMarker() {
        return "[百度红包]";
    }

    @Override
    int getPacketTextRes() {
        return AppResources.Strings.ab_lucky_money_hi_packet_text;
    }

    @Override
    int getOpenTextRes() {
        return AppResources.Strings.ab_lucky_money_hi_open_text;
    }
}

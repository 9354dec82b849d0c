/*
 * Opens WeChat red packets ("[微信红包]") while the WeChat switch of the red-packet screen is on.
 */
package com.renmerel.kit.accessibility.lucky.task;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;

/**
 * Gives the shared red-packet flow the WeChat package name, its ticker marker and the string
 * resources for finding a packet and its open button in the chat.
 */
public class WeChatLuckyTask extends BaseLuckyTask {

    @Override
    public String getName() {
        return "com.tencent.mm";
    }

    @Override
    public boolean isRunning() {
        // Read from LuckyPrefs on every call rather than cached here; it is false until the switch
        // has been saved.
        return LuckyPrefs.getInstance(LuckyPrefs.class).isWeChatEnabled();
    }

    @Override
    String getMarker() {
        return "[微信红包]";
    }

    @Override
    int getPacketTextRes() {
        return AppResources.Strings.ab_lucky_money_we_chat_packet_text;
    }

    @Override
    int getOpenTextRes() {
        return AppResources.Strings.ab_lucky_money_we_chat_open_text;
    }
}

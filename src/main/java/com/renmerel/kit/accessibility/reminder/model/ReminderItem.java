/*
 * Holds one followed name (text) with the chat app it belongs to and a creation time.
 * getSourceLabel turns the source code into a localized label, and the reminder tasks compare text
 * against sender names to decide on follow alerts.
 */
package com.renmerel.kit.accessibility.reminder.model;

import android.content.res.Resources;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.BaseApplication;

public class ReminderItem {
    private String text;

    /**
     * Defaults to WECHAT, so an item built with the no-argument constructor counts as a WeChat
     * entry until setSourceType is called.
     */
    private int sourceType = SourceType.WECHAT;

    private long timestamp;

    public ReminderItem() {

    }

    /**
     * Stamps the item with the current wall-clock time in milliseconds; the no-argument
     * constructor leaves timestamp at 0.
     */
    public ReminderItem(final String text, final int sourceType) {
        this.text = text;
        this.sourceType = sourceType;
        this.timestamp = System.currentTimeMillis();
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Reads the label from the application context's resources on every call; any value other than
     * HI, including unknown codes, gets the WeChat label.
     */
    public String getSourceLabel() {
        Resources resources = BaseApplication.getAppContext()
                .getResources();

        switch (sourceType) {
            case SourceType.WECHAT:
                return resources.getString(AppResources.Strings.ab_add_follow_source_we_chat);
            case SourceType.HI:
                return resources.getString(AppResources.Strings.ab_add_follow_source_hi);
            default:
                return resources.getString(AppResources.Strings.ab_add_follow_source_we_chat);
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Plain int codes stored in sourceType; each reminder task returns one of these from
     * getSourceType to load only its own items.
     */
    public class SourceType {
        public static final int WECHAT = 1;
        public static final int HI = 2;
    }
}

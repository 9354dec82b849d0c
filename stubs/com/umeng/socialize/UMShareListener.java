/*
 * Stand-in for the social-share SDK's result listener (the share service can't be had here):
 * ShareAction tells it whether the content reached the system share sheet.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /** The content was handed to the system share sheet. */
    void onResult(SHARE_MEDIA platform);

    /** The share sheet could not be opened. */
    void onError(SHARE_MEDIA platform, Throwable t);
}

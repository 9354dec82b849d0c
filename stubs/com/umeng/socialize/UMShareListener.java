/*
 * Stand-in for the social-share SDK's result listener (the share service can't be had here):
 * ShareAction tells it whether the content reached the system share sheet.
 */
package com.umeng.socialize;

import com.umeng.socialize.c.c;

public interface UMShareListener {

    /** The content was handed to the system share sheet. */
    void onResult(c platform);

    /** The share sheet could not be opened. */
    void onError(c platform, Throwable t);
}

/*
 * Stand-in for the social-share SDK's base of the Weibo share callback screen
 * (the share service can't be had here): a plain activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}

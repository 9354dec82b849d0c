/*
 * Stand-in for the social-share SDK's base of the DingTalk share callback screen
 * (the share service can't be had here): a plain activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class f extends Activity {
}

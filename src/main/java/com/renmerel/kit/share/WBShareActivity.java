package com.renmerel.kit.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪微博分享回调Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}

/*
 * Holds a titled group of share targets; isValid needs a non-empty title and at least one target.
 */
package com.renmerel.kit.share.data;

import android.text.TextUtils;

import java.util.List;

// 准备分享的数据
public class ShareGroup {
    public String title;            // 分享组标题
    public List<ShareTarget> targets;  // 分享目标

    public boolean isValid() {
        return !TextUtils.isEmpty(title) && targets != null && !targets.isEmpty();
    }
}

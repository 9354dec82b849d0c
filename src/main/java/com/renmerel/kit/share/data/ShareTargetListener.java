/*
 * Callback pair reporting a tap or long press on a share target, with its view.
 */
package com.renmerel.kit.share.data;

import android.view.View;

public interface ShareTargetListener {
    void onTargetClick(View view, ShareTarget target);
    void onTargetLongClick(View view, ShareTarget target);
}

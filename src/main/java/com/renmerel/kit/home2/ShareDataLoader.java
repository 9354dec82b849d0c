/*
 * Produces the WebShareModel for the finance and talents home entries from bundled asset files,
 * passing the asset text to new Gson().fromJson along with WebShareModel.class. A null result, or
 * one without shareData, is returned untouched. Otherwise the share icon is filled in. For
 * finance, a non-empty stored URL also replaces both the page URL and the share URL.
 */
package com.renmerel.kit.home2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmerel.kit.R;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.util.AssetUtils;

/**
 * 分享数据加载器
 */
public class ShareDataLoader {

    // 金融
    static WebShareModel loadFinanceShare() {
        String shareJson = AssetUtils.readAssetText("ad_finance.json");
        WebShareModel webShareModel = new Gson().fromJson(shareJson, WebShareModel.class);
        if (webShareModel == null || webShareModel.shareData == null) {
            return webShareModel;
        }
        webShareModel.shareData.shareIconResId = R.mipmap.share_finance_icon;
        String shareUrl = FinancePrefs.getInstance(FinancePrefs.class).getFinanceUrl();
        // With the default empty preference, the asset's own URLs are kept.
        if (!TextUtils.isEmpty(shareUrl)) {
            webShareModel.webUrl = shareUrl;
            webShareModel.shareData.shareUrl = shareUrl;
        }
        return webShareModel;
    }

    //talents push
    static WebShareModel loadTalentsShare() {
        String shareJson = AssetUtils.readAssetText("ad_talents.json");
        WebShareModel webShareModel = new Gson().fromJson(shareJson, WebShareModel.class);
        if (webShareModel == null || webShareModel.shareData == null) {
            return webShareModel;
        }
        webShareModel.shareData.shareIconResId = R.mipmap.share_talents_icon;
        return webShareModel;
    }
}

/*
 * Receives Baidu push callbacks. Bind, unbind and tag results are only logged. Pass-through
 * messages go to f to build a PushMessageModel. Its upgrade part may start a Bugly Beta upgrade
 * check, and its ad part overwrites the finance show flag and URL in the FinancePrefs instance. A
 * notification click reads a content string from the custom JSON and builds a WebShareModel from
 * it, then opens BaseWebViewActivity with that model, or falls back to the home screen whenever a
 * step yields nothing.
 */
package com.renmerel.kit.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.tencent.bugly.beta.Beta;
import com.renmerel.kit.AppConfig;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.home2.FinancePrefs;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.PushAdFinance;
import com.renmerel.kit.library.entry.push.PushMessageModel;
import com.renmerel.kit.library.entry.push.PushUpgradeModel;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.math.BigInteger;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 推送
 * 支持自定义消息和自定义通知
 */
public class KitPushMessageReceiver extends PushMessageReceiver {
    /**
     * Log tag shared by every callback in this receiver.
     */
    public static final String TAG = "KitPushMessageReceiver";
    
    
    /**
     * 绑定请求的结果回调。errorCode为0表示绑定成功，否则失败
     *
     * @param errorCode 0表示绑定成功，否则失败
     * @param appId 应用的appId
     * @param userId 绑定成功后返回的userId
     * @param channelId 绑定成功后返回的channelId
     * @param requestId 请求的id
     */
    @Override
    public void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId) {
        // errorCode 0 is logged as success, and the userId and channelId are only logged, never
        // stored.
        SmartLog.debug(TAG, "onBind status = " + ((errorCode == 0) ? "Success" : "Failure")
                + " ;  errorCode = " + errorCode + " ; appId = " + appId + " ; userId = " + userId
                + " ; channelId = " + channelId + " requestId = " + requestId);

    }
    
    
    /**
     * 接收透传消息的函数。
     * 透传消息为应用自定义的消息内容。
     *
     * @param message 消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        SmartLog.debug(TAG, "onMessage message = " + message
                + " ; customContentString = " + customContentString);
        // A null or empty message is ignored and has no side effects.
        if (!TextUtils.isEmpty(message)) {
            PushMessageModel model = null;
            try {
                // Any exception thrown here is passed to ExceptionHandler and leaves model null,
                // so a payload that cannot be read changes nothing.
                model = new Gson().fromJson(message, PushMessageModel.class);
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
            if (model != null) {
                if (model.upgrade != null) {
                    PushUpgradeModel push = model.upgrade;
                    if (push.checkUpgrade) {
                        // The versions are compared part by part, as numbers: a checkVersion of
                        // 1.9.1, 1.10.0 or 2.0.0 starts the check, while 1.9.0 itself, 1.8.5 or
                        // none does not.
                        if (push.checkVersion != null && compareVersions(AppConfig.VERSION_NAME, push.checkVersion) < 0) {
                            Beta.checkUpgrade(false, true);
                        }
                    }
                }
                // This runs independently of the upgrade section, so one message can both start an
                // upgrade check and update the finance settings. Each ad payload overwrites the
                // flag and URL stored before.
                if (model.ad != null) {
                    PushAdFinance push = model.ad;
                    FinancePrefs.getInstance(FinancePrefs.class).setFinanceShow(push.show);
                    FinancePrefs.getInstance(FinancePrefs.class).setFinanceUrl(push.url);
                }
            }
        }
    }

    /**
     * Compares dot-separated versions part by part; a missing part counts as 0, and a part that is
     * not a number is compared as text, ignoring case.
     */
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            String firstPart = i < firstParts.length ? firstParts[i] : "0";
            String secondPart = i < secondParts.length ? secondParts[i] : "0";
            int result = firstPart.matches("\\d+") && secondPart.matches("\\d+")
                    ? new BigInteger(firstPart).compareTo(new BigInteger(secondPart))
                    : firstPart.compareToIgnoreCase(secondPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * 当通知被到达客户端时触发
     *
     * @param context 上下文环境
     * @param title 标题
     * @param description 描述
     * @param customContent 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description,
            String customContent) {
        // Arrival is only logged, and nothing is shown or stored here.
        SmartLog.debug(TAG, "onNotificationArrived  title = " + title + " ; description = "
                + description + "; customContent = " + customContent);
    }


    /**
     * 通知点击回调函数。
     *
     * @param context 上下文环境
     * @param title 标题
     * @param description 内容
     * @param customContent 自定义内容，JSON形式
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContent) {
        SmartLog.debug(TAG, "onNotificationClicked title = " + title + " ; description = "
                + description + " ; customContent = " + customContent);
        boolean opened = false;
        // A click without custom content goes straight to the home screen.
        if (TextUtils.isEmpty(customContent)) {
            AppUtils.startHome(context);
            return;
        }
        String shareJson = null;
        try {
            JSONObject customJson = new JSONObject(customContent);
            // optString yields an empty string when the key is missing, and a JSON parse failure
            // leaves this null. Both cases reach the home fallback below.
            shareJson = customJson.optString("content");
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
        if (TextUtils.isEmpty(shareJson)) {
            AppUtils.startHome(context);
            return;
        }
        if (!TextUtils.isEmpty(shareJson)) {
            WebShareModel data = null;
            try {
                // As in onMessage, a thrown exception is handed to ExceptionHandler and data stays
                // null.
                data = new Gson().fromJson(shareJson, WebShareModel.class);
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
            // The web view opens only when data exists and its isValid() returns true. The model
            // is passed whole under the key_share_data extra.
            if (data != null && data.isValid()) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("key_share_data", data);
                // Started from a receiver, outside any activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                opened = true;
            }
            
        }
        // opened is still false here when the content could not be turned into a model or
        // isValid() returned false, so every click path starts exactly one activity.
        if (!opened) {
            AppUtils.startHome(context);
        }
        
        
    }
    
    /**
     * setTags() 的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param successTags 设置成功的tag
     * @param failTags 设置失败的tag
     * @param requestId 请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {
        SmartLog.debug(TAG, "onSetTags errorCode = " + errorCode + " ; successTags = " + successTags
                + " ; failTags = " + failTags + " ; requestId = " + requestId);
    }
    
    /**
     * delTags() 的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param successTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {
        SmartLog.debug(TAG, "onDelTags errorCode = " + errorCode + " ; successTags = " + successTags
                + " ; failTags = " + failTags + " ; requestId = " + requestId);
    }
    
    /**
     * listTags() 的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码
     * @param tags 当前应用设置的所有tag。
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        SmartLog.debug(TAG, "onListTags errorCode = " + errorCode + " ; tags = " + tags);
    }
    
    /**
     * 解绑的回调函数。
     *
     * @param context 上下文
     * @param errorCode 错误码。0表示解绑成功；非0表示失败。
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        SmartLog.debug(TAG, "onUnbind status = " + ((errorCode == 0) ? "Success" : "Failure")
                + " ; errorCode = " + errorCode + " ; requestId = " + requestId);
    }
}

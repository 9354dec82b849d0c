package com.renmerel.kit.home2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.renmerel.kit.HomeActivity;
import com.renmerel.kit.R;
import com.renmerel.kit.dev.jump.model.RuleItem;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.DateUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.FileUtils;
import com.renmerel.kit.library.util.ui.BitmapUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * 加载二维码扫描自动跳转规则
     */
    public static List<RuleItem> loadScanJumpRules() {
        String jsonText = AssetUtils.readAssetText("app_scan_jump_rule.json");
        List<RuleItem> jumps = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(jsonText);
            JSONArray rule = object.getJSONArray("rule");
            // A missing name, activity, packageName or regex key throws JSONException and ends the
            // whole loop. For example, with three rules where the second lacks activity, only the
            // first is returned. A rule whose regex array is empty is dropped.
            for (int i = 0, j = rule.length(); i < j; i++) {
                JSONObject ruleItem = rule.getJSONObject(i);
                RuleItem jumpItem = new RuleItem();
                jumpItem.setTitle(ruleItem.getString("name"));
                jumpItem.setActivity(ruleItem.getString("activity"));
                jumpItem.setPackageName(ruleItem.getString("packageName"));
                JSONArray regexArray = ruleItem.getJSONArray("regex");
                if (regexArray != null && regexArray.length() > 0) {
                    List<String> regexs = new ArrayList<>();
                    for (int k = 0, m = regexArray.length(); k < m; k++) {
                        regexs.add(regexArray.getString(k));
                    }
                    jumpItem.setRegexes(regexs);
                    jumps.add(jumpItem);
                }
            }
        } catch (JSONException e) {
            // On a parse failure, the rules gathered so far are still returned. The list is never
            // null.
            ExceptionHandler.handleException(e);
        }
        return jumps;
    }

    /**
     * 版权日期
     */
    public static String getCopyrightText(Context context) {
        // The year is read in a fixed UTC+8 zone, so near New Year it can differ from the device's
        // local year.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int currentYear = calendar.get(Calendar.YEAR);
        String appName = context.getString(R.string.app_name);
        String copyrightString = null;
        // A year equal to the fixed start year uses the single-year format with (year, app name).
        // A later year uses the range format with (start year, current year, app name). An earlier
        // clock year matches neither branch, so the method returns null.
        if (currentYear == 2018) {
            copyrightString = String.format(context.getString(R.string.about_copyright_single),
                    currentYear, appName);
        } else if (currentYear > 2018) {
            copyrightString = String.format(context.getString(R.string.about_copyright_zone), 2018,
                    currentYear, appName);
        }

        return copyrightString;
    }

    /**
     * 保存截图
     */
    public static void saveScreenshot(Activity activity, View rootView) {
        // A null bitmap ends the method without any message. The file name is a fixed prefix, an
        // underscore, the formatted current time and .jpg. A toast with the path appears only when
        // saving returns a non-empty path.
        Bitmap bitmap = BitmapUtils.captureDrawingCache(rootView);
        if (bitmap != null) {
            String name = "SmartDev";
            String time = DateUtil.formatTimestamp(System.currentTimeMillis());
            name = name + "_" + time;
            String path = FileUtils.saveImageToGallery(activity, bitmap, name + ".jpg");
            if (!TextUtils.isEmpty(path)) {
                String showTip = activity.getResources().getString(R.string.about_author_save_image, path);
                ToastUtil.show(showTip);
            }
        }
    }

    /**
     * 启动首页
     */
    public static void startHome(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // NEW_TASK lets this launch from a non-activity context such as the application. Without
        // the flag, the platform rejects such a start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

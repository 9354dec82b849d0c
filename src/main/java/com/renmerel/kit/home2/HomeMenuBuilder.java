/*
 * Builds the home screen's menu entries as new lists of MenuItem, with one static method per
 * section. Every entry goes through MenuItemData.Builder with a localized label and a mipmap icon,
 * then gets one action mode: an accessibility intent, a tab index, a plain intent, a web view
 * intent, an info dialog category or the donate action. Entries that need a runtime permission
 * also get a PermissionItem, which pairs the permission with its rationale text and icon. Some
 * sections depend on state read while building: the ManifestMeta check, FinancePrefs and the
 * assets loaded by ShareDataLoader. The methods share no fields, so callers can run them in any
 * order and as often as needed.
 */
package com.renmerel.kit.home2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.api.AndroidApiActivity;
import com.renmerel.kit.accessibility.category.InfoCategory;
import com.renmerel.kit.accessibility.devtask.DevTagProvider;
import com.renmerel.kit.accessibility.lucky.activity.LuckyMoneyActivity;
import com.renmerel.kit.accessibility.reminder.activity.ReminderActivity;
import com.renmerel.kit.accessibility.signature.GetSignatureActivity;
import com.renmerel.kit.accessibility.standard.StandardSizeActivity;
import com.renmerel.kit.accessibility.top.TopActivity;
import com.renmerel.kit.activity.android.DesignPatternActivity;
import com.renmerel.kit.activity.android.TransparentActivity;
import com.renmerel.kit.activity.app.AppManagerActivity;
import com.renmerel.kit.activity.binary.BinaryActivity;
import com.renmerel.kit.activity.encrypt.EncryptDecryptActivity;
import com.renmerel.kit.activity.life.angle.ProtractorActivity;
import com.renmerel.kit.activity.life.compass.CompassActivity;
import com.renmerel.kit.activity.life.decibels.DecibelsActivity;
import com.renmerel.kit.activity.life.flash.FlashActivity;
import com.renmerel.kit.activity.life.mirror.MirrorActivity;
import com.renmerel.kit.activity.life.rule.RuleActivity;
import com.renmerel.kit.activity.life.score.ScoreActivity;
import com.renmerel.kit.activity.life.snap.CameraInSecretActivity;
import com.velladex.kit.activity.life.unit.UnitConvertActivity;
import com.renmerel.kit.activity.more.SettingActivity;
import com.renmerel.kit.dev.DevLabActivity;
import com.renmerel.kit.activity.palette.PaletteActivity;
import com.renmerel.kit.activity.scan.QrCodeGeneratorActivity;
import com.renmerel.kit.activity.scan.ScanActivity;
import com.renmerel.kit.activity.sensor.SensorActivity;
import com.renmerel.kit.activity.time.TimeStampActivity;
import com.renmerel.kit.activity.url.UrlEncodeActivity;
import com.renmerel.kit.activity.url.UrlFormatActivity;
import com.renmerel.kit.activity.word.WordFactoryActivity;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.store.ManifestMeta;
import com.renmerel.kit.library.util.permission.PermissionItem;
import com.renmerel.kit.menu.model.MenuItem;
import com.renmerel.kit.menu.model.MenuItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods. Each call allocates a new ArrayList, new Intents and new
 * MenuItems, so a caller that changes a returned list does not affect later calls.
 */
public class HomeMenuBuilder {

    /**
     * The three screen entries are built with asAccessibilityIntent instead of asCommonIntent,
     * which keeps them apart from the plain screens. The fourth entry launches no screen at all.
     */
    public static List<MenuItem> buildAccessibilityItems(Context context) {
        // 无障碍相关
        List<MenuItem> items = new ArrayList<>();
        // 红包助手
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_lucky_money), R.mipmap.tool_item_lucky_money)
                .asAccessibilityIntent(new Intent(context, LuckyMoneyActivity.class)).build());

        // 定时提醒小工具
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_reminder), R.mipmap.tool_item_reminder)
                .asAccessibilityIntent(new Intent(context, ReminderActivity.class)).build());
        // 无障碍探测当前的包和activity
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_top_activity), R.mipmap.tool_item_top_activity)
                .asAccessibilityIntent(new Intent(context, TopActivity.class)).build());
        // This entry carries no intent. asExchangeTab stores the bare index 2, so the entry stays
        // correct only while the code reading that index keeps the same tab order.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_debug), R.mipmap.tool_item_debug)
                .asExchangeTab(2).build());
        // Always holds exactly four entries, in the order they were added.
        return items;
    }

    /**
     * Each entry opens an app activity through an explicit intent built with this context. Only
     * the scanner declares a permission; the other entries are built with no PermissionItem.
     */
    public static List<MenuItem> buildUtilityItems(Context context) {
        // 实用相关
        List<MenuItem> items = new ArrayList<>();
        // The scanner declares CAMERA with the generic camera rationale string and icon. The
        // camera items in the life section reuse the same pair, except the mirror.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_scan), R.mipmap.tool_item_scan)
                .asCommonIntent(new Intent(context, ScanActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.CAMERA,
                        context.getString(R.string.library_permission_camera), R.mipmap.library_permission_camera)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_qr_code), R.mipmap.tool_item_qrcode_icon)
                .asCommonIntent(new Intent(context, QrCodeGeneratorActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_palette), R.mipmap.tool_item_palette)
                .asCommonIntent(new Intent(context, PaletteActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_time_stamp), R.mipmap.tool_item_time_stamp)
                .asCommonIntent(new Intent(context, TimeStampActivity.class)).build());
        // The label and icon resources do not always share the target's name. Here, and at the
        // encrypt entry with its tool_item_md5 icon, match entries by the activity class.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_get_signature), R.mipmap.tool_item_signature)
                .asCommonIntent(new Intent(context, GetSignatureActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_binary_convert), R.mipmap.tool_item_binary_convert)
                .asCommonIntent(new Intent(context, BinaryActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_word_factory), R.mipmap.tool_item_word)
                .asCommonIntent(new Intent(context, WordFactoryActivity.class)).build());
        // UnitConvertActivity is imported from a different package root than the other screens. A
        // package move has to update that import separately.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_unit_convert), R.mipmap.tool_item_unit_convert)
                .asCommonIntent(new Intent(context, UnitConvertActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_url_format), R.mipmap.tool_item_url_format)
                .asCommonIntent(new Intent(context, UrlFormatActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_url_encode), R.mipmap.tool_item_url_encode)
                .asCommonIntent(new Intent(context, UrlEncodeActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_encrypt_decrypt), R.mipmap.tool_item_md5)
                .asCommonIntent(new Intent(context, EncryptDecryptActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_app_manager), R.mipmap.tool_item_app_manager)
                .asCommonIntent(new Intent(context, AppManagerActivity.class)).build());
        // Twelve entries, all explicit intents.
        return items;
    }

    /**
     * Mixes hardware screens that declare CAMERA or RECORD_AUDIO, web pages shown in
     * BaseWebViewActivity, and plain screens. The result has ten entries, or nine when the lottery
     * page is left out.
     */
    public static List<MenuItem> buildLifeItems(Context context) {
        // 生活相关，与硬件相关
        List<MenuItem> items = new ArrayList<>();
        // The mirror uses the library_permission_camera_preview rationale, while the other camera
        // entries use library_permission_camera. Both share the same permission icon.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_mirror), R.mipmap.tool_item_mirror)
                .asCommonIntent(new Intent(context, MirrorActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.CAMERA,
                        context.getString(R.string.library_permission_camera_preview), R.mipmap.library_permission_camera)).build());

        // Flash, protractor and the last camera entry also declare CAMERA. Each Builder gets its
        // own PermissionItem instance, so changing one entry's rationale touches no other entry.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_flash), R.mipmap.tool_item_flash)
                .asCommonIntent(new Intent(context, FlashActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.CAMERA,
                        context.getString(R.string.library_permission_camera), R.mipmap.library_permission_camera)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_angle), R.mipmap.tool_item_protractor)
                .asCommonIntent(new Intent(context, ProtractorActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.CAMERA,
                        context.getString(R.string.library_permission_camera), R.mipmap.library_permission_camera)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_rule), R.mipmap.tool_item_rule)
                .asCommonIntent(new Intent(context, RuleActivity.class)).build());

        // Decibels is the only entry here that declares RECORD_AUDIO, with its own
        // rationale string and icon.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_decibels), R.mipmap.tool_item_decibels)
                .asCommonIntent(new Intent(context, DecibelsActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO,
                        context.getString(R.string.library_permission_record), R.mipmap.library_permission_record)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_compass), R.mipmap.tool_item_compass)
                .asCommonIntent(new Intent(context, CompassActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_score), R.mipmap.tool_item_score)
                .asCommonIntent(new Intent(context, ScoreActivity.class)).build());


        // A web entry hands its page to BaseWebViewActivity as a WebShareModel stored under
        // key_share_data. putExtra accepts the model only because WebShareModel is Serializable or
        // Parcelable. The title and URL both come from string resources, so changing the page
        // means editing resources, not this code.
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        WebShareModel webShareModel = new WebShareModel();
        webShareModel.webTitle = context.getString(R.string.home_item_express_title);
        webShareModel.webUrl = context.getString(R.string.home_item_express_url);
        intent.putExtra("key_share_data", webShareModel);
        // Built with asCommonWebView, while the home section's web entries use asCommonIntent with
        // the same activity.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_express), R.mipmap.tool_item_express)
                .asCommonWebView(intent).build());

        // The lottery page is appended only when the ManifestMeta check returns false. Skipping it
        // makes the list one shorter and moves the following camera entry up one place.
        if (!ManifestMeta.isHuawei(context)) {
            // A second intent and model are needed. Both pages use the same extra key, so reusing
            // the first intent would replace the express page's data with the lottery page's data.
            Intent lotteryIntent = new Intent(context, BaseWebViewActivity.class);
            WebShareModel lotteryShareModel = new WebShareModel();
            lotteryShareModel.webTitle = context.getString(R.string.home_item_lottery_title);
            lotteryShareModel.webUrl = context.getString(R.string.home_item_lottery_url);
            lotteryIntent.putExtra("key_share_data", lotteryShareModel);
            items.add(new MenuItemData.Builder(context.getString(R.string.home_item_lottery), R.mipmap.tool_item_lottery)
                    .asCommonWebView(lotteryIntent).build());
        }

        // Added last in every case, after the optional lottery entry.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_take_photo), R.mipmap.tool_item_take_photo)
                .asCommonIntent(new Intent(context, CameraInSecretActivity.class))
                .addPermission(new PermissionItem(Manifest.permission.CAMERA,
                        context.getString(R.string.library_permission_camera), R.mipmap.library_permission_camera)).build());
        return items;
    }

    /**
     * Opens system screens. The first five intents come from SettingsIntents without using this
     * context, the rest from DevTagProvider. Here the context only supplies labels.
     */
    public static List<MenuItem> buildSettingsItems(Context context) {
        // 设置相关
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_system_settings), R.mipmap.tool_item_system_settings)
                .asCommonIntent(SettingsIntents.settingsIntent()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_time_settings), R.mipmap.tool_item_time_settings)
                .asCommonIntent(SettingsIntents.dateSettingsIntent()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_bluetooth), R.mipmap.tool_item_bluetooth)
                .asCommonIntent(SettingsIntents.bluetoothSettingsIntent()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_no_barrier), R.mipmap.tool_item_no_barrier)
                .asCommonIntent(SettingsIntents.accessibilitySettingsIntent()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_dev_options), R.mipmap.tool_item_dev_options)
                .asCommonIntent(SettingsIntents.developmentSettingsIntent()).build());

        // Each developer toggle fetches its tag from DevTagProvider.getInstance(DevTagProvider.class)
        // again, and hands it to asAccessibilityAndDevIntent, which opens development settings
        // for the accessibility service to switch the tagged option.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_layout_bounds), R.mipmap.tool_item_layout_bounds)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getLayoutBoundsTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_overdraw), R.mipmap.tool_item_overdraw)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getOverdrawTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_erase_activity), R.mipmap.tool_item_erase_activity)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getEraseActivityTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_always_bright), R.mipmap.tool_item_always_bright)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getAlwaysBrightTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_layout_update), R.mipmap.tool_item_layout_update)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getLayoutUpdateTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_pointer_location), R.mipmap.tool_item_pointer_location)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getPointerLocationTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_strict_mode), R.mipmap.tool_item_strict_mode)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getStrictModeTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_gpu_draw), R.mipmap.tool_item_gpu_draw)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getGpuDrawTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_gpu_update), R.mipmap.tool_item_gpu_update)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getGpuUpdateTag()).build());
        // The gpu_chat label and icon are paired with getGpuModeTag, so the names do not line up
        // one to one here. When editing, match the entry by its getter.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_gpu_chat), R.mipmap.tool_item_gpu_chat)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getGpuModeTag()).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_r_t_l), R.mipmap.tool_item_r_t_l)
                .asAccessibilityAndDevIntent(DevTagProvider.getInstance(DevTagProvider.class).getRightToLeftTag()).build());
        // Sixteen entries in a fixed order: five settings screens followed by eleven provider
        // entries.
        return items;
    }

    // 设备信息
    public static List<MenuItem> buildDeviceInfoItems(Context context) {
        // The first seven entries open no screen. Each one stores a single InfoCategory constant
        // through asDialogInfo, in the order screen, system, hardware, battery, network, CPU, JVM.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_screen), R.mipmap.tool_item_screen)
                .asDialogInfo(InfoCategory.SCREEN).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_system), R.mipmap.tool_item_system)
                .asDialogInfo(InfoCategory.SYSTEM).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_hardware), R.mipmap.tool_item_hardware)
                .asDialogInfo(InfoCategory.HARDWARE).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_battery), R.mipmap.tool_item_battery)
                .asDialogInfo(InfoCategory.BATTERY).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_network), R.mipmap.tool_item_network)
                .asDialogInfo(InfoCategory.NETWORK).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_cpu), R.mipmap.tool_item_cpu)
                .asDialogInfo(InfoCategory.CPU).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_jvm), R.mipmap.tool_item_jvm)
                .asDialogInfo(InfoCategory.JVM).build());

        // The sensor entry targets an app activity. The my_apps entry uses the implicit
        // Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS action, which the system resolves rather
        // than this app.
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_sensor), R.mipmap.tool_item_sensor)
                .asCommonIntent(new Intent(context, SensorActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_my_apps), R.mipmap.tool_item_my_apps)
                .asCommonIntent(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)).build());
        // Nine entries: seven info dialogs and then two intents.
        return items;
    }

    /**
     * Four reference screens, all explicit intents with no permissions.
     */
    public static List<MenuItem> buildDevItems(Context context) {
        List<MenuItem> items = new ArrayList<>();

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_android_api), R.mipmap.tool_item_android_api)
                .asCommonIntent(new Intent(context, AndroidApiActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_standard_size), R.mipmap.tool_item_standard_size)
                .asCommonIntent(new Intent(context, StandardSizeActivity.class)).build());

        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_design_pattern), R.mipmap.tool_item_design_pattern)
                .asCommonIntent(new Intent(context, DesignPatternActivity.class)).build());
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_transparent), R.mipmap.tool_item_transparent)
                .asCommonIntent(new Intent(context, TransparentActivity.class)).build());
        return items;
    }

    /**
     * Conditional web entries come first. The donate and settings entries are always appended, and
     * the developer lab follows in developer mode, so the list holds two to five items.
     */
    public static List<MenuItem> buildHomeItems(Context context) {
        List<MenuItem> items = new ArrayList<>();
        // Both assets are loaded on every call, so the finance asset is read even when its entry
        // ends up hidden.
        WebShareModel financeShare = ShareDataLoader.loadFinanceShare();
        boolean financeShow = FinancePrefs.getInstance(FinancePrefs.class).isFinanceShow();
        // All three conditions must hold: a model came back, the finance show preference is true
        // (its default), and the ManifestMeta check is false. A model whose shareData is null
        // still passes, because only the model itself is tested.
        if (financeShare != null && financeShow && !ManifestMeta.isHuawei(context)) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtra("key_share_data", financeShare);
            // Unlike the express entry, this one uses asCommonIntent even though the target is the
            // web view activity.
            items.add(new MenuItemData.Builder(context.getString(R.string.home_item_finance), R.mipmap.tool_item_finance)
                    .asCommonIntent(intent).build());
        }
        // The talents entry depends only on the asset producing a non-null model. No preference or
        // ManifestMeta check applies.
        WebShareModel talentsShare = ShareDataLoader.loadTalentsShare();
        if (talentsShare != null) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            // This intent also carries key_other_operation set to 2, which the finance intent does
            // not set.
            intent.putExtra("key_other_operation", 2);
            intent.putExtra("key_share_data", talentsShare);
            items.add(new MenuItemData.Builder(context.getString(R.string.home_item_talents_push), R.mipmap.tool_item_talents_push)
                    .asCommonIntent(intent).build());
        }
        // 赞助作者
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_donate), R.mipmap.tool_item_donate)
                .asDonate().build());
        // 设置
        items.add(new MenuItemData.Builder(context.getString(R.string.home_item_settings), R.mipmap.tool_item_settings)
                .asCommonIntent(new Intent(context, SettingActivity.class)).build());

        if (SettingPrefs.getInstance(SettingPrefs.class).isDevMode()) {
            // 开发者实验室
            items.add(new MenuItemData.Builder(context.getString(R.string.home_item_dev_lab), R.mipmap.tool_item_dev_lab)
                    .asCommonIntent(new Intent(context, DevLabActivity.class)).build());
        }
        // The two fixed entries guarantee at least two items, even when both assets yield nothing.
        return items;
    }

}

/*
 * Drives the app's push receiver through broadcasts that use the SDK receiver's action and extra
 * names. A message whose "ad" object is readable writes the finance-entry flag and URL to shared
 * preferences. A newer "upgrade" version with checkUpgrade on starts Bugly's upgrade check, which
 * the test detects through Bugly's log. A notification click with a complete share model opens
 * BaseWebViewActivity; any other custom content opens HomeActivity. Every launch must carry
 * FLAG_ACTIVITY_NEW_TASK. deliver() idles the main looper after each broadcast, so the receiver
 * has run before anything is asserted.
 */
package com.renmerel.kit.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages and notification clicks, delivered to the manifest's receiver by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class KitPushMessageReceiverTest {

    /**
     * A complete model: title, URL and shareData. The noShare case below drops shareData, and that
     * alone sends the click to home.
     */
    private static final String MODEL = "{\"webTitle\":\"理财\",\"webUrl\":\"https://m.example.com/fund\","
            + "\"shareData\":{\"shareTitle\":\"理财推荐\",\"shareDesc\":\"稳健理财\",\"shareUrl\":\"https://m.example.com/s\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(String action, String extra, String value) {
        // setPackage keeps the broadcast within this app, so Robolectric delivers it to the
        // receiver declared in the manifest.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value));
        // Broadcasts are queued on the main looper. Idling it runs the receiver now, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void message(String json) {
        deliver(PushMessageReceiver.ACTION_MESSAGE, PushMessageReceiver.EXTRA_MESSAGE, json);
    }

    private Intent click(String customContent) {
        deliver(PushMessageReceiver.ACTION_CLICK, PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        // getNextStartedActivity removes the intent from the queue. A later call sees only
        // launches made after it, which the assertNull checks rely on.
        Intent started = shadowOf(app).getNextStartedActivity();
        // An activity started from a receiver's context, not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void adMessagesSetTheFinanceEntry() {
        // The file name and the key names must match what the receiver writes.
        SharedPreferences prefs = app.getSharedPreferences("pref_sp", Context.MODE_PRIVATE);
        message("{\"ad\":{\"show\":false,\"url\":\"https://m.example.com/fund\"}}");
        // The default passed is true, so reading false proves the receiver stored the value.
        assertFalse(prefs.getBoolean("key_finance_show", true));
        assertEquals("https://m.example.com/fund", prefs.getString("key_finance_url", null));

        // a later one overwrites; an unreadable one and one without ad change nothing
        message("{\"ad\":{\"show\":true,\"url\":\"https://m.example.com/bond\"}}");
        message("{\"ad\":");
        message("{\"upgrade\":{\"checkUpgrade\":false}}");
        // The default is now false, so true proves the second message overwrote the first. The
        // truncated JSON and the upgrade-only message left it alone.
        assertTrue(prefs.getBoolean("key_finance_show", false));
        assertEquals("https://m.example.com/bond", prefs.getString("key_finance_url", null));
    }

    private static boolean upgradeCheckRan() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            // Only log lines from the CrashReport tag that start with "requestGrayTactics" count
            // as a run of the check.
            if (item.msg.startsWith("requestGrayTactics")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyANewerVersionStartsTheUpgradeCheck() {
        // Bugly's own log, which tells that its upgrade check ran
        com.tencent.bugly.proguard.aa.c = true;
        // Clears earlier logs so only this test's messages are counted.
        ShadowLog.clear();
        message("{\"upgrade\":{\"checkUpgrade\":true,\"checkVersion\":\"1.8.5\"}}");
        message("{\"upgrade\":{\"checkUpgrade\":true,\"checkVersion\":\"1.9.0\"}}");
        // A higher version is still ignored while checkUpgrade is false.
        message("{\"upgrade\":{\"checkUpgrade\":false,\"checkVersion\":\"2.0.0\"}}");
        // A null version starts no check either.
        message("{\"upgrade\":{\"checkUpgrade\":true,\"checkVersion\":null}}");
        assertFalse(upgradeCheckRan());

        // compared as numbers, part by part
        message("{\"upgrade\":{\"checkUpgrade\":true,\"checkVersion\":\"1.10.0\"}}");
        // 1.9.0 did not trigger a check but 1.10.0 does. A plain string compare would rank
        // "1.10.0" below "1.9.0", so this pins a numeric, part-by-part compare.
        assertTrue(upgradeCheckRan());
    }

    @Test
    public void clickWithACompleteModelOpensItsWebPage() throws Exception {
        // Here the content is a JSON object nested in the custom content.
        Intent started = click("{\"content\":" + MODEL + "}");
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());
        WebShareModel model = started.getParcelableExtra(BaseWebViewActivity.EXTRA_SHARE_DATA);
        assertEquals("理财", model.webTitle);
        assertEquals("https://m.example.com/fund", model.webUrl);
        assertEquals("https://m.example.com/s", model.shareData.shareUrl);

        // the content may also come as a JSON string
        started = click("{\"content\":" + JSONObject.quote(MODEL) + "}");
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());
        // Each click started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clickWithoutACompleteModelOpensHome() {
        ComponentName home = new ComponentName(app, "com.renmerel.kit.HomeActivity");
        String noShare = "{\"content\":{\"webTitle\":\"理财\",\"webUrl\":\"https://m.example.com/fund\"}}";
        // In turn: no custom content, no content key, truncated JSON, content without shareData,
        // and content that is a string but not a model.
        for (String custom : new String[]{null, "{\"title\":1}", "{\"content\":", noShare,
                "{\"content\":\"not a model\"}"}) {
            // The input is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(custom, home, click(custom).getComponent());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

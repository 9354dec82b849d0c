/*
 * Checks the cooperation screen, a pager whose page and title come from intent extras. Its
 * donation dialog either toasts that a payment app is missing or starts an intent aimed at that
 * app's package. Packages are installed into the shadow package manager partway through the first
 * test, so the same choices give both outcomes. The second test opens the screen with no extras
 * and saves the QR picture on a long press.
 */
package com.renmerel.kit.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CooperationActivityTest {

    /**
     * Set by each test before the helpers run; text, page, donate and install all read it.
     */
    private Activity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.id_library_view_pager)).getCurrentItem();
    }

    /**
     * Opens the donation dialog from the second content view, taps one of its choices and checks
     * that the dialog closed itself.
     */
    private void donate(int choice) {
        activity.findViewById(R.id.id_join_cooperation_content2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Registers a package name with the shadow package manager so the activity's installed-app
     * check finds it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void cooperationPageDonatesThroughAlipayOrWeChatWhenInstalled() {
        // fragment_index picks the pager page and fragment_title sets the title bar text.
        Intent intent = new Intent().putExtra("fragment_index", 1).putExtra("fragment_title", "商务合作");
        activity = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        assertEquals("商务合作", text(R.id.id_title_bar_title));
        assertEquals(1, page());
        assertTrue(text(R.id.id_join_cooperation_content).startsWith("如果 开发助手 对您有帮助，欢迎与 开发助手 合作"));

        // neither app installed
        donate(R.id.id_donate_alipay_fixed);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast().toString());
        donate(R.id.id_donate_we_chat_pay_will);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installing both package names turns the same choices into intents aimed at those
        // packages.
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        donate(R.id.id_donate_alipay_will);
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", alipay.getPackage());
        // This choice opens a link that carries the payment QR address in its qrcode query
        // parameter.
        assertEquals("https://qr.alipay.com/YOUR_ALIPAY_QR_CODE_WILL", alipay.getData().getQueryParameter("qrcode"));

        // The other choice saves a bundled QR picture and shares that file with ACTION_SEND.
        donate(R.id.id_donate_we_chat_pay_fixed);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weChat.getAction());
        assertEquals("com.tencent.mm", weChat.getPackage());
        File saved = new File(((Uri) weChat.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The file lands in a SmartDev folder in external storage and is named donate_fixed
        // followed by digits.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SmartDev"), saved.getParentFile());
        assertTrue(saved.getName().matches("donate_fixed\\d+\\.png"));
        // Matching widths with the decoded raw resource shows the saved file is that picture and
        // that it decodes.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.raw.pay_we_chat_fixed).getWidth(),
                BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void withoutExtrasTheJoinPageShowsAndItsWeChatCodeSavesOnLongPress() {
        activity = Robolectric.buildActivity(CooperationActivity.class, new Intent()).setup().get();
        // An empty intent leaves the pager on page 0, the join page.
        assertEquals(0, page());
        assertEquals("开发助手 是一款开源的开发者工具，欢迎一起参与 开发助手 的开发。\n邮箱：kit@example.com",
                text(R.id.id_join_in_content));
        // A long press on the QR image saves it and reports where in a toast.
        activity.findViewById(R.id.id_join_in_we_chat).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("截图已保存到 "));
    }
}

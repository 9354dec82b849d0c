package com.renmerel.kit.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.fragment.SingleMsgFragment;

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
public class CooperationFragmentTest {

    private FragmentActivity activity;

    private void choose(int id) {
        activity.findViewById(R.id.id_join_cooperation_content2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void donateOpensAlipayOrSendsTheSavedQrToWeChatWhenInstalled() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleMsgFragment.createInstance(CooperationFragment.class)).commitNow();
        String text = ((TextView) activity.findViewById(R.id.id_join_cooperation_content)).getText().toString();
        assertTrue(text.startsWith("如果 开发助手 对您有帮助，欢迎与 开发助手 合作"));
        assertTrue(text.endsWith("kit@example.com"));

        // neither app installed
        choose(R.id.id_donate_alipay_fixed);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast().toString());
        choose(R.id.id_donate_we_chat_pay_will);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        choose(R.id.id_donate_alipay_will);
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", alipay.getPackage());
        assertEquals("https://qr.alipay.com/YOUR_ALIPAY_QR_CODE_WILL", alipay.getData().getQueryParameter("qrcode"));

        choose(R.id.id_donate_we_chat_pay_fixed);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, weChat.getAction());
        assertEquals("com.tencent.mm", weChat.getPackage());
        File saved = new File(((Uri) weChat.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SmartDev"), saved.getParentFile());
        assertTrue(saved.getName().matches("donate_fixed\\d+\\.png"));
        Bitmap qr = BitmapFactory.decodeFile(saved.getPath());
        Bitmap raw = BitmapFactory.decodeResource(activity.getResources(), R.raw.pay_we_chat_fixed);
        assertEquals(raw.getWidth(), qr.getWidth());
    }
}

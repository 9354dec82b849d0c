/*
 * Exercises the scan screen with a fake camera frame and with gallery pictures. Frames are NV21
 * buffers holding a QR code from the app's own encoder. They are fed to the preview callback the
 * screen registers on its surface and decoded off the main thread, so results are awaited by
 * polling the main looper. With the routing switch off, the decoded text is shown in place.
 * Otherwise the screen routes it to an installed app's launcher screen, the in-app web page, a
 * browsable view intent or a web search, and finishes.
 */
package com.renmerel.kit.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.prefs.QsTilePreferences;
import com.renmerel.kit.library.zxing.encode.CodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    private static final String WEB_PAGE = "com.renmerel.kit.library.activity.BaseWebViewActivity";

    private static Activity start() {
        return Robolectric.buildActivity(ScanActivity.class,
                new Intent(BaseApplication.getAppContext(), ScanActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds, while the decoder works on its thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, so about ten seconds; on timeout it just returns
        // and the caller's assertion reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the results the decoder thread posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A landscape camera frame (NV21) of the given size with the QR code of the text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Bitmap code = CodeEncoder.encodeQrCode(text, 240);
        // The 240 px code is drawn centred, so the frame must be at least 240 px each way to hold
        // it whole.
        new Canvas(picture).drawBitmap(code, (width - 240) / 2f, (height - 240) / 2f, null);
        // NV21 is a full-size luminance plane followed by a half-size chroma plane, so width ×
        // height × 3 / 2 bytes; for example, 640×480 gives 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luminance plane is filled. The picture is black and white, so its red
                // channel equals its brightness, and the chroma bytes stay zero.
                nv21[y * width + x] = (byte) Color.red(picture.getPixel(x, y));
            }
        }
        return nv21;
    }

    @Test
    public void cameraFrameShowsItsTextWhenRoutingIsOffThenTorchAndScanAgain() throws Exception {
        final Activity activity = start();
        ToggleButton toggle = activity.findViewById(R.id.id_scan_switch);
        // The routing switch starts on; one click turns it off and stores false under the
        // scan-toggle key.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(QsTilePreferences.getInstance(QsTilePreferences.class).getSharedPreferences()
                .getBoolean("pref_scan_toggle", true));

        SurfaceView preview = activity.findViewById(R.id.id_capture_preview);
        SurfaceHolder holder = preview.getHolder();
        Camera.PreviewCallback scanner = null;
        // Every registered surface callback is told the surface exists, and the last one is kept
        // as the frame receiver. The cast fails if that callback does not also take preview
        // frames.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);                // the camera opens on the new surface
            scanner = (Camera.PreviewCallback) callback;
        }
        Camera camera = Camera.open();
        // The camera's preview size sets the size of every frame built below.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final TextView result = activity.findViewById(R.id.id_scan_result_show);
        final ImageView image = activity.findViewById(R.id.id_scan_image);

        scanner.onPreviewFrame(frame("第一个码 A-1", size.width, size.height), camera);
        // Waits for any text in the result view, since decoding finishes on another thread.
        waitFor(() -> result.length() > 0);
        assertEquals("第一个码 A-1", result.getText().toString());
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());   // the frozen frame
        // With routing off, the text is shown and the screen stays open.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.id_scan_light).performClick();
        // The light button toggles the camera's flash mode between torch and off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        activity.findViewById(R.id.id_scan_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Stopped after a hit: a frame is not read until the frozen image is tapped.
        scanner.onPreviewFrame(frame("second", size.width, size.height), camera);
        // A fixed pause replaces waiting here, since the expected outcome is that nothing changes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一个码 A-1", result.getText().toString());
        image.performClick();
        // Tapping the frozen image clears it and lets frames be read again.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        scanner.onPreviewFrame(frame("second", size.width, size.height), camera);
        waitFor(() -> "second".contentEquals(result.getText()));
        assertEquals("second", result.getText().toString());
    }

    @Test
    public void galleryPictureIsReadAndItsUrlOpensTheWebPage() throws Exception {
        final Activity activity = start();
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code, so the read ends in the not-found toast.
        blank.eraseColor(Color.WHITE);
        activity.findViewById(R.id.id_scan_gallery).performClick();
        CodeImages.pick(activity, blank);
        final String notFound = activity.getString(R.string.scan_result_not_found);
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // After a failed read, the camera preview stays visible and the screen stays open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_capture_preview).getVisibility());
        assertFalse(activity.isFinishing());

        Intent started = scan(activity, "https://example.org/page?id=7");
        assertEquals(WEB_PAGE, started.getComponent().getClassName());
        assertEquals("https://example.org/page?id=7", ((WebShareModel) started.getParcelableExtra("key_share_data")).webUrl);
        // The web page gets the URL inside a share model and the other-operation flag set to 1,
        // and the scan screen finishes.
        assertEquals(1, started.getIntExtra("key_other_operation", 0));
        assertTrue(activity.isFinishing());
    }

    /** Picks a picture of the text's QR code and returns what the screen starts. */
    private static Intent scan(final Activity activity, String text) throws Exception {
        activity.findViewById(R.id.id_scan_gallery).performClick();
        // Builds a 400 px code and answers the gallery pick with it as a PNG.
        CodeImages.pick(activity, CodeEncoder.encodeQrCode(text, 400));
        // A routed result finishes the screen, so finishing marks that the decoded text has been
        // acted on.
        waitFor(activity::isFinishing);
        Intent started;
        do {                                                // past the gallery pick
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && Intent.ACTION_PICK.equals(started.getAction()));
        // Null when the screen started nothing besides the pick.
        return started;
    }

    @Test
    public void routingTriesAnInstalledRuleAppThenUrlThenUriThenSearch() throws Exception {
        // The shadow package manager is shared by the fresh screens each scan below starts.
        ShadowPackageManager packages = shadowOf(BaseApplication.getAppContext().getPackageManager());
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Main");
        packages.addActivityIfNotPresent(alipay);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter gives the rule app a launchable main screen, which the test expects
        // routing to need.
        packages.addIntentFilterForActivity(alipay, launcher);

        Intent started = scan(start(), "HTTPS://QR.ALIPAY.COM/FKX01234");
        // The rule matches despite the upper-case URL and starts the app's main component
        // directly.
        assertEquals(alipay, started.getComponent());
        // A rule whose app is not installed falls through to the web page.
        started = scan(start(), "https://weixin.qq.com/r/abc");
        assertEquals(WEB_PAGE, started.getComponent().getClassName());
        // So does one whose app is installed with no launcher screen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        packages.installPackage(weChat);
        started = scan(start(), "https://weixin.qq.com/r/abc");
        assertEquals(WEB_PAGE, started.getComponent().getClassName());

        started = scan(start(), "market://details?id=com.example.app");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.app"), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // This URI is handed on as a browsable view intent with no component, leaving the choice
        // of app to the system.
        assertNull(started.getComponent());

        for (String text : new String[]{"mailto:dev@example.org", "你好 kit"}) {
            started = scan(start(), text);
            assertEquals(WEB_PAGE, started.getComponent().getClassName());
            // Both the mail link and the plain words end in a search URL, with the text
            // percent-encoded by Uri.encode.
            assertEquals("https://www.baidu.com/s?wd=" + Uri.encode(text),
                    ((WebShareModel) started.getParcelableExtra("key_share_data")).webUrl);
        }
    }
}

/*
 * Drives the code generator screen, where typed text becomes a QR image and, when the text is all
 * digits, a bar code as well. Each generated bitmap is checked by decoding it back with ZXing
 * through the shared test helper. A second test adds a logo picked from the gallery to the middle
 * of the QR code and checks that the code still reads. A third test covers the help dialog and
 * saving the code by long press. Each test builds a fresh activity through the start helper.
 */
package com.renmerel.kit.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeGeneratorActivityTest {

    private Activity start() {
        return Robolectric.buildActivity(QrCodeGeneratorActivity.class,
                new Intent(BaseApplication.getAppContext(), QrCodeGeneratorActivity.class)).setup().get();
    }

    private static Bitmap shown(Activity activity, int id) {
        // The cast assumes any drawable in the view is a bitmap drawable.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        // Null while the view has no drawable, which is how a missing code is detected.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void generatesCodesThatReadBackAndABarCodeOnlyFromDigits() {
        Activity activity = start();
        EditText edit = activity.findViewById(R.id.id_qr_code_generator_edit);
        activity.findViewById(R.id.id_generator_code_tv).performClick();
        // Clicking with empty text starts an animation on the field and generates nothing.
        assertNotNull(edit.getAnimation());                 // empty text: the field shakes
        assertNull(shown(activity, R.id.id_qr_code_image_view));

        edit.setText("6901234567892");
        activity.findViewById(R.id.id_generator_code_tv).performClick();
        // The QR bitmap for this input is pinned at 530 px wide.
        assertEquals(400 + 130, shown(activity, R.id.id_qr_code_image_view).getWidth());
        assertEquals("6901234567892", CodeImages.read(shown(activity, R.id.id_qr_code_image_view)));
        // Thirteen digits give a bar code that decodes back to the same digits.
        assertEquals("6901234567892", CodeImages.read(shown(activity, R.id.id_bar_code_image_view)));

        edit.setText("扫一扫 Kit 2.0");
        activity.findViewById(R.id.id_generator_code_tv).performClick();
        assertEquals("扫一扫 Kit 2.0", CodeImages.read(shown(activity, R.id.id_qr_code_image_view)));
        // Text with non-digits gives no bar code and only a toast with the bar-code error string,
        // while the QR code is still made.
        assertNull(shown(activity, R.id.id_bar_code_image_view));
        assertEquals(activity.getString(R.string.scan_qr_code_bar_error), ShadowToast.getTextOfLatestToast());

        edit.setText("");
        // Clearing the text removes the QR image without any click.
        assertNull(shown(activity, R.id.id_qr_code_image_view));
    }

    @Test
    public void logoFromTheGalleryLandsInTheMiddleAndTheCodeStillReads() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.id_generator_code_add_portrait_tv).performClick();
        // Without text, the logo button starts no picker at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());   // no text: no picker

        ((EditText) activity.findViewById(R.id.id_qr_code_generator_edit)).setText("https://example.org/kit");
        activity.findViewById(R.id.id_generator_code_add_portrait_tv).performClick();
        Bitmap logo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.MAGENTA);
        CodeImages.pick(activity, logo);
        Bitmap qr = shown(activity, R.id.id_qr_code_image_view);
        // The logo covers the centre pixel of the code.
        assertEquals(Color.MAGENTA, qr.getPixel(qr.getWidth() / 2, qr.getHeight() / 2));
        // Drawn unscaled: 160 px sampled down to 80 px, so 60 px off the centre is code again.
        assertNotEquals(Color.MAGENTA, qr.getPixel(qr.getWidth() / 2 + 60, qr.getHeight() / 2));
        // Enough of the code stays uncovered around the logo for the reader to decode it.
        assertEquals("https://example.org/kit", CodeImages.read(qr));
    }

    @Test
    public void helpAndLongPressSave() {
        Activity activity = start();
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help dialog uses the platform's standard message view id.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("生成码"));

        ((EditText) activity.findViewById(R.id.id_qr_code_generator_edit)).setText("12345");
        activity.findViewById(R.id.id_generator_code_tv).performClick();
        // The idle puts the generated image in place before the long press.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_qr_code_image_view).performLongClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // After saving, the toast names a file whose name contains this prefix.
        assertTrue(toast, toast.contains("SmartDev_"));
    }
}

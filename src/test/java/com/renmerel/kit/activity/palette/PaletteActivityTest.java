/*
 * Checks the colour picker screen in two ways. The first test touches the default circles image
 * and then a gallery picture. It compares the hex text, RGB text, swatch background and text
 * colour with the pixel the view really draws there, rendered with native graphics before each
 * touch. The second test opens the picker dialog, sets hue, plate position and alpha by touch, and
 * reads the new colour's hex while the old one stays. Every touch is a lone ACTION_DOWN event, so
 * the views must react on press alone.
 */
package com.renmerel.kit.activity.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.scan.CodeImages;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteActivityTest {

    private static void touch(View view, float x, float y) {
        // Sends only a press with no release, using the same time as both the down time and the
        // event time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void assertNear(int expected, int actual) {
        // Takes the largest of the red, green and blue channel differences; alpha is not compared.
        // For example, 0xFFFE0000 against pure red differs by 1 and passes.
        int diff = Math.max(Math.abs(Color.red(expected) - Color.red(actual)), Math.max(
                Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        // The failure message is the actual colour in hex; the tolerance of 8 per channel absorbs
        // gradient rounding.
        assertTrue(Integer.toHexString(actual), diff <= 8);
    }

    /** What the view shows at (x, y): its image without the touch marker. */
    private static int shown(View view, float x, float y) {
        // Draws the whole view at its laid-out size, so x and y are view coordinates, and the
        // casts truncate them to whole pixels.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen.getPixel((int) x, (int) y);
    }

    @Test
    public void touchReadsTheColourShownThereAlsoOnAPickedPicture() throws Exception {
        PaletteActivity activity = Robolectric.buildActivity(PaletteActivity.class,
                new Intent(BaseApplication.getAppContext(), PaletteActivity.class)).setup().get();
        RGBImageView image = activity.findViewById(R.id.id_palette_target_image);
        TextView value = activity.findViewById(R.id.id_palette_color_value);
        TextView rgb = activity.findViewById(R.id.id_palette_color_rgb);
        View swatch = activity.findViewById(R.id.id_palette_color_select);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_palette_color_parent).getVisibility());
        // The pixel reads below need a view that has been drawn once; this throwaway 1×1 canvas
        // only triggers that first draw.
        image.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));  // the first draw clears

        // The circles are a screen-wide square, scaled down to fit the view and centred.
        Bitmap circles = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The scale never exceeds 1, so a smaller bitmap keeps its size and a larger one shrinks
        // by the tighter ratio. For example, a 1080 px square in an 800×600 view gets 600/1080, is
        // drawn 600 px wide, and sits with left 100 and top 0.
        float scale = Math.min(1f, Math.min(image.getWidth() / (float) circles.getWidth(),
                image.getHeight() / (float) circles.getHeight()));
        float left = (image.getWidth() - circles.getWidth() * scale) / 2;
        float top = (image.getHeight() - circles.getHeight() * scale) / 2;
        float size = circles.getWidth() * scale;
        // Both points are given as fractions of the drawn square: top-centre 15% down, and 80%
        // across 70% down. The test expects them on the red and the blue circle.
        float[][] points = {{left + size / 2, top + size * 0.15f}, {left + size * 0.8f, top + size * 0.7f}};
        String[] hex = {"#ff0000", "#0000ff"};
        String[] rgbText = {"R: 255 G: 000 B: 000", "R: 000 G: 000 B: 255"};
        for (int i = 0; i < points.length; i++) {
            // The expected pixel is read before the touch, so the marker the touch draws cannot
            // colour it.
            int expected = shown(image, points[i][0], points[i][1]);
            touch(image, points[i][0], points[i][1]);
            // An opaque colour shows as six lowercase hex digits, and the RGB text pads each
            // channel to three digits.
            assertEquals(hex[i], value.getText().toString());
            assertEquals(rgbText[i], rgb.getText().toString());
            assertEquals(expected, ((ColorDrawable) swatch.getBackground()).getColor());
            assertEquals(expected, value.getCurrentTextColor());
        }
        // A transparent corner of the picture shows its alpha too.
        touch(image, left + 2, top + 2);
        // With zero alpha the hex grows to eight digits, alpha first.
        assertEquals("#00000000", value.getText().toString());

        // A picture from the gallery, smaller than the view, in red, green and blue stripes: it
        // stays unscaled, so a touch 30 px left of the centre is on red and 30 px right on blue.
        Bitmap picked = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picked);
        Paint paint = new Paint();
        int[] stripes = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < stripes.length; i++) {
            paint.setColor(stripes[i]);
            canvas.drawRect(40 * i, 0, 40 * i + 40, 80, paint);
        }
        // The photo button must start the gallery pick first, since the helper answers the pending
        // pick.
        activity.findViewById(R.id.id_palette_take_photo).performClick();
        CodeImages.pick(activity, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // A 120 px picture is narrower than the view, so it keeps its width instead of being
        // scaled.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Loading a new picture clears the previous reading.
        assertEquals("", value.getText().toString());
        image.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        float cx = image.getWidth() / 2f;
        float cy = image.getHeight() / 2f;
        // The view's centre is picture x 60. Thirty pixels left is x 30, in the red band 0–40, and
        // thirty pixels right is x 90, in the blue band 80–120.
        assertEquals(Color.RED, shown(image, cx - 30, cy));
        touch(image, cx - 30, cy);
        assertEquals("#ff0000", value.getText().toString());
        assertEquals(Color.BLUE, shown(image, cx + 30, cy));
        touch(image, cx + 30, cy);
        assertEquals("#0000ff", value.getText().toString());
        // A touch beside the picture picks nothing.
        touch(image, 1, 1);
        // The corner lies outside the centred picture, so the last value stays.
        assertEquals("#0000ff", value.getText().toString());
    }

    @Test
    public void colourPickerShowsTheNewColourAndItsHex() {
        PaletteActivity activity = Robolectric.buildActivity(PaletteActivity.class).setup().get();
        activity.findViewById(R.id.id_palette_palette).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView oldValue = dialog.findViewById(R.id.id_palette_dialog_old_value);
        TextView newValue = dialog.findViewById(R.id.id_palette_dialog_value_text);
        // The dialog opens with the current colour as both the old and the new value.
        assertEquals("#1e88e5", oldValue.getText().toString());
        assertEquals("#1e88e5", newValue.getText().toString());

        View plate = dialog.findViewById(R.id.id_palette_color_plate);
        View hue = dialog.findViewById(R.id.id_palette_dialog_img_hue);
        View alpha = dialog.findViewById(R.id.id_palette_dialog_img_alpha_bottom);
        touch(hue, 5, 0);                                  // the top of the hue strip is red
        // The plate's top-right corner puts saturation and value at their maximum, so with a red
        // hue the result is pure red.
        touch(plate, plate.getWidth(), 0);                 // full saturation and value
        assertEquals("#ff0000", newValue.getText().toString());
        Bitmap drawn = Bitmap.createBitmap(plate.getWidth(), plate.getHeight(), Bitmap.Config.ARGB_8888);
        plate.draw(new Canvas(drawn));
        // The plate draws the gradient for the chosen hue: the hue at top right, white at top left
        // and black along the bottom.
        assertNear(Color.RED, drawn.getPixel(plate.getWidth() - 1, 0));
        assertNear(Color.WHITE, drawn.getPixel(0, 0));
        assertNear(Color.BLACK, drawn.getPixel(plate.getWidth() / 2, plate.getHeight() - 1));
        touch(hue, 5, hue.getHeight() * 2 / 3f);           // 120 degrees: green
        assertEquals("#00ff00", newValue.getText().toString());
        touch(alpha, 5, alpha.getHeight() / 2f);           // half way down: half transparent
        // Below full alpha the hex switches to eight uppercase digits, and the half-way point
        // gives alpha 0x80.
        assertEquals("#8000FF00", newValue.getText().toString());
        // A drag past the plate's corner stays at its edge: no saturation, full value.
        touch(plate, -40, -40);
        // The point is clamped to the plate's top-left corner, while hue and alpha carry over, so
        // the result is white at the same alpha.
        assertEquals("#80FFFFFF", newValue.getText().toString());
        // Picking never changes the old value.
        assertEquals("#1e88e5", oldValue.getText().toString());
    }
}

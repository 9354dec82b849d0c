/*
 * Shows an image inside an RGBImageView and reports the colour of the touched pixel as padded
 * decimal R, G and B values, a hex code, a text colour and a swatch. The view starts with three
 * overlapping red, green and blue circles drawn into a screen-wide square bitmap. Touching outside
 * any image, or pressing the photo button, opens an image picker. The picked file is decoded at
 * the view's measured size and swapped in, and then both the touch marker and the colour read-out
 * are cleared.
 */
package com.renmerel.kit.activity.palette;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.palette.pick.ColorPickerDialog;
import com.renmerel.kit.activity.palette.pick.ColorPickerListener;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ScreenUtils;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.ui.BitmapUtils;
import com.renmerel.kit.library.zxing.util.UriPathUtils;

public class PaletteActivity extends BaseTitleBarActivity {

    /**
     * Request code used to match the picker's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE_PICK = 1111;

    private LinearLayout colorParent;
    private TextView colorSelectView;
    private TextView valueText;
    private TextView rgbText;
    private RGBImageView targetImage;

    @Override
    public void refresh() {
        setTitleText(R.string.palette_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette);
        createContentLayout();
    }

    private void createContentLayout() {
        colorParent = (LinearLayout) findViewById(R.id.id_palette_color_parent);
        colorSelectView = (TextView) findViewById(R.id.id_palette_color_select);
        valueText = (TextView) findViewById(R.id.id_palette_color_value);
        rgbText = (TextView) findViewById(R.id.id_palette_color_rgb);
        targetImage = (RGBImageView) findViewById(R.id.id_palette_target_image);
        // Gives the view a drawable from the start, so onResume shows the colour panel and touches
        // land on the circles rather than opening the picker.
        targetImage.setImageBitmap(drawToBitmap(new ColorCirclesDrawable()));
        targetImage.setColorPickListener(new RGBImageView.ColorPickListener() {
            @Override
            public void onColorSelected(int pixel, int alpha, int red, int green, int blue) {
                StringBuilder stringBuilder = new StringBuilder();
                // Each channel is padded to three digits so the R/G/B line keeps a constant width
                // as values change.
                String redRGB = "<font color='#FF0000'>" + toDecimalComponent(red) + "</font>";
                String greenRGB = "<font color='#00FF00'>" + toDecimalComponent(green) + "</font>";
                String blueRGB = "<font color='#0000FF'>" + toDecimalComponent(blue) + "</font>";
                stringBuilder.append("<font color='#000000'>" + "<big>R:</big></font>").append(" ").append(redRGB)
                        .append(" ").append("<font color='#000000'>" + "<big>G:</big></font>").append(" ").append
                        (greenRGB)
                        .append(" ").append("<font color='#000000'>" + "<big>B:</big></font>").append(" ").append
                        (blueRGB);
                rgbText.setText(Html.fromHtml(stringBuilder.toString()));
                // Fully opaque pixels are shown as #RRGGBB; any other alpha is prefixed, e.g.
                // alpha 128 with pure red gives "#80ff0000" (Integer.toHexString yields
                // lowercase).
                if (alpha == 255) {
                    valueText.setText("#" + toHexComponent(red) + toHexComponent(green) + toHexComponent(blue));
                } else {
                    valueText.setText("#" + toHexComponent(alpha) +
                            toHexComponent(red) + toHexComponent(green) + toHexComponent(blue));
                }
                // The pixel already carries its alpha, so the text colour and the swatch show
                // translucency as picked.
                valueText.setTextColor(pixel);
                colorSelectView.setBackgroundColor(pixel);
            }

            @Override
            public void onTouchWithoutImage() {
                openImagePicker();
            }
        });
        findViewById(R.id.id_palette_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
        findViewById(R.id.id_palette_palette).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ColorPickerDialog(PaletteActivity.this,
                        getResources().getColor(R.color.colorPrimary), true, colorPickerCallback).show();
            }
        });
    }

    private void openImagePicker() {
        SettingsLauncher.startActivityForResultSafely(this, SettingsIntents.imagePickIntent(), REQUEST_IMAGE_PICK);
    }

    /**
     * Pads a 0–255 channel to two hex digits, e.g. 10 becomes "a" and then "0a"; values of two
     * digits pass through unchanged.
     */
    private String toHexComponent(int component) {
        String value = Integer.toHexString(component);
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else if (value.length() == 1) {
            value = "0" + value;
        }
        return value;
    }

    /**
     * Left-pads a channel to three decimal digits, e.g. 5 becomes "005" and 42 becomes "042".
     */
    private String toDecimalComponent(int component) {
        String value = String.valueOf(component);
        if (value.length() == 1) {
            value = "00" + value;
        } else if (value.length() == 2) {
            value = "0" + value;
        }
        return value;
    }


    /**
     * Called after a new image is loaded so the old pick's colour is not shown against the new
     * picture.
     */
    private void resetColorInfo() {
        rgbText.setText("");
        valueText.setText("");
        colorSelectView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        // The colour panel is hidden whenever the view has no drawable; this runs on every resume,
        // including the return from the picker.
        boolean show = targetImage != null && targetImage.getDrawable() != null;
        colorParent.setVisibility(show ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICK: {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Reads the file path from the media DATA column of the returned content Uri;
                    // nothing happens if the cursor is null or empty.
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imagePath = cursor.getString(columnIndex);
                        if (imagePath == null) {
                            // When the provider gives no DATA value, the path is resolved from the
                            // Uri another way.
                            imagePath = UriPathUtils.getPath(getApplicationContext(), data.getData());
                        }
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            ExceptionHandler.handleException(e);
                        }
                        // Decodes at roughly the view's measured size to limit memory; those sizes
                        // are only known because the view has already been laid out.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, targetImage.getMeasuredWidth(),
                                targetImage.getMeasuredHeight());
                        targetImage.setImageBitmap(bitmap);
                        // resetTouch makes the next draw wipe the old marker, which would
                        // otherwise point at a spot on the previous image.
                        targetImage.resetTouch();
                        resetColorInfo();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Renders a drawable into a square bitmap one screen width on a side. ColorCirclesDrawable
     * reports opacity 0, which is not PixelFormat.OPAQUE, so ARGB_8888 is chosen and the
     * transparent background survives.
     */
    private Bitmap drawToBitmap(Drawable drawable) {
        int size = ScreenUtils.getScreenWidth(this);
        Bitmap bitmap = Bitmap.createBitmap(size, size, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config
                .ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a red circle on top with green and blue circles below it. Its size comes from the
     * screen width rather than its bounds, which matches the bitmap that drawToBitmap makes.
     */
    public class ColorCirclesDrawable extends Drawable {
        private final Paint circlePaint;
        private Xfermode screenXfermode;

        {
            circlePaint = new Paint();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            screenXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
            final int circlesDrawableSize = ScreenUtils.getScreenWidth(PaletteActivity.this);
            // Radius is 2/9 of the side; for a 1080 px screen that is 240 px.
            final float circleRadius = 2.0f * circlesDrawableSize / 9;
            canvas.drawColor(Color.TRANSPARENT);
            // sqrt(1.6875) is about 1.299, so side is the vertical gap between the top centre and
            // the lower centres; with r = 240 it is about 311.8 px.
            final float side = (float) (circleRadius * Math.sqrt(1.6875));
            // Centres the group vertically, since its full height is side + 2r; for 1080 px, (1080
            // − 311.8 − 480) / 2 ≈ 144.1.
            float offsetY = (circlesDrawableSize - side - 2 * circleRadius) / 2;
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setStrokeWidth(3);
            circlePaint.setColor(Color.RED);
            canvas.drawCircle(circlesDrawableSize / 2, circleRadius + offsetY, circleRadius, circlePaint);
            // SCREEN blending brightens where circles overlap, so red over green yields yellow and
            // the centre where all three meet turns white.
            circlePaint.setXfermode(screenXfermode);
            circlePaint.setColor(Color.GREEN);
            // Lower centres sit at 3/9 and 6/9 of the width, e.g. 360 and 720 for 1080 px, each r
            // away from the middle.
            canvas.drawCircle(circlesDrawableSize / 9 * 3, circleRadius + offsetY + side, circleRadius, circlePaint);
            circlePaint.setXfermode(screenXfermode);
            circlePaint.setColor(Color.BLUE);
            canvas.drawCircle(circlesDrawableSize / 9 * 6, circleRadius + offsetY + side, circleRadius, circlePaint);
            // The xfermode is cleared so the shared paint starts the next draw() with normal
            // blending for the red circle.
            circlePaint.setXfermode(null);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

    private ColorPickerListener colorPickerCallback = new ColorPickerListener() {
        @Override
        public void onShow(ColorPickerDialog dialog) {

        }

        @Override
        public void onColorSelected(ColorPickerDialog dialog, int color) {

        }

        @Override
        public void onColorChanged(ColorPickerDialog dialog, int color) {

        }
    };
}

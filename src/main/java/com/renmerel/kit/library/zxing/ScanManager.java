/*
 * The scanner behind ScanActivity, on ZXing core. start opens the back camera into the preview
 * surface and asks for preview frames one at a time; each frame is turned upright (the preview is
 * shown rotated by 90 degrees), cut to the crop view's part of the container and decoded on a
 * worker thread. A hit stops scanning and reports the text with the cut frame under
 * "barcode_bitmap"; a miss asks for the next frame. decodeFile reads a picture file the same way.
 * Mode 0x100 reads bar codes, 0x200 QR codes, 0x300 both.
 */
package com.renmerel.kit.library.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renmerel.kit.R;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * scanMode is read as bit flags: 0x100 adds the bar code formats, 0x200 adds QR, so 0x300
     * enables both.
     */
    private static final int BARCODE_MODE = 0x100;
    private static final int QRCODE_MODE = 0x200;

    private final Activity activity;
    private final SurfaceView previewView;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ResultCallback callback;
    /**
     * Filled once in the constructor and read by every decode, from camera frames and from files
     * alike.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * Set in openCamera, and released and set back to null in stop or when opening fails.
     */
    private Camera camera;
    /**
     * The camera opens only when both surfaceReady and started are true. Whichever becomes true
     * second triggers the open: start when the surface already exists, or surfaceCreated when
     * start came first.
     */
    private boolean surfaceReady;
    private boolean started;
    /**
     * Starts true. A hit or decodeFile clears it and restartScan sets it again; frames are
     * requested only while it is true.
     */
    private boolean scanning = true;
    /**
     * Reset in stop together with releasing the camera, so the next toggle after reopening turns
     * the torch on.
     */
    private boolean lightOn;

    public ScanManager(Activity activity, SurfaceView previewView, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ResultCallback callback) {
        this.activity = activity;
        this.previewView = previewView;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.callback = callback;
        // With neither mode bit set the set stays empty and is still passed as the possible
        // formats.
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((scanMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((scanMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Registers for surface events so the camera can be opened once the surface exists.
        previewView.getHolder().addCallback(this);
    }

    public void start() {
        started = true;
        // The scan line runs only while scanning, so after a hit a restarted activity does not
        // animate it until restartScan.
        if (scanning) {
            startScanLine();
        }
        if (surfaceReady) {
            openCamera(previewView.getHolder());
        }
    }

    public void stop() {
        started = false;
        scanLine.clearAnimation();
        if (camera != null) {
            // Drops any pending frame request before the camera is stopped and released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * requestFrame does nothing while camera is null, so after stop frames resume only once start
     * reopens the camera.
     */
    public void restartScan() {
        scanning = true;
        startScanLine();
        requestFrame();
    }

    public void toggleLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Flips the stored torch state and applies it as torch or off; any error from the
            // camera goes to ExceptionHandler.
            lightOn = !lightOn;
            parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * Stops scanning and decodes the picture file on a worker thread; the text comes back through
     * onDecodeText, a miss through onDecodeError.
     */
    public void decodeFile(final String path) {
        // Clearing scanning makes the pending camera results be dropped and stops any further
        // frame requests.
        scanning = false;
        scanLine.clearAnimation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                // Sampling halves the picture while both sides stay at least 1024. For example,
                // 4000x3000 halves once to 2000x1500, because a second halving would make the
                // width 1000.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 1024, 1024);
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Packs the ARGB pixels row by row, the layout RGBLuminanceSource expects.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    result = decode(new RGBLuminanceSource(width, height, pixels));
                }
                final Result found = result;
                // Both outcomes reach the callback on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onDecodeText(found.getText());
                        } else {
                            callback.onDecodeError(new Exception(activity.getString(R.string.scan_result_not_found)));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera null check keeps a second camera from being opened when start already opened
        // one.
        if (started && camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; only stop releases it.
        surfaceReady = false;
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException(activity.getString(R.string.scan_no_camera));
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous picture focus is used only when listed as supported; otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Only the on-screen preview is rotated; the frame data stays landscape, which is why
            // onPreviewFrame turns it.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // The first frame is asked for only after the preview has started.
            requestFrame();
        } catch (Exception e) {
            // On any failure the camera is released and the error is reported with its message
            // after the error tag.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            callback.onDecodeError(new Exception(activity.getString(R.string.scan_result_error_tag) + e.getMessage()));
        }
    }

    /**
     * The one-shot callback delivers a single frame, and each miss asks again, so frames are
     * pulled one at a time rather than streamed.
     */
    private void requestFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void startScanLine() {
        // Moves the line from the parent's top down to 90% of its height, with no sideways motion.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2000);
        // It runs every 2000 ms without end until clearAnimation is called.
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!scanning || data == null) {
            return;
        }
        // The preview size is landscape, so width is the long side.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Height and width are passed swapped because the upright frame is height wide and width
        // high.
        final Rect crop = cropRect(height, width);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Turns the landscape luminance plane clockwise, so the frame is upright as shown:
                // it is height wide and width high.
                byte[] upright = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // With width 4 and height 2, the landscape pixel x=0, y=0 goes to index
                        // 0*2+2-0-1=1, the end of the first upright row, so the top-left corner
                        // ends up top-right.
                        upright[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // Only the leading width*height luminance bytes of the preview data are read; the
                // colour bytes after them are not used. false leaves the image unmirrored.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width,
                        crop.left, crop.top, crop.width(), crop.height(), false);
                final Result result = decode(source);
                // The thumbnail is only built and compressed for a hit.
                final byte[] frame = result == null ? null : compress(source);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A miss asks for the next frame.
                        if (result == null) {
                            requestFrame();
                        } else if (scanning) {
                            scanning = false;
                            scanLine.clearAnimation();
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("barcode_bitmap", frame);
                            callback.onDecodeSuccess(result, bundle);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The crop view's part of the container, in pixels of an upright frame of the given size; the
     * whole frame before the views are laid out.
     */
    private Rect cropRect(int frameWidth, int frameHeight) {
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before layout, or while the crop view has no width, the whole frame is decoded.
        if (containerWidth <= 0 || containerHeight <= 0 || scanCropView.getWidth() <= 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        // View positions are scaled by frame size over container size. For example, a left of 240
        // in a container 1080 wide maps to 240*720/1080=160 in a frame 720 wide.
        int left = scanCropView.getLeft() * frameWidth / containerWidth;
        int top = scanCropView.getTop() * frameHeight / containerHeight;
        // The right and bottom edges are capped at the frame's size.
        int right = Math.min(frameWidth, scanCropView.getRight() * frameWidth / containerWidth);
        int bottom = Math.min(frameHeight, scanCropView.getBottom() * frameHeight / containerHeight);
        return new Rect(left, top, right, bottom);
    }

    private Result decode(LuminanceSource source) {
        // A new reader is made for each call, so worker threads never share one.
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Any ReaderException, such as no code found or a checksum or format failure, becomes
            // null, which callers treat as a miss.
            return null;
        }
    }

    private static byte[] compress(PlanarYUVLuminanceSource source) {
        // renderThumbnail gives a reduced greyscale copy of the cropped area, which is then stored
        // as JPEG at quality 80.
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}

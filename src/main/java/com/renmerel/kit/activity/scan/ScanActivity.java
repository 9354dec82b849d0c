/*
 * Runs a full-screen camera scanner that stays awake and hands decoding to a ScanManager bound to
 * the preview surface, crop views and scan line. ScanManager reports back through one
 * ResultCallback. When the persisted toggle is on, the callback routes decoded text onward; when
 * it is off, the text is only shown. The camera is started in onResume and stopped in onPause.
 * Images picked from the gallery come back through onActivityResult and go to
 * scanManager.decodeFile, which reports through the same callback. A hint is cleared 2500 ms after
 * setup, and that pending task is removed in onDestroy.
 */
package com.renmerel.kit.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.zxing.Result;
import com.renmerel.kit.R;
import com.renmerel.kit.dev.jump.matcher.RuleMatcher;
import com.renmerel.kit.dev.jump.model.RuleItem;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.activity.BaseEntryActivity;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.prefs.QsTilePreferences;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.UrlUtil;
import com.renmerel.kit.library.util.packages.PackageUtils;
import com.renmerel.kit.library.util.ui.BitmapUtils;
import com.renmerel.kit.library.zxing.ResultCallback;
import com.renmerel.kit.library.zxing.ScanManager;
import com.renmerel.kit.library.zxing.util.UriPathUtils;

public class ScanActivity extends BaseEntryActivity implements OnClickListener {
    /* 请求码：指示处理从相册选择照片的请求 */
    private static final int REQUEST_CODE_GALLERY = 1111;

    /**
     * The toggle state lives under this key in the QsTilePreferences store. It defaults to true
     * when the key is absent, so decoded text is routed rather than just shown until the user
     * turns the toggle off.
     */
    private static final String PREF_KEY_SCAN_TOGGLE = "pref_scan_toggle";

    private SurfaceView previewView = null;
    private ImageView previewImage;
    private TextView resultView;
    private ScanManager scanManager;

    /**
     * Posted on the main handler at the end of initViews. The null check keeps it harmless if the
     * layout has no hint view.
     */
    private Runnable clearHintRunnable = new Runnable() {
        @Override
        public void run() {
            TextView hintView = (TextView) findViewById(R.id.id_scan_hint_view);
            if (hintView != null) {
                hintView.setText(null);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is showing, so the preview does not dim
        // while the user aims the camera.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scan);

        // initViews reads extras from the intent, so setup is skipped and the activity closes when
        // the intent is null.
        if (getIntent() == null) {
            // 异常状态直接退出
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.id_scan_image);
        previewView = (SurfaceView) findViewById(R.id.id_capture_preview);
        resultView = (TextView) findViewById(R.id.id_scan_result_show);

        findViewById(R.id.id_scan_light).setOnClickListener(this);
        findViewById(R.id.id_scan_close).setOnClickListener(this);
        findViewById(R.id.id_scan_gallery).setOnClickListener(this);

        // Declared final because the result callback reads isChecked() on every decode to choose
        // between routing and displaying.
        final ToggleButton toggle = (ToggleButton) findViewById(R.id.id_scan_switch);
        SharedPreferences preferences = QsTilePreferences.getInstance(QsTilePreferences.class)
                .getSharedPreferences();
        toggle.setChecked(preferences.getBoolean(PREF_KEY_SCAN_TOGGLE, true));
        toggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                QsTilePreferences.getInstance(QsTilePreferences.class).getSharedPreferences()
                        .edit()
                        .putBoolean(PREF_KEY_SCAN_TOGGLE, isChecked)
                        .apply();
            }
        });

        View scanCropView = findViewById(R.id.id_capture_container);
        View cropLayout = findViewById(R.id.id_capture_crop_view);
        ImageView scanLine = (ImageView) findViewById(R.id.id_capture_scan_line);

        // The mode is read from the launching intent's "ScanMode" int extra, or 768 when the extra
        // is missing, and is passed to ScanManager unchanged.
        int scanMode = getIntent().getIntExtra("ScanMode", 768);

        scanManager = new ScanManager(this, previewView, scanCropView, cropLayout, scanLine, scanMode, new ResultCallback() {
            @Override
            public void onDecodeSuccess(Result rawResult, Bundle bundle) {
                // The captured frame is shown only once the scanner has stopped, so the frozen
                // image matches the result. The decoded bitmap is copied as mutable ARGB_8888
                // before it is displayed.
                if (!scanManager.isScanning()) {
                    Bitmap barcode = null;
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null) {
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    previewImage.setImageBitmap(barcode);
                }
                // The text from rawResult.getText() always goes through onDecodeText, so camera decodes
                // and gallery decodes share one routing path.
                onDecodeText(rawResult.getText());
            }

            @Override
            public void onDecodeText(String rawResult) {
                // Routing runs in a fixed order, and each step ends it. First comes a matching
                // rule whose app is installed and can be launched, then a URL for the in-app web
                // view, then a URI with both scheme and host for the system, and finally a web
                // search for the raw text.
                if (toggle.isChecked()) {
                    Context context = ScanActivity.this;
                    RuleItem matchItem = RuleMatcher.findMatchingRule(rawResult);
                    // 尝试APP跳转
                    if (matchItem != null && PackageUtils.isPackageInstalled(context, matchItem.getPackageName())) {
                        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(matchItem.getPackageName());
                        // An app without a launcher screen falls through to the next step.
                        if (appIntent != null) {
                            startActivity(appIntent);
                            finish();
                            return;
                        }
                    }
                    // URLs are checked before the generic URI parse, so web links open in
                    // BaseWebViewActivity rather than in an external handler.
                    if (UrlUtil.isUrl(rawResult)) {
                        openWebPage(context, rawResult);
                        return;
                    }
                    Uri uri = Uri.parse(rawResult);
                    if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                        try {
                            // 尝试跳转
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The BROWSABLE category, together with clearing the component and
                            // selector, limits resolution to activities that accept browsable
                            // links, rather than any component a scanned string might name.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            ExceptionHandler.handleException(e);
                            openWebPage(context, "https://www.baidu.com/s?wd=" + Uri.encode(rawResult));
                        }
                    } else {
                        openWebPage(context, "https://www.baidu.com/s?wd=" + Uri.encode(rawResult));
                    }
                } else {
                    // With routing off, the decoded text is only displayed and the activity stays
                    // open.
                    resultView.setText(rawResult);
                }
            }

            @Override
            public void onDecodeError(Exception e) {
                // Every error is toasted. Only a message that starts with the
                // scan_result_error_tag string also hides the camera preview.
                ToastUtil.show(e.getMessage());
                String msg = e.getMessage();
                if (!TextUtils.isEmpty(msg) && msg.startsWith(getString(R.string.scan_result_error_tag))) {
                    previewView.setVisibility(View.INVISIBLE);
                }
            }

            // Wraps the URL in a WebShareModel with an empty title, starts BaseWebViewActivity
            // with it, and closes the scanner. Every route that opens a page passes through here.
            private void openWebPage(Context context, String url) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);

                WebShareModel webModel = new WebShareModel();
                webModel.webTitle = "";
                webModel.webUrl = url;

                intent.putExtra("key_share_data", webModel);
                intent.putExtra("key_other_operation", 1);
                startActivity(intent);
                finish();
            }
        });

        previewImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the frozen image clears it and restarts scanning. Taps are ignored
                // while a scan is already running.
                if (scanManager != null && !scanManager.isScanning()) {
                    previewImage.setImageBitmap(null);
                    scanManager.restartScan();
                }
            }
        });

        // Removes the hint text 2.5 seconds after the views are set up.
        BaseApplication.getMainHandler().postDelayed(clearHintRunnable, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the stop call in onPause, so the camera runs only while the activity is in
        // the foreground.
        scanManager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.stop();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending hint-clear task so it cannot run against a destroyed window.
        BaseApplication.getMainHandler().removeCallbacks(clearHintRunnable);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery pick returns a code other than RESULT_OK and leaves the current
        // state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选择照片返回的结果
                case REQUEST_CODE_GALLERY:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Get the Cursor of the selected image
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    // Move to first row
                    if (cursor != null && cursor.moveToFirst()) {
                        // The file path comes from the DATA column. When that column is null,
                        // UriPathUtils.getPath resolves the path from the content URI instead.
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (path == null) {
                            path = UriPathUtils.getPath(getApplicationContext(), data.getData());
                        }
                        // The decode result arrives asynchronously through the ResultCallback,
                        // just as it does for camera frames.
                        scanManager.decodeFile(path);

                        try {
                            cursor.close();
                        } catch (Exception e) {
                            ExceptionHandler.handleException(e);
                        }

                        // 显示选择的图片
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, previewImage.getMeasuredWidth(), previewImage.getMeasuredHeight());
                        previewImage.setImageBitmap(bitmap);
                        // Clears the previous result so stale text is not shown beside the newly
                        // picked image.
                        resultView.setText("");
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_scan_light:
                scanManager.toggleLight();
                break;
            case R.id.id_scan_close:
                finish();
                break;
            case R.id.id_scan_gallery:
                Intent intent = SettingsIntents.imagePickIntent();
                // The picker's result returns to onActivityResult tagged with
                // REQUEST_CODE_GALLERY.
                SettingsLauncher.startActivityForResultSafely(this, intent, REQUEST_CODE_GALLERY);
                break;
        }
    }
}

/*
 * Shows a web page described by a WebShareModel passed in the intent, with a share button in the
 * title bar and an optional extra action button. onCreate reads the model and operation code,
 * finishes at once if the intent or model is missing, then sets up and loads the WebView. refresh,
 * called from onStart, builds the title-bar buttons from that same state. Back presses step
 * through the WebView history before leaving the activity.
 */
package com.renmerel.kit.library.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renmerel.kit.library.ResourceIds;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.util.ClipboardUtils;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.DialogUtils;
import com.renmerel.kit.share.util.ShareData;
import com.renmerel.kit.share.util.ShareHelper;

public class BaseWebViewActivity extends BaseTitleBarActivity {
    /**
     * Default for EXTRA_OTHER_OPERATION; createOperationDrawable maps it to null, so no extra
     * button is shown.
     */
    private static final int INVALID_OPERATION = -1;

    public static final String EXTRA_SHARE_DATA = "key_share_data";
    public static final String EXTRA_OTHER_OPERATION = "key_other_operation";

    private WebView webView;
    private WebShareModel shareModel;
    private String title;
    private String url;
    /**
     * 1 adds a copy-URL button, 2 adds a button that opens a contact dialog; any other value adds
     * nothing.
     */
    private int operation = INVALID_OPERATION;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.library_base_web_view);
        Intent intent = getIntent();
        if (intent == null) {
            // When finish is called inside onCreate, the system goes straight to onDestroy, so
            // refresh never runs without a model.
            finish();
        } else {
            shareModel = intent.getParcelableExtra(EXTRA_SHARE_DATA);
            operation = intent.getIntExtra(EXTRA_OTHER_OPERATION, INVALID_OPERATION);
            if (shareModel == null) {
                finish();
            } else {
                title = shareModel.webTitle;
                url = shareModel.webUrl;
                webView = (WebView) findViewById(ResourceIds.id.id_base_web_view);
                WebSettings settings = webView.getSettings();
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);  //自适应屏幕
                settings.setJavaScriptEnabled(true); //支持js
                settings.setSupportZoom(true); //支持缩放
                // Starts at 100 percent scale; the wide-viewport and overview settings above still
                // fit the page to the screen.
                webView.setInitialScale(100);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Anything starting with "http" (http and https) loads in this WebView;
                        // other schemes are handed to an external ACTION_VIEW intent. Returning
                        // true marks the URL as handled here; when no app can take the intent,
                        // false lets the WebView try to load it itself.
                        boolean success = true;
                        if (url.startsWith("http")) {
                            view.loadUrl(url);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                ExceptionHandler.handleException(e);
                                success = false;
                            }
                        }

                        return success;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String receivedTitle) {
                        super.onReceivedTitle(view, receivedTitle);
                        // The page's own title is used only when the model gave none, so a
                        // non-empty webTitle always wins.
                        if (TextUtils.isEmpty(title)) {
                            setTitleText(receivedTitle);
                        }
                    }
                });
                webView.loadUrl(url);
                // Lets BaseActivity forward activity results to the sharing SDK, so share flows
                // that return through onActivityResult can finish.
                setShareEnabled(true);
            }
        }
    }

    @Override
    public void refresh() {
        // A page opened without a title keeps the one the page gave it.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        // The share button appears only when the model has ShareData, and it takes the primary
        // right slot.
        boolean invalidShareData = shareModel == null || shareModel.shareData == null;
        if (!invalidShareData) {
            final ShareData shareData = shareModel.shareData;
            setRightDrawable(getResources().getDrawable(ResourceIds.drawable.library_share_selector));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL, title, chosen icon and description from ShareData go into the
                    // object passed to ShareHelper.shareWeb.
                    UMWeb shareMedia = new UMWeb(shareData.shareUrl);
                    shareMedia.setTitle(shareData.shareTitle);
                    int iconResId = shareData.isIconResIdValid()
                            ? shareData.shareIconResId
                            : ResourceIds.mipmap.ic_launcher;
                    shareMedia.setThumb(new UMImage(BaseWebViewActivity.this, iconResId));
                    shareMedia.setDescription(shareData.shareDesc);
                    ShareHelper.shareWeb(BaseWebViewActivity.this, shareMedia);
                }
            });
        }
        // Example: with operation 1 and share data present, the share icon stays in the first
        // right slot and the copy icon goes to the second; without share data, the copy icon takes
        // the first slot.
        Drawable drawable = createOperationDrawable(operation);
        if (drawable != null) {
            if (invalidShareData) {
                setRightDrawable(drawable);
                setRightClickListener(operationClickListener);
            } else {
                // 显示两个
                setRightTwoVisibility(View.VISIBLE);
                setRightTwoDrawable(drawable);
                setRightTwoClickListener(operationClickListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history first; only when there is no history left does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps the operation code to its button icon; null means no extra button.
     */
    private Drawable createOperationDrawable(int operation) {
        Drawable drawable = null;
        switch (operation) {
            case 1:
                drawable = getResources().getDrawable(ResourceIds.mipmap.library_copy_url);
                break;
            case 2:
                drawable = getResources().getDrawable(ResourceIds.mipmap.library_email_normal);
                break;
            default:
                break;
        }

        return drawable;
    }

    /**
     * A field initializer that runs at construction but reads operation and url only when clicked,
     * so it sees the values set in onCreate.
     */
    private View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (operation == 1) {
                // Copies the model's original URL, not the page currently shown after in-page
                // navigation.
                ClipboardUtils.copyToClipboard(url, true);
            } else if (operation == 2) {
                // Builds HTML text from two contact-string resources for the dialog body.
                String message = "<b>Email</b><br>"
                        + getString(ResourceIds.string.library_email) + " </br>"
                        + "<br><br><b>WeChat</b><br>"
                        + getString(ResourceIds.string.library_we_chat) + " </br>";

                DialogUtils.showDialog(BaseWebViewActivity.this, getString(ResourceIds.string.library_talent_push_title), message);
            }
        }
    };
}

/*
 * Opens the web screen with intents that carry a share model under "key_share_data" and, when the
 * operation is non-zero, a code under "key_other_operation". The tests then read the title bar,
 * the shadow WebView's last URL and clients, started intents, the clipboard, toasts and dialogs.
 * Code 1 gives a copy-URL button, and code 2 gives a share button plus a second contacts button.
 * The tests cover how the title is chosen, link handling, back navigation, copying, sharing and
 * the contacts dialog.
 */
package com.renmerel.kit.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.share.util.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private static final String URL = "https://m.example.com/express";
    /**
     * The Robolectric application, used for intents, string resources and the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * shareData is filled only when share is true, with a share URL that differs from the page
     * URL, so the tests can tell which one is used.
     */
    private static WebShareModel model(String title, String url, boolean share) {
        WebShareModel model = new WebShareModel();
        model.webTitle = title;
        model.webUrl = url;
        if (share) {
            model.shareData = new ShareData();
            model.shareData.shareTitle = "快递查询";
            model.shareData.shareDesc = "查快递";
            model.shareData.shareUrl = "https://m.example.com/share";
        }
        return model;
    }

    private ActivityController<BaseWebViewActivity> open(WebShareModel model, int operation) {
        Intent intent = new Intent(app, BaseWebViewActivity.class);
        intent.putExtra("key_share_data", model);
        // Zero leaves the extra out, so the intent carries no operation at all.
        if (operation != 0) {
            intent.putExtra("key_other_operation", operation);
        }
        // setup runs create through resume, by which point the screen has read the model and
        // loaded its URL.
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
    }

    private static String text(BaseWebViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView view(BaseWebViewActivity activity) {
        return activity.findViewById(R.id.id_base_web_view);
    }

    private static ShadowWebView web(BaseWebViewActivity activity) {
        return shadowOf(view(activity));
    }

    @Test
    public void showsTheModelsTitleAndLoadsItsUrl() {
        BaseWebViewActivity activity = open(model("快递查询", URL, false), 0).get();
        assertEquals("快递查询", text(activity, R.id.id_title_bar_title));
        assertEquals(URL, web(activity).getLastLoadedUrl());
        // a title of its own is not replaced by the page's
        web(activity).getWebChromeClient().onReceivedTitle(view(activity), "页面");
        assertEquals("快递查询", text(activity, R.id.id_title_bar_title));

        // without one, the page's title shows, and stays when the screen comes back
        ActivityController<BaseWebViewActivity> untitled = open(model("", URL, false), 0);
        web(untitled.get()).getWebChromeClient().onReceivedTitle(view(untitled.get()), "页面");
        untitled.pause().stop().restart().start().resume();
        assertEquals("页面", text(untitled.get(), R.id.id_title_bar_title));

        // an intent without a model closes the screen
        assertTrue(Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent(app, BaseWebViewActivity.class)).create().get().isFinishing());
    }

    @Test
    public void linksLoadInPlaceAndBackWalksThePageHistoryFirst() {
        BaseWebViewActivity activity = open(model("快递查询", URL, false), 0).get();
        // Returning true tells the WebView the client handled the URL itself; the client loads
        // http(s) links into the same view, which shows up as the last loaded URL.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view(activity), "https://m.example.com/next"));
        assertEquals("https://m.example.com/next", web(activity).getLastLoadedUrl());
        // another scheme goes to the app that takes it
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view(activity), "tel:10086");
        // A non-web URL leaves the WebView and goes out as a started intent whose data is that
        // URL.
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        web(activity).setCanGoBack(true);
        // With page history available, back calls goBack once and keeps the screen open.
        activity.onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web(activity).setCanGoBack(false);
        activity.onBackPressed();
        // The count stays 1, because with no history back finishes the screen without calling
        // goBack.
        assertEquals(1, web(activity).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyUrlPutsTheModelsUrlOnTheClipboard() {
        BaseWebViewActivity activity = open(model("快递查询", URL, false), 1).get();
        // after moving to another page, the model's URL is still the one copied
        web(activity).getWebViewClient().shouldOverrideUrlLoading(view(activity), "https://m.example.com/next");
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the model's URL, and the success toast confirms the copy.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.ab_get_signature_copy_to_clipboard_success), ShadowToast.getTextOfLatestToast());

        // a model without a URL copies nothing and says so
        open(model("快递查询", "", false), 1).get().findViewById(R.id.id_title_bar_right_one).performClick();
        // The clipboard still holds the earlier URL, so the empty case did not overwrite it.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.ab_get_signature_copy_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonSendsTheLinkAndTheSecondButtonShowsTheContacts() {
        BaseWebViewActivity activity = open(model("人才推荐", URL, true), 2).get();
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button wraps an ACTION_SEND intent in a chooser, and the inner intent is read
        // from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the shareData URL, not the page URL, and the subject is the share title.
        assertEquals("https://m.example.com/share", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("快递查询", send.getStringExtra(Intent.EXTRA_SUBJECT));

        View contact = activity.findViewById(R.id.id_title_bar_right_two);
        // Operation 2 makes the second right button visible.
        assertEquals(View.VISIBLE, contact.getVisibility());
        contact.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.library_talent_push_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The dialog title comes from the talent push string, and the message must include both
        // the email string and the other contact string.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(app.getString(R.string.library_email)));
        assertTrue(message, message.contains(app.getString(R.string.library_we_chat)));
    }
}

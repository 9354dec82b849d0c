/*
 * Robolectric tests drive a real KitAbService and NotificationService through their callbacks.
 * setUp empties the follow database, creates and connects the accessibility service, and creates a
 * notification listener. Each test then feeds notifications through post, or accessibility events
 * through event, and checks spoken text, vibration, started activities, overlay views or actions
 * recorded on Node trees. Settings live in app preferences written per test through setPref or
 * SharedPreferences, so a test must switch features on before it sends anything.
 */
package com.renmerel.kit.accessibility;

import static android.view.accessibility.AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.devtask.DevTagProvider;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.accessibility.reminder.activity.AddFollowActivity;
import com.renmerel.kit.accessibility.reminder.follow.FollowDao;
import com.renmerel.kit.accessibility.top.TopSettings;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.prefs.BasePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KitAbServiceTest {

    /**
     * Package names the service tells apart; CLICKED is the action list a node shows after exactly
     * one click.
     */
    private static final String WX = "com.tencent.mm";
    private static final String SETTINGS = "com.android.settings";
    private static final List<Integer> CLICKED = Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK);

    /** A window node that finds its descendants by text, as the system does for a service. */
    static class Node extends AccessibilityNodeInfo {
        /**
         * Mutable so a test can add a row after the tree is already set as the active root, as the
         * developer options test does before sending a content change.
         */
        final List<Node> children = new ArrayList<>();

        /**
         * Only nodes with text are clickable, so a null-text node is a plain container such as a
         * root or a list.
         */
        Node(String text, Node... kids) {
            setText(text);
            setClickable(text != null);
            children.addAll(Arrays.asList(kids));
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Depth first: each child is tested before its own descendants, so matches come back
            // in tree order and the first packet in the tree precedes the last one; the node
            // itself is never matched, only what lies below it.
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (Node child : children) {
                // A substring match, so "领取红包" would also match longer row text that contains it.
                if (child.getText() != null && child.getText().toString().contains(text)) {
                    found.add(child);
                }
                found.addAll(child.findAccessibilityNodeInfosByText(text));
            }
            return found;
        }

        @Override
        public int getChildCount() {
            return children.size();
        }

        @Override
        public AccessibilityNodeInfo getChild(int index) {
            return children.get(index);
        }

        /**
         * Reads the actions Robolectric recorded on this node, letting tests check which nodes
         * were clicked or scrolled and how many times.
         */
        List<Integer> actions() {
            return shadowOf(this).getPerformedActions();
        }
    }

    private Context context;
    private ServiceController<KitAbService> controller;
    private KitAbService service;
    private NotificationService listener;

    @Before
    public void setUp() {
        context = BaseApplication.getAppContext();
        // Cleared before the service exists so no follow stored by an earlier test can change what
        // the service announces.
        FollowDao.getInstance(context).deleteAll();
        controller = Robolectric.buildService(KitAbService.class).create();
        service = controller.get();
        // Robolectric's create only runs onCreate, so the connect callback is called by hand to
        // reach the connected state the tests need.
        service.onServiceConnected();
        listener = Robolectric.buildService(NotificationService.class).create().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Keys come from string resources so the test writes the same keys the app reads.
     */
    private void setPref(BasePreferences prefs, int keyRes, boolean value) {
        prefs.putBoolean(context.getString(keyRes), value);
    }

    /**
     * The ticker carries the "sender: text" line and EXTRA_TITLE the chat title; a null ticker is
     * allowed and tested.
     */
    private Notification notification(String ticker, String title) {
        Notification notification = new Notification();
        notification.tickerText = ticker;
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        return notification;
    }

    private void post(String pkg, Notification notification) {
        // Wrapped with id 1 and the current user and passed straight to the listener, as the
        // system would post it.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0));
    }

    private void event(int type, String pkg, String cls) {
        event(type, pkg, cls, null);
    }

    private void event(int type, String pkg, String cls, String text) {
        AccessibilityEvent event = new AccessibilityEvent(type);
        event.setPackageName(pkg);
        event.setClassName(cls);
        if (text != null) {
            event.getText().add(text);
            // Text events also carry a Notification titled "Dev" as parcelable data, as a
            // notification state event does.
            event.setParcelableData(notification(null, "Dev"));
        }
        service.onAccessibilityEvent(event);
    }

    private List<String> spoken() {
        // The service creates its speech engine lazily, so no engine yet means nothing has been
        // spoken and an empty list is returned.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            return new ArrayList<>();
        }
        // With nothing spoken yet, the init callback is fired with SUCCESS before the list is
        // read, so speech that depends on the engine being ready is counted too.
        if (shadowOf(tts).getSpokenTextList().isEmpty()) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return shadowOf(tts).getSpokenTextList();
    }

    /**
     * Turns on the WeChat, Hi, single chat, follow and vibrate switches together.
     */
    private void enableReminders() {
        ReminderPreferences prefs = ReminderPreferences.getInstance(ReminderPreferences.class);
        for (int key : new int[]{R.string.ab_reminder_we_chat_key, R.string.ab_reminder_hi_key,
                R.string.ab_reminder_single_chat_key, R.string.ab_reminder_follow_key, R.string.ab_reminder_vibrate_key}) {
            setPref(prefs, key, true);
        }
    }

    @Test
    public void connectingTellsTheAppAndDisconnectingStopsIt() {
        List<Intent> broadcasts = shadowOf((Application) context.getApplicationContext()).getBroadcastIntents();
        // The connected broadcast is the first one the app sends; after destroy the disconnected
        // broadcast is second, at index 1.
        assertEquals(context.getString(R.string.ab_service_connected_action), broadcasts.get(0).getAction());
        assertTrue(KitAbService.isServiceEnabled());
        controller.destroy();
        assertFalse(KitAbService.isServiceEnabled());
        assertEquals(context.getString(R.string.ab_service_disconnected_action), broadcasts.get(1).getAction());
    }

    @Test
    public void reminderAlertsMentionSingleChatAndFollowOnly() {
        enableReminders();
        ReminderPreferences.getInstance(ReminderPreferences.class).setNickname("Ann");
        post(WX, notification("Bob: hi @Ann", "Team"));
        post(WX, notification("Carl: hello", "Carl"));
        post(WX, notification("Dan: lunch?", "Team"));
        post(WX, notification(null, "Team"));
        assertEquals(Arrays.asList("Bob 在 Team 中@了你", "Carl 给你发来了消息"), spoken());
        // The vibrate switch set by enableReminders leads to a 500 ms vibration.
        assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Without a connected listener the accessibility event brings the notification.
        event(TYPE_NOTIFICATION_STATE_CHANGED, "com.baidu.hi", null, "[有人@我]Eve(Dev):look");
        // Index 2 because the two WeChat alerts above are still in the list.
        assertEquals("Eve 在 Dev 中@了你", spoken().get(2));
        // Once the Hi switch is off, the same event adds nothing and the count stays at three.
        setPref(ReminderPreferences.getInstance(ReminderPreferences.class), R.string.ab_reminder_hi_key, false);
        event(TYPE_NOTIFICATION_STATE_CHANGED, "com.baidu.hi", null, "[有人@我]Eve(Dev):look");
        assertEquals(3, spoken().size());
    }

    @Test
    public void followAddedOrDeletedOnItsScreenIsSeenByTheNextNotification() {
        enableReminders();
        // Adding "Boss" through the follow screen stores him, so the next group message from Boss
        // in Team is announced as a follow alert rather than staying silent.
        AddFollowActivity activity = Robolectric.buildActivity(AddFollowActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.id_add_follow_edit)).setText("Boss");
        activity.findViewById(R.id.id_add_follow_verify_button).performClick();
        post(WX, notification("Boss: meeting", "Team"));
        assertEquals(Arrays.asList("你关注的人有新消息"), spoken());

        ListView list = activity.findViewById(R.id.id_add_follow_list_view);
        // Long-pressing row 0 opens the delete dialog; the last view with the delete text is
        // clicked, since that text can match more than one view in the dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ArrayList<View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "删除", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
        post(WX, notification("Boss: meeting", "Team"));
        // After deleting Boss the same message adds no alert, so the count stays at one.
        assertEquals(1, spoken().size());
    }

    @Test
    public void topWindowFollowsWindowChangesWhileItsSwitchIsOn() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        // Without overlay permission and the switch, no window view is added.
        event(TYPE_WINDOW_STATE_CHANGED, WX, "com.tencent.mm.ui.LauncherUI");
        assertTrue(windowManager.getViews().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        setPref(TopSettings.getInstance(TopSettings.class), R.string.ab_pref_key_top_activity_show_window, true);
        event(TYPE_WINDOW_STATE_CHANGED, WX, "com.tencent.mm.ui.LauncherUI");
        // A view of this app that is no activity or fragment leaves the text as it is.
        event(TYPE_WINDOW_STATE_CHANGED, context.getPackageName(), "android.widget.FrameLayout");
        TextView text = windowManager.getViews().get(0).findViewById(R.id.id_accessibility_top_window_text);
        // The text is the package, a newline, then the class name of the window.
        assertEquals("com.tencent.mm\ncom.tencent.mm.ui.LauncherUI", text.getText().toString());
        event(TYPE_WINDOW_STATE_CHANGED, SETTINGS, "com.android.settings.Settings");
        assertEquals("com.android.settings\ncom.android.settings.Settings", text.getText().toString());
        // Window add and remove requests are posted, so the main looper is run before checking
        // whether the view is attached.
        ShadowLooper.idleMainLooper();
        assertTrue(text.isAttachedToWindow());

        setPref(TopSettings.getInstance(TopSettings.class), R.string.ab_pref_key_top_activity_show_window, false);
        // With the switch off, the next window change takes the overlay down.
        event(TYPE_WINDOW_STATE_CHANGED, WX, "com.tencent.mm.ui.LauncherUI");
        ShadowLooper.idleMainLooper();
        assertFalse(text.isAttachedToWindow());
    }

    @Test
    public void redPacketNotificationIsOpenedAndThePacketClicked() {
        enableReminders();
        // WeChat grabbing on, after-get mode "1" and a 300 ms delay, written to the same
        // preference file the lucky money settings use.
        context.getSharedPreferences("pref_lucky_money", Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.ab_lucky_money_app_we_chat_key), true)
                .putString(context.getString(R.string.ab_lucky_money_after_get_key), "1")
                .putString(context.getString(R.string.ab_lucky_money_delay_time_key), "300").commit();
        Node oldPacket = new Node("领取红包");
        Node newPacket = new Node("领取红包");
        // Two packet rows with a name row between them; the test expects only the later one to be
        // clicked.
        shadowOf(service).setRootInActiveWindow(new Node(null, oldPacket, new Node("Bob"), newPacket));
        // No packet notification yet: the chat window is left alone.
        event(TYPE_WINDOW_CONTENT_CHANGED, WX, null);
        assertTrue(newPacket.actions().isEmpty());

        // The [微信红包] ticker marks a packet: its contentIntent is started and no reminder is
        // spoken, even though reminders are on.
        Notification notification = notification("Bob: [微信红包]恭喜发财", "Bob");
        notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent("wx.CHAT"), PendingIntent.FLAG_IMMUTABLE);
        post(WX, notification);
        assertEquals("wx.CHAT", shadowOf((Application) context.getApplicationContext()).getNextStartedActivity().getAction());
        assertTrue(spoken().isEmpty());

        event(TYPE_WINDOW_STATE_CHANGED, WX, "com.tencent.mm.ui.chatting.ChattingUI");
        // Entering the chat clicks the last packet in the tree and leaves the older one alone.
        assertEquals(CLICKED, newPacket.actions());
        assertTrue(oldPacket.actions().isEmpty());
        Node open = new Node("開");
        shadowOf(service).setRootInActiveWindow(new Node(null, open));
        event(TYPE_WINDOW_STATE_CHANGED, WX, "com.tencent.mm.LuckyMoneyReceiveUI");
        assertEquals(CLICKED, open.actions());
        // After "開" is clicked, the back action waits for the 300 ms delay and fires only once the
        // looper has run that long; after-get "1" is the setting that leads to back.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void devToggleIsClickedInDeveloperOptionsThenItsTagCleared() {
        DevTagProvider provider = DevTagProvider.getInstance(DevTagProvider.class);
        // Sets the layout bounds tag as the pending developer task the service must carry out.
        provider.setCurrentTag(provider.getLayoutBoundsTag());
        Node pointer = new Node("指针位置");
        Node list = new Node(null, pointer);
        list.setScrollable(true);
        shadowOf(service).setRootInActiveWindow(new Node(null, list));
        // Another app's window, then developer options without the row in view: it scrolls on.
        event(TYPE_WINDOW_STATE_CHANGED, WX, "x.ChatActivity");
        // A window from another app is ignored: the list is not scrolled.
        assertTrue(list.actions().isEmpty());
        event(TYPE_WINDOW_STATE_CHANGED, SETTINGS, "x.DevelopmentSettings");
        // Developer options without the wanted row in view scroll the scrollable list forward
        // once.
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD), list.actions());

        Node bounds = new Node("显示布局边界");
        list.children.add(bounds);
        event(TYPE_WINDOW_CONTENT_CHANGED, SETTINGS, null);
        // Once the row exists it is clicked once and the tag is cleared.
        assertEquals(CLICKED, bounds.actions());
        assertNull(provider.getCurrentTag());
        event(TYPE_WINDOW_CONTENT_CHANGED, SETTINGS, null);
        // With the tag cleared, a later content change clicks nothing more, and the other row is
        // never touched.
        assertEquals(1, bounds.actions().size());
        assertTrue(pointer.actions().isEmpty());
    }
}

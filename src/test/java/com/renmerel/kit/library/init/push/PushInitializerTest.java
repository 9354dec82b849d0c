/*
 * Checks the push wrapper singleton: init starts the push library's service and stop ends it, with
 * the main looper idled after each call so posted callbacks run. The app's push message receiver
 * logs each result under its tag. The test therefore turns the app log on, clears the shadow log
 * and expects exactly two entries, with the bind result first.
 */
package com.renmerel.kit.library.init.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.receiver.KitPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushInitializerTest {

    @Test
    public void initStartsPushAndStopStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        PushInitializer push = PushInitializer.getInstance(PushInitializer.class);
        // the app turns its log off; the receiver's answers are read from it here
        SmartLog.setEnabled(true);
        ShadowLog.clear();
        push.init(app);
        // idle runs queued main-thread work, including the receiver's callback, before the started
        // flag and the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushManager.isStarted());

        push.stop(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushManager.isStarted());
        // the app's receiver heard both results
        assertEquals(2, ShadowLog.getLogsForTag(KitPushMessageReceiver.TAG).size());
        // The entries follow the call order, so the bind answer from init comes first.
        assertTrue(ShadowLog.getLogsForTag(KitPushMessageReceiver.TAG).get(0).msg.startsWith("onBind status = Success"));
    }
}

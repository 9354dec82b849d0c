/*
 * Replaces the microphone with a scripted AudioRecord source and checks the current, minimum and
 * maximum sound levels that the decibel screen shows. The source hands out three blocks of
 * constant samples and afterwards returns no samples every 20 ms. The test thread polls the read
 * counter until the recorder has asked for more than the scripted blocks. It then runs the main
 * looper so the labels update before they are read.
 */
package com.renmerel.kit.activity.life.decibels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DecibelsActivityTest {

    @Test
    public void showsCurrentMinimumAndMaximumLevelOfTheMicrophone() throws Exception {
        // blocks of amplitude 1000 (60 dB), silence, then amplitude 100 (40 dB);
        // after that the microphone waits
        final int[] amplitudes = {1000, 0, 100};
        // Counts reads made on the recording thread and polled from the test thread, so it has to
        // be atomic.
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = reads.getAndIncrement();
                // Reads past the three scripted blocks act as a quiet microphone that returns no
                // samples, so the levels stop changing.
                if (n >= amplitudes.length) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // -1 is AudioRecord.ERROR, returned when the sleeping thread is
                        // interrupted.
                        return -1;
                    }
                    return 0;
                }
                // Every sample in the block has the same value, so the level worked out from the
                // block depends on that amplitude alone.
                Arrays.fill(data, offset, offset + size, (short) amplitudes[n]);
                return size;
            }
        });
        ActivityController<DecibelsActivity> controller = Robolectric.buildActivity(DecibelsActivity.class,
                new Intent(BaseApplication.getAppContext(), DecibelsActivity.class)).setup();
        DecibelsActivity activity = controller.get();
        TextView current = activity.findViewById(R.id.id_decibels_current);
        // Waits up to 250 × 20 ms = 5 s for a fourth read, which can only begin after all three
        // scripted blocks have been handed out.
        for (int i = 0; i < 250 && reads.get() <= amplitudes.length; i++) {
            Thread.sleep(20);
        }
        // Runs the updates posted to the main thread before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The current level is the last scripted block: 20·log10(100) = 40 dB.
        assertEquals("当前：40.0 分贝", current.getText().toString());
        // The silent block reads 0.0, not a negative infinity, so it becomes the minimum.
        assertEquals("最小：0.0 分贝", ((TextView) activity.findViewById(R.id.id_decibels_min)).getText().toString());
        // 20·log10(1000) = 60 dB is the loudest block.
        assertEquals("最大：60.0 分贝", ((TextView) activity.findViewById(R.id.id_decibels_max)).getText().toString());
        controller.pause();
    }
}

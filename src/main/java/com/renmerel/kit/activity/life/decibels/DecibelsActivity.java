/*
 * A sound-level meter: while the screen shows, a reader thread takes the microphone in 100 ms
 * blocks through AudioRecord, and each block's RMS level, 20 * log10(rms) of the 16-bit samples,
 * is shown as the current dB with the minimum and maximum seen since the screen opened. Silence
 * reads as 0 dB. A microphone that can't be opened gets a toast.
 */
package com.renmerel.kit.activity.life.decibels;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ToastUtil;

public class DecibelsActivity extends BaseTitleBarActivity {
    private static final int SAMPLE_RATE = 8000;

    private TextView currentView;
    private TextView minView;
    private TextView maxView;
    private float minDb = Float.MAX_VALUE;
    private float maxDb = 0;
    /**
     * The running reader; set to null to stop it. The thread stops and releases its own recorder,
     * so a release never cuts into a read.
     */
    private volatile Thread reader;

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_decibels);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibels);
        currentView = (TextView) findViewById(R.id.id_decibels_current);
        minView = (TextView) findViewById(R.id.id_decibels_min);
        maxView = (TextView) findViewById(R.id.id_decibels_max);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            ToastUtil.show(R.string.decibels_failure);
            return;
        }
        reader = new Thread() {
            @Override
            public void run() {
                record.startRecording();
                short[] buffer = new short[SAMPLE_RATE / 10];
                while (reader == this) {
                    int count = record.read(buffer, 0, buffer.length);
                    if (count < 0) {
                        break;
                    }
                    if (count > 0) {
                        final float db = toDecibels(buffer, count);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLevel(db);
                            }
                        });
                    }
                }
                record.stop();
                record.release();
            }
        };
        reader.start();
    }

    @Override
    protected void onPause() {
        reader = null;
        super.onPause();
    }

    private static float toDecibels(short[] samples, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += samples[i] * samples[i];
        }
        double rms = Math.sqrt(sum / count);
        return rms < 1 ? 0 : (float) (20 * Math.log10(rms));
    }

    private void showLevel(float db) {
        minDb = Math.min(minDb, db);
        maxDb = Math.max(maxDb, db);
        currentView.setText(getString(R.string.decibels_current, db));
        minView.setText(getString(R.string.decibels_min, minDb));
        maxView.setText(getString(R.string.decibels_max, maxDb));
    }
}

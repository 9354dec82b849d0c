/*
 * The reminder alerts: a text spoken through the system TextToSpeech engine (made once and kept;
 * the texts asked for before the engine is ready are spoken when it becomes ready; release shuts it
 * down when the service stops), a short vibration, and a toast message.
 */
package com.renmerel.kit.accessibility.helper;

import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.renmerel.kit.library.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertHelper {

    private static final long VIBRATE_MILLIS = 500;

    private static TextToSpeech textToSpeech;
    private static boolean speechReady = false;
    private static final List<String> pendingTexts = new ArrayList<>();

    /**
     * With flush, the text cuts off whatever is being spoken; otherwise it is queued after it.
     */
    public static void speakText(Context context, String text, boolean flush) {
        if (textToSpeech == null) {
            pendingTexts.add(text);
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    speechReady = status == TextToSpeech.SUCCESS;
                    if (speechReady) {
                        for (String pending : pendingTexts) {
                            speak(pending, false);
                        }
                    }
                    pendingTexts.clear();
                }
            });
        } else if (speechReady) {
            speak(text, flush);
        } else {
            pendingTexts.add(text);
        }
    }

    public static void release() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        speechReady = false;
        pendingTexts.clear();
    }

    @SuppressWarnings("deprecation")
    private static void speak(String text, boolean flush) {
        textToSpeech.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
    }

    public static void vibrateAlert(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public static void showMessage(String text) {
        ToastUtil.show(text);
    }
}

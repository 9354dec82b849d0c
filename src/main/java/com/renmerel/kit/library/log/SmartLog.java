/*
 * Switchable logger over android.util.Log; DevApplication turns it off.
 */
package com.renmerel.kit.library.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartLog {

    private static final String TAG = "SmartLog";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void log(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs the JSON text indented; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        if (!enabled || json == null) {
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: logged as given
        }
        Log.d(TAG, text);
    }
}

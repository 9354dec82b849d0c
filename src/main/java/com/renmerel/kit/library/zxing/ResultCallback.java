/*
 * What a ScanManager reports: a camera frame decoded (with the frame in the bundle), a text
 * decoded from a picture file, or an error.
 */
package com.renmerel.kit.library.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ResultCallback {

    void onDecodeSuccess(Result rawResult, Bundle bundle);

    void onDecodeText(String text);

    void onDecodeError(Exception e);
}

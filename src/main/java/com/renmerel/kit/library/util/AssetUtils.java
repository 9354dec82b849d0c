/*
 * Reads a text file from the application's assets into one string, using the app-wide context from
 * BaseApplication.
 */
package com.renmerel.kit.library.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.renmerel.kit.library.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils
{

    /**
     * readLine drops line terminators, so lines are joined with nothing between them: "a\nb"
     * becomes "ab". An empty name returns an empty string, and a read failure returns whatever was
     * read so far.
     */
    public static String readAssetText(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Context context = BaseApplication.getAppContext();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            ExceptionHandler.handleException(e);
        }
        return builder.toString();
    }

}

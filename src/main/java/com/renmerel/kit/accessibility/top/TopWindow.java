/*
 * Floating window, shared by the whole app, that prints a package name and a class name in the
 * screen's top-left corner. The first show call builds the view and layout params from the
 * application context, and later calls reuse them. buildText filters what is shown: nothing when
 * the feature is off, when the text matches the last one shown, or when a class of this app ends
 * in neither "Activity" nor "Fragment". dismiss clears lastText so the same text can be shown
 * again.
 */
package com.renmerel.kit.accessibility.top;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SingletonRegistry;

public class TopWindow extends SingletonRegistry {
    private static final String TAG = "TopView";
    private TextView textView;
    /**
     * Text of the window last shown; empty after dismiss.
     */
    private String lastText;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;


    private void initView(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Wrap-content, neither focusable nor touchable, translucent; SDK 24 and below use a toast
        // window type, newer releases a phone window type.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST :
                        WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT
        );


        // 窗口对齐屏幕左上角
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        rootView = LayoutInflater.from(context).inflate(AppResources.Layouts.ab_top_activity_suspend_view, null);
        textView = (TextView) rootView.findViewById(AppResources.Ids.id_accessibility_top_window_text);

        SmartLog.debug(TAG, "Top view is init");
    }

    public void show(CharSequence packageName, CharSequence className) {
        String text = buildText(packageName, className);
        // Empty text means buildText rejected this update, and the current window is left as it
        // is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Built lazily on the first show that passes the filter.
        if (null == windowManager) {
            initView(BaseApplication.getAppContext());
        }

        SmartLog.debug(TAG, "Top view show text = " + text);
        lastText = text;
        textView.setText(text);
        try {
            // If rootView is already attached, addView throws and the exception is handled; the
            // text set just above still updates the visible window.
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    public void dismiss() {
        SmartLog.debug(TAG, "Top view dismiss");
        lastText = "";
        try {
            // Fails when nothing is attached, or when windowManager is still null because show
            // never built the view; both exceptions are caught.
            windowManager.removeView(rootView);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }


    private String buildText(CharSequence packageName, CharSequence className) {
        String text = "";
        // Example: feature off gives a dismiss and "". lastText "p\nA" with the same arguments
        // gives "". This app's package with "x.FooView" gives "", while "x.MainActivity" gives
        // "pkg\nx.MainActivity".
        if (!TopSettings.getInstance(TopSettings.class).isTopEnabled()) {
            dismiss();
        } else {
            text = packageName + "\n" + className;
            //同一个最上层悬浮窗显示一次
            if (TextUtils.equals(lastText, text)) {
                text = "";
            } else {
                if (TextUtils.equals(BaseApplication.getApplication().getPackageName(), packageName)) {
                    // String.valueOf turns a null className into the text "null", which then fails
                    // the suffix test.
                    String activityName = String.valueOf(className);
                    if (!activityName.endsWith("Activity") && !activityName.endsWith("Fragment")) {
                        text = "";
                    }
                }
            }
        }
        return text;
    }

}

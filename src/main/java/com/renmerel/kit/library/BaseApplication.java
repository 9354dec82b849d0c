/*
 * Registers sharing-platform keys as soon as the application object is built, then makes itself
 * reachable through static accessors once onCreate runs, and tells subclasses when the app moves
 * between foreground and background. The LifecycleTracker made in the constructor is registered in
 * onCreate for both activity lifecycle and component callbacks, and each foreground change it sees
 * is passed on to the abstract onForegroundChanged.
 */
package com.renmerel.kit.library;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.PlatformConfig;
import com.renmerel.kit.library.contract.ConfigMarker;
import com.renmerel.kit.library.ui.LifecycleTracker;
import com.renmerel.kit.library.util.FileUtils;

public abstract class BaseApplication extends Application implements ConfigMarker {
    /**
     * Assigned only in onCreate, so getAppContext and getApplication can only be used after the
     * application has been created.
     */
    private static Application instance;
    private static Handler mainHandler;
    private LifecycleTracker lifecycleCallbacks;

    /**
     * Reads the tracker's state, which can only change after onCreate has registered the tracker.
     */
    public boolean isActive() {
        return lifecycleCallbacks.isForeground();
    }

    public BaseApplication() {
        // Keys are set in the constructor, which runs before onCreate, so they are in place before
        // any activity can start a share.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
        PlatformConfig.setDing("YOUR_DINGTALK_APP_ID");
        lifecycleCallbacks = new LifecycleTracker() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                super.onForegroundChanged(foreground);
                // The tracker's own handling runs first, so it has recorded the new state before
                // the subclass hook sees it.
                BaseApplication.this.onForegroundChanged(foreground);
            }
        };
    }

    protected abstract void onForegroundChanged(boolean foreground);

    public static Context getAppContext() {
        return instance.getBaseContext();
    }

    public static Application getApplication() {
        return instance;
    }

    /**
     * Double-checked lazy creation; the handler is bound to the main looper, so work posted from
     * any thread runs on the UI thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseApplication.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code called after this point can use the static
        // accessors.
        instance = this;
        FileUtils.ensureAppDirectory();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        registerComponentCallbacks(lifecycleCallbacks);
    }
}

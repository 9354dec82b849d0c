/*
 * Starts the Bugly SDK with the application and a fixed app id.
 */
package com.renmerel.kit.library.init.bugly;

import android.app.Application;

import com.tencent.bugly.Bugly;
import com.renmerel.kit.library.init.AppInitializer;
import com.renmerel.kit.library.util.SingletonRegistry;

public class BuglyInitializer extends SingletonRegistry
        implements AppInitializer {

    @Override
    public void init(Application app) {
        // The third argument, false, is Bugly's debug flag.
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false);
    }
}

/*
 * Defines the init(Application) hook that each service initializer implements; implementors also
 * inherit APP_KEY, which the push initializer uses.
 */
package com.renmerel.kit.library.init;

import android.app.Application;

public interface AppInitializer {

    //for baidu push
    String APP_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    void init(Application app);

}

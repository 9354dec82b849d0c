package com.renmerel.kit;

import com.renmerel.kit.library.BaseApplication;

/**
 * The application of the tests while DevApplication, which reaches the home screen through its
 * notification, is not yet in the build: the same BaseApplication start, without that notification.
 */
public class KitTestApplication extends BaseApplication {

    @Override
    protected void onForegroundChanged(boolean foreground) {
    }
}

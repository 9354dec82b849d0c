package com.renmerel.kit;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.renmerel.kit.library.activity.BaseActivity;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.home2.SettingPrefs;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds used when the show-splash setting is on; with the setting off the
     * delay is 0, so the runnable is posted without waiting.
     */
    private static final int SPLASH_DELAY = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean showSplash = SettingPrefs.getInstance(SettingPrefs.class).isSplashEnabled();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.startHome(SplashActivity.this);
                // Finishing removes the splash from the back stack, so Back from home does not
                // return here.
                SplashActivity.this.finish();
            }
        }, showSplash ? SPLASH_DELAY : 0);

        TextView tv = findViewById(R.id.id_app_copyright);
        tv.setText(AppUtils.getCopyrightText(this));
    }
}

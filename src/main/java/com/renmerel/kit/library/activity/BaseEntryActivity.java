/*
 * Sets up the status bar through EntryLauncher when the activity is created and releases it when
 * the activity is destroyed. The status-bar colour comes from getStatusBarColor, which returns -1
 * unless a subclass overrides it.
 */
package com.renmerel.kit.library.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renmerel.kit.library.entry.launch.EntryLauncher;

public abstract class BaseEntryActivity extends BaseActivity {
    private EntryLauncher entryHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and used again in onDestroy, so the launcher is the same one for show and
        // dismiss.
        entryHelper = new EntryLauncher(getStatusBarColor(), true);
        entryHelper.showEntry(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        entryHelper.dismissEntry(this);
    }

    protected int getStatusBarColor() {
        return -1;
    }
}

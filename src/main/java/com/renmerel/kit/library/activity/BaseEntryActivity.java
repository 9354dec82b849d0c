/*
 * Shows an entry screen through EntryLauncher when the activity is created and dismisses it when
 * the activity is destroyed. The entry type comes from getEntryType, which returns -1 unless a
 * subclass overrides it.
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
        entryHelper = new EntryLauncher(getEntryType(), true);
        entryHelper.showEntry(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        entryHelper.dismissEntry(this);
    }

    protected int getEntryType() {
        return -1;
    }
}

package com.renmerel.kit.library.entry.launch;

import android.app.Activity;

import com.c.a.f;

public class EntryLauncher {

    public static final int NO_SLOT = -1;

    private int slot = NO_SLOT;
    private boolean enabled;

    public EntryLauncher(int slot, boolean enabled) {
        this.slot = slot;
        this.enabled = enabled;
    }

    public EntryLauncher(boolean enabled) {
        this.enabled = enabled;
    }

    public void showEntry(Activity activity) {
        if (activity == null || !enabled) {
            return;
        }
        if (slot != NO_SLOT) {
            f.a(activity).b(true, 32)
                    .a(slot).c(true).f();
        } else {
            f.a(activity).f();
        }
    }

    public void dismissEntry(Activity activity) {
        f.a(activity).g();
    }
}

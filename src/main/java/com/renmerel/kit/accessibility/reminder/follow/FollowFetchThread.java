/*
 * Loads every stored follow on a dedicated low-priority thread and hands the list to an optional
 * listener. FollowDao reads synchronously, so running it here keeps the query off the caller's
 * thread.
 */
package com.renmerel.kit.accessibility.reminder.follow;

import android.os.Process;

import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.BaseApplication;

import java.util.List;

public class FollowFetchThread extends Thread {

    private FollowListener listener;

    public FollowFetchThread(FollowListener listener) {
        super();
        setName("GetFollowThread");
        this.listener = listener;
    }

    @Override
    public void run() {
        // Background priority keeps this read from competing with UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        FollowDao dao = FollowDao.getInstance(BaseApplication.getAppContext());
        List<ReminderItem> follows = dao.queryAll();
        if (listener != null) {
            // Called on this worker thread, not the main thread; the list is never null, only
            // possibly empty.
            listener.onFollowsLoaded(follows);
        }
    }

    public interface FollowListener {
        void onFollowsLoaded(List<ReminderItem> dataList);
    }

}

/*
 * Base for data-access objects that share one SQLiteOpenHelper and run DbTask work inline, on a
 * background thread, or inside a transaction that reports success as a boolean. Every path opens
 * the writable database through the helper, and a task commits only when its doInTransaction
 * returns true.
 */
package com.renmerel.kit.library.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDao implements Closeable {
    protected final SQLiteOpenHelper helper;

    protected BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected interface OnFinishListener {
        void onFinish();
    }

    /**
     * Commits only when doInTransaction returns true; any exception is swallowed and reported as
     * false. endTransaction always runs in finally and rolls back unless setTransactionSuccessful
     * was reached.
     */
    public boolean transact(final DbTask task) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean success = false;
        db.beginTransaction();
        try {
            if (task.doInTransaction(db)) {
                db.setTransactionSuccessful();
                success = true;
            }
        } catch (RuntimeException exception) {
            success = false;
        } catch (Exception exception) {
            success = false;
        } finally {
            db.endTransaction();
        }

        return success;
    }

    /**
     * Runs on the caller's thread; DbTask.run opens and ends its own transaction.
     */
    protected void executeSync(DbTask task) {
        task.run(helper.getWritableDatabase());
    }

    protected void executeAsync(DbTask task) {
        executeAsync(task, null);
    }

    /**
     * Each call creates a new single-thread executor for this one task, shut down once the task
     * ends. The listener may be null and is called on that background thread, and only when the
     * task committed.
     */
    protected void executeAsync(final DbTask task, final OnFinishListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run(helper.getWritableDatabase());
                if (task.isSucceeded() && listener != null) {
                    listener.onFinish();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Null and already-closed cursors are ignored; a failure while closing goes to
     * ExceptionHandler instead of reaching the caller.
     */
    protected static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

}

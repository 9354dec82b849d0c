/*
 * A unit of database work that BaseDao runs inside a transaction; the subclass's doInTransaction
 * decides by its return value whether to commit, and the result can be read afterwards through
 * isSucceeded.
 */
package com.renmerel.kit.library.database;

import android.database.sqlite.SQLiteDatabase;

import com.renmerel.kit.library.util.ExceptionHandler;

public abstract class DbTask {
    private boolean succeeded = false;

    void run(SQLiteDatabase db) {
        // Reset first so a reused task reports only its latest run. A RuntimeException leaves it
        // false, goes to ExceptionHandler, and is rolled back by endTransaction.
        succeeded = false;
        db.beginTransaction();
        try {
            if (doInTransaction(db)) {
                db.setTransactionSuccessful();
                succeeded = true;
            }
        } catch (RuntimeException e) {
            ExceptionHandler.handleException(e);
        } finally {
            db.endTransaction();
        }
    }

    boolean isSucceeded() {
        return succeeded;
    }

    protected abstract boolean doInTransaction(SQLiteDatabase db);
}

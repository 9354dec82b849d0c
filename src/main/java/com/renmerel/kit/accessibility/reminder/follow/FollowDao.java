/*
 * Keeps reminder follow entries in "follow_table" of a DevToolDatabase through a single shared
 * instance created on first use. Writes (insert, delete, deleteAll) are wrapped in DbTask objects
 * and handed to executeSync, so the change has landed when they return. Reads run on the
 * caller's thread: queryPage builds a SELECT with a LIMIT and returns a cursor, or null when there
 * are no rows or an error occurs. readAll turns each row into a ReminderItem by column ordinal and
 * closes the cursor. A follow is identified by its name plus its source.
 */
package com.renmerel.kit.accessibility.reminder.follow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.database.BaseDao;
import com.renmerel.kit.library.database.DbTask;
import com.renmerel.kit.library.database.DevToolDatabase;
import com.renmerel.kit.library.database.EntityDao;
import com.renmerel.kit.library.database.follow.FollowColumn;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FollowDao extends BaseDao implements EntityDao<ReminderItem> {

    /**
     * Selects rows by the name-and-source pair; both values are bound as arguments, not joined
     * into the SQL.
     */
    private static final String UNIQUE_WHERE = FollowColumn.name + "=? AND "
            + FollowColumn.source + "=?";

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile FollowDao instance = null;

    public static FollowDao getInstance(Context context) {
        if (instance == null) {
            synchronized (FollowDao.class) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    DevToolDatabase database = DevToolDatabase.getInstance(context,
                            "AndroidDevTool.db");
                    instance = new FollowDao(database);
                }
            }
        }
        return instance;
    }

    private FollowDao(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public String queryPageText(int offset, int rowCount, String where) {
        // A non-null where must carry its own "where" keyword, as getBySource does. offset and
        // rowCount are not used here; queryPage appends the LIMIT.
        return where == null ? "select * from follow_table" :
                "select * from follow_table " + where;
    }

    @Override
    public void insert(ReminderItem item) {
        // Values are built before the task runs, so the task works from a snapshot of the item.
        final ContentValues values = toValues(item);
        executeSync(new DbTask() {
            @Override
            protected boolean doInTransaction(SQLiteDatabase db) {
                boolean success;
                try {
                    // insertOrThrow raises SQLException when the insert fails; it is caught and
                    // reported, and the task returns false.
                    db.insertOrThrow("follow_table", null, values);
                    success = true;
                } catch (SQLException e) {
                    ExceptionHandler.handleException(e);
                    success = false;
                }
                return success;
            }
        });
    }

    @Override
    public void delete(ReminderItem item) {
        final ContentValues values = toValues(item);
        // source comes out of ContentValues as an Integer and is turned back into text for
        // argument binding.
        final String whereArgs[] = {
                values.getAsString(FollowColumn.name.name()),
                String.valueOf(values.getAsInteger(FollowColumn.source.name()))
        };
        executeSync(new DbTask() {
            @Override
            protected boolean doInTransaction(SQLiteDatabase db) {
                // Deletes every row matching the pair, so duplicate follows go together.
                db.delete("follow_table", UNIQUE_WHERE, whereArgs);
                return true;
            }
        });
    }

    @Override
    public void deleteAll() {
        executeSync(new DbTask() {
            @Override
            public boolean doInTransaction(SQLiteDatabase db) {
                db.delete("follow_table", null, null);
                return true;
            }
        });
    }

    @Override
    public List<ReminderItem> queryAll() {
        // A null where selects the whole table; an empty table gives a null cursor, which readAll
        // turns into an empty list.
        return readAll(queryRaw(null));
    }

    @Override
    public Cursor queryRaw(String where) {
        // Integer.MAX_VALUE as the row count removes any practical limit, giving "LIMIT
        // 0,2147483647".
        return queryPage(0, Integer.MAX_VALUE, where);
    }

    @Override
    public Cursor queryPage(int pageIndex, int pageSize, String where) {
        final String pageText = queryPageText(pageIndex, pageSize, where);

        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            // pageIndex becomes the LIMIT offset; for example, queryPage(0, 10, null) runs "select
            // * from follow_table LIMIT 0,10".
            cursor = database.rawQuery(pageText + " LIMIT " + pageIndex + "," + pageSize,
                    new String[]{});
            // an empty result is returned as null
            if (cursor != null && cursor.getCount() == 0) {
                closeCursor(cursor);
                cursor = null;
            }
        } catch (Exception e) {
            // Any failure, including opening the database, ends in a closed cursor and a null
            // result.
            closeCursor(cursor);
            cursor = null;
        }

        return cursor;
    }

    @Override
    public List<ReminderItem> readAll(Cursor cursor) {
        List<ReminderItem> list = new ArrayList<ReminderItem>();
        // A null or already closed cursor yields an empty list, never null.
        if (cursor != null && !cursor.isClosed()) {
            try {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    ReminderItem item = readRow(cursor, i);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } finally {
                // The cursor is closed even if reading a row throws, so callers must not reuse it.
                closeCursor(cursor);
            }
        }
        return list;
    }

    @Override
    public ContentValues toValues(ReminderItem item) {
        ContentValues values = new ContentValues();
        values.put(FollowColumn.name.name(), item.getText());
        values.put(FollowColumn.source.name(), item.getSourceType());
        values.put(FollowColumn.addTime.name(), item.getTimestamp());
        return values;
    }

    @Override
    public ReminderItem readRow(Cursor cursor, int position) {
        ReminderItem item = null;
        // Columns are read by FollowColumn ordinal, so the enum's declaration order must match the
        // table's column order.
        if (cursor.moveToPosition(position)) {
            item = new ReminderItem();
            item.setText(cursor.getString(FollowColumn.name.ordinal()));
            item.setSourceType(cursor.getInt(FollowColumn.source.ordinal()));
            item.setTimestamp(cursor.getLong(FollowColumn.addTime.ordinal()));
        }
        return item;
    }

    public List<ReminderItem> getBySource(int sourceType) {
        // The source filter is built into the SQL text; for sourceType 2 the clause ends in "=2".
        // With no matches, the result is an empty list.
        Cursor cursor = queryRaw("where " + FollowColumn.source + "=" + sourceType);
        return readAll(cursor);
    }

}

/*
 * Column names of the follow table, taken from the names of the enum constants, together with the
 * SQL that creates the table.
 */
package com.renmerel.kit.library.database.follow;

import android.database.sqlite.SQLiteDatabase;

public enum FollowColumn {
    name, source, addTime, ;

    public static void createTable(SQLiteDatabase db) {
        // name and source form a composite primary key, so one name can appear once per source;
        // source defaults to 1.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + name.name() + " TEXT NOT NULL, "
                + source.name() + " INTEGER DEFAULT 1, "
                + addTime.name() + " LONG,"
                + "PRIMARY KEY(" + name.name() + "," + source.name() + "));");
    }

    public static final String TABLE_NAME = "follow_table";
}

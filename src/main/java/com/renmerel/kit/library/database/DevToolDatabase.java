/*
 * Singleton SQLiteOpenHelper for the tool database. It creates the follow table on first open,
 * records the file path on every open, and refuses to close when its name is AndroidDevTool.db. If
 * opening fails, it logs the error, deletes the database file and retries once. With version 1,
 * onUpgrade has no steps to run.
 */
package com.renmerel.kit.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.database.follow.FollowColumn;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.File;

public class DevToolDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "AndroidDevTool.db";
	private static final int SCHEMA_VERSION = 1;
	private static final int DATABASE_VERSION = SCHEMA_VERSION;
	private String databasePath;
	private static volatile DevToolDatabase instance;

	private DevToolDatabase(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked lazy singleton guarded by the volatile field; only the first call's context
	 * and name are used, and later arguments are ignored.
	 */
	public static DevToolDatabase getInstance(Context context, String databaseName) {
		if (instance == null) {
			synchronized (DevToolDatabase.class) {
				if (instance == null) {
					instance = new DevToolDatabase(context, databaseName);
				}
			}
		}
		return instance;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		databasePath = db.getPath();
	}

	@Override
	public synchronized void close() {
		// Throws instead of closing when the helper's name equals DATABASE_NAME; a helper opened
		// under any other name closes normally.
		if (DATABASE_NAME.equals(getDatabaseName())) {
			throw new RuntimeException("can't close AndroidDevTool.db");
		} else {
			super.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		FollowColumn.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Moves one version at a time, so going from 1 to 3 would visit 1 and then 2; the switch
		// has no cases, so each step changes nothing.
		while (oldVersion < newVersion) {
			switch (oldVersion) {
				default:
					break;
			}

			oldVersion++;
		}
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		// If opening fails, the file at the app's database path for this helper's name is deleted and
		// opening is tried once more. When the delete fails, null is returned; a second failure
		// propagates to the caller.
		try {
			db = super.getReadableDatabase();
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
			String databasePath = BaseApplication.getAppContext().getDatabasePath(getDatabaseName()).getPath();
			File file = new File(databasePath);
			if (file.delete()) {
				db = super.getReadableDatabase();
			}
		}
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		try {
			// Same delete-and-retry recovery as getReadableDatabase, but for a writable handle.
			db = super.getWritableDatabase();
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
			String databasePath = BaseApplication.getAppContext().getDatabasePath(getDatabaseName()).getPath();
			File file = new File(databasePath);
			if (file.delete()) {
				db = super.getWritableDatabase();
			}
		}
		return db;
	}
}

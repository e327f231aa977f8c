/*
 * Opens a SQLite file under a chosen directory, creating the directory if needed, and caches the
 * open handle. On first open or a version mismatch it runs onCreate or onUpgrade inside one
 * transaction and stores the new version; close drops the cache so the next call reopens the file.
 */
package com.common.util;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 与 SQLiteOpenHelper 相同，但数据库文件放在指定目录（如SD卡）下
 */
public abstract class SDCardSQLiteOpenHelper {

	private final String dir;
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database = null;

	public SDCardSQLiteOpenHelper(String dir, String name, SQLiteDatabase.CursorFactory factory, int version) {
		this.dir = dir;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen())
			return database;
		new File(dir).mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), factory);
		int current = db.getVersion();
		if (current != version) {
			db.beginTransaction();
			try {
				// Stored version 0 means a fresh file, so onCreate runs; stored 2 with target 3
				// calls onUpgrade(db, 2, 3), and a stored version above the target also goes to
				// onUpgrade.
				if (current == 0)
					onCreate(db);
				else
					onUpgrade(db, current, version);
				db.setVersion(version);
				// If a callback throws, this line is skipped and endTransaction rolls the schema
				// changes back.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		database = db;
		return db;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		// Same handle as getWritableDatabase; there is no read-only mode.
		return getWritableDatabase();
	}

	public synchronized void close() {
		if (database != null && database.isOpen())
			database.close();
		database = null;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}

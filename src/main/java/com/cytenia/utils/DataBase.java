/*
 * Wraps one SQLite file with a single table of package names. A caller constructs it, calls open
 * before any query, insert or delete, and calls close afterwards. These methods use the db field
 * set by open, so calling them first throws NullPointerException.
 */
package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locked apps: one row a package in table getapppackage
 */
public class DataBase {

	private static final String DATABASE_NAME = "applock.db";
	private static final String TABLE_APP = "getapppackage";
	private static final String KEY_PACKAGE = "packagename";

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DataBase(Context context) {
		helper = new DatabaseHelper(context);
	}

	public DataBase open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public Cursor fetchAll(String table) {
		return db.query(table, null, null, null, null, null, null);
	}

	public void insertPackage(String packagename) {
		ContentValues values = new ContentValues();
		values.put(KEY_PACKAGE, packagename);
		db.insert(TABLE_APP, null, values);
	}

	public void deletePackage(String packagename) {
		// Deletes by exact name; a name that is not stored removes nothing.
		db.delete(TABLE_APP, KEY_PACKAGE + "=?", new String[]{packagename});
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The UNIQUE constraint keeps at most one row per non-null package name.
			db.execSQL("CREATE TABLE " + TABLE_APP + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_PACKAGE + " TEXT UNIQUE)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

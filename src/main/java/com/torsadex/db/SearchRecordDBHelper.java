/*
 * Opens the search-record SQLite database through one shared helper at schema version 1; the
 * searchRecord table is created on first open, and upgrades change nothing.
 */
package com.torsadex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索记录数据库，表 searchRecord(id, name, type)
 */
public class SearchRecordDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "searchRecord.db";

	private static SearchRecordDBHelper helper;

	private SearchRecordDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper; later calls reuse it and
	 * ignore the context they pass.
	 */
	public static synchronized SearchRecordDBHelper getInstance(Context context) {
		if (helper == null) {
			helper = new SearchRecordDBHelper(context);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table searchRecord (id integer primary key autoincrement, name text, type text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

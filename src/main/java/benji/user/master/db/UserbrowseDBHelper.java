/*
 * Opens the local browsing-record database through one shared helper. getInstance is synchronized,
 * so concurrent first calls build a single instance, and later calls return it whatever context
 * they pass.
 */
package benji.user.master.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户浏览记录数据库，表 t_userborwsecounts(userid, activityname, recordtime, type)
 */
public class UserbrowseDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "userbrowse.db";

	private static UserbrowseDBHelper helper;

	private UserbrowseDBHelper(Context context) {
		// Version 1; onUpgrade is empty, so raising this number alone leaves an existing table
		// unchanged.
		super(context, DB_NAME, null, 1);
	}

	public static synchronized UserbrowseDBHelper getInstance(Context context) {
		if (helper == null) {
			helper = new UserbrowseDBHelper(context);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table t_userborwsecounts (userid text, activityname text, recordtime integer, type integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Records and reads browse events in t_userborwsecounts through UserbrowseDBHelper's shared
 * instance. Each event holds a user id, an activity name, a time and a type. Each method opens the
 * database, runs its statement and closes it again. Read-back values come out as strings whatever
 * type they were stored with.
 */
package benji.user.master.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import benji.user.master.db.UserbrowseDBHelper;
import benji.user.master.model.UserBrowseCount;
import benji.user.master.util.LogUtils;

import java.util.ArrayList;

public class UserbrowseDao extends BaseDao{


	private Context context;
	private UserbrowseDBHelper helper;
	private String tableName = "t_userborwsecounts";
	public UserbrowseDao(Context context) {
		this.context = context;
		helper = UserbrowseDBHelper.getInstance(context);
	}
	public void insertuserborwsecount(String userid,String activityname,long recordtime,int type){
		SQLiteDatabase db = helper.getWritableDatabase();
		// No column list is given, so the four bound values must follow the table's column order.
		db.execSQL("insert into " + tableName + " values(?, ?, ?, ?)",
				new Object[]{userid,activityname,recordtime, type});
		db.close();
	}

	public ArrayList<UserBrowseCount> queryAlluserbrowse(){
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<UserBrowseCount> userBrowseCounts = new ArrayList<UserBrowseCount>();
	    // Columns are found by name below, so the order that select * returns does not matter.
	    Cursor cursor = db.rawQuery("select * from " + tableName, null);
	    while (cursor.moveToNext()) {
	    	UserBrowseCount userBrowseCount = new UserBrowseCount();
	    	userBrowseCount.setUserid(cursor.getString(cursor
						.getColumnIndex("userid")));
	        userBrowseCount.setActivityname(cursor.getString(cursor
					.getColumnIndex("activityname")));
	        // recordtime is inserted as a long and type as an int, but both are read with
	        // getString, which gives their text form.
	        userBrowseCount.setRecordtime(cursor.getString(cursor
					.getColumnIndex("recordtime")));
	        userBrowseCount.setType(cursor.getString(cursor
					.getColumnIndex("type")));
	        userBrowseCounts.add(userBrowseCount);
	     }
	    cursor.close();
        db.close();
        // An empty table is only logged; the caller still gets an empty list, never null.
        if(userBrowseCounts.size() == 0){
        	LogUtils.i("SQLite", "****表中无数据****");
        }
        return userBrowseCounts;
	}

	public int deleteAlluserbrowse(){
		SQLiteDatabase db = helper.getWritableDatabase();
		// setTransactionSuccessful marks the delete to be committed when endTransaction runs in
		// the finally block.
		db.beginTransaction();
		try{
			db.execSQL("delete from " + tableName);
			db.setTransactionSuccessful();
		}catch(Exception e){
			// If the delete throws, the finally block still ends the transaction without commit,
			// and 0 is returned.
			return 0;
		}finally{
			db.endTransaction();
		}
		db.close();
		// 1 means the delete was committed.
		return 1;
	}
}

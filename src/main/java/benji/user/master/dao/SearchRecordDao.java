/*
 * Keeps search history in the searchRecord table through SearchRecordDBHelper's shared instance.
 * Every method is synchronized on the DAO object, opens a writable database for its one statement
 * and closes it before returning, so calls on one instance run one at a time. insert calls isExist
 * first, so this class stores a given name at most once. getAll lists the records with higher ids
 * first.
 */
package benji.user.master.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import benji.user.master.model.SearchRecord;

import com.torsadex.db.SearchRecordDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * this dao is to store SearchRecord
 *
 */
public class SearchRecordDao extends BaseDao {
	private SearchRecordDBHelper helper;
	
	public SearchRecordDao(Context context){
		 helper = SearchRecordDBHelper.getInstance(context);
	}
	
	public synchronized List<SearchRecord> getAll(){
		List<SearchRecord> result = new ArrayList<SearchRecord>();
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = sqliteDatabase.query("searchRecord",
				new String[]{"id","name","type"}, null, null, null, null, " id desc");
		if(cursor != null){
			while(cursor.moveToNext()){
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				String type = cursor.getString(2);
				// Columns are read by index in the order requested above: id, name, type.
				SearchRecord item = new SearchRecord(id, name, type);
				result.add(item);
			}
		}
		cursor.close();
		sqliteDatabase.close();
		return result;
	}
	
	public synchronized int deleteById(int id){
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase(); //使用可写数据库
		// Returns the number of rows deleted, 0 when no row has this id.
		int result = sqliteDatabase.delete("searchRecord", "id = ?", new String[]{String.valueOf(id)});
		sqliteDatabase.close();
	    return result;
	}

	public synchronized int deleteByName(String name){
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase(); //使用可写数据库
		// Removes every row whose name equals the argument exactly and returns how many were
		// removed.
		int result = sqliteDatabase.delete("searchRecord", "name = ?", new String[]{name});
		sqliteDatabase.close();
	    return result;
	}
	
	public synchronized void deleteAll(){
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase(); //使用可写数据库
		// A null where clause deletes every row in the table.
		sqliteDatabase.delete("searchRecord", null, null);
		sqliteDatabase.close();
	}
	
	public synchronized void insert(SearchRecord sr){
		// isExist also takes this object's lock, and Java monitors are reentrant, so the nested
		// call does not block. It opens and closes its own database before this branch opens
		// another.
		if(!isExist(sr.getName())){
			SQLiteDatabase sqliteDatabase = helper.getWritableDatabase(); //使用可写数据库
			ContentValues values = new ContentValues();
			values.put("name", sr.getName());
			values.put("type", sr.getType());
			sqliteDatabase.insert("searchRecord", null, values);
			sqliteDatabase.close();
		}
	}
	
	public synchronized boolean isExist(String name){
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase(); //使用可写数据库
		boolean temp = false;
		// A null column list fetches all columns; only whether a first row exists matters here.
		Cursor cursor = sqliteDatabase.query("searchRecord", null, " name = ?", new String[]{name}, null, null, null);
		if(cursor != null && cursor.moveToNext()){
			temp = true;
		}
		cursor.close();
		sqliteDatabase.close();
		return temp;
	}

}

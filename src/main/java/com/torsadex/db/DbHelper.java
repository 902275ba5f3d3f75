/*
 * Wraps one FinalDb instance behind a lazily created singleton and forwards save, update, query
 * and delete calls to it. The static db is assigned only in the constructor, so getInstance must
 * run before any instance method that touches db. Bulk saves and full-table reads can run through
 * MyAsyncTask, which runs an Executer body on a background thread, calls the callback's onStart
 * before that work and passes the returned list to onResult afterwards.
 */
package com.torsadex.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import benji.user.master.app.KApplication;

import com.torsadex.db.sqlite.FinalDb;

import java.util.List;

public class DbHelper {

	private static FinalDb db;

	private static DbHelper helper;

	/**
	 * dbName is built from this value when the class is initialized, so reassigning dbn later does
	 * not change which database is opened.
	 */
	public static String dbn = "driverdb_huanzhe20120";
	// 切换数据库，
	static String dbName = dbn + "userID" + "+" + "000323";
	final int DB_VERSION = 1;

	private DbHelper() {

		// Runs once, from getInstance, and sets the static db that every other method uses.
		db = FinalDb.create(KApplication.context, dbName, DB_VERSION, null); // 创建数据库
	}

	/**
	 * Synchronized so two threads cannot both see null and each build a helper, which would reopen
	 * db.
	 */
	public synchronized static DbHelper getInstance() {

		if (helper == null) {

			helper = new DbHelper();

		}

		return helper;

	}

	public void save(Object entity) {

		db.save(entity);

	}

	public void saveAllWithTask(final List<?> entity) {

		// A null or empty list starts no task.
		if (entity != null && !entity.isEmpty()) {
			// No callback is given, so the caller gets no notice when the background saves finish;
			// each object is saved in turn.
			new MyAsyncTask(null, new Executer() {
				@Override
				public List<?> doInBack() {
					for (Object object : entity) {
						db.save(object);
					}
					return null;
				}
			}).execute();
		}
	}

	public void update(Object object) {
		db.update(object);
	}

	public void update(Object object, String where) {

		db.update(object, where);
	}

	public List<?> getAll(Class<?> clazz) {
		List<?> d = db.findAll(clazz);
		return d;
	}

	public List<?> findList(Class<?> clazz, String strWhere, String orderBy) {
		List<?> d = db.findAllByWhere(clazz, strWhere, orderBy);
		return d;
	}

	public void getAllWithTask(final Class<?> clazz, AsyncTaskCallBack callBack) {
		new MyAsyncTask(callBack, new Executer() {
			@Override
			public List<?> doInBack() {
				return db.findAll(clazz);
			}
		}).execute();
	}

	public void delete(Object entity) {
		db.delete(entity);
	}

	public void delete(Object entity, String where) {

		// Only the entity's class is used; a null entity deletes nothing.
		if (entity != null) {
			db.deleteByWhere(entity.getClass(), where);
		}

	}

	public void delete(Class<?> o, String where) {
		db.deleteByWhere(o, where);
	}

	public void deleteAll(Class<?> o) {
		// Drops the whole table rather than deleting rows.
		db.dropTable(o);
	}

	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

		// Drops the whole database regardless of the version numbers.
		db.dropDb();
	}

	interface Executer {
		List<?> doInBack();
	}

	/**
	 * {@link AsyncTask} 回调
	 */
	public abstract static class AsyncTaskCallBack<T> {

		protected void onStart() {

		};

		protected abstract void onResult(List<T> result);

	}

	/**
	 * execute() is called with no arguments, so params in doInBackground stays empty.
	 */
	class MyAsyncTask extends AsyncTask<Class<?>, Void, List<?>> {
		Executer mExecuter;
		AsyncTaskCallBack mCallBack;

		public MyAsyncTask(AsyncTaskCallBack callBack, Executer executer) {
			mExecuter = executer;
			mCallBack = callBack;
		}

		@Override
		protected List<?> doInBackground(Class<?>... params) {

			return mExecuter.doInBack();
		}

		@Override
		protected void onPostExecute(List<?> result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so onResult can touch the UI.
			if (mCallBack != null) {
				mCallBack.onResult(result);
			}
		}

		@Override
		protected void onPreExecute() {

			// onStart runs on the main thread before the background work begins.
			if (mCallBack != null) {
				mCallBack.onStart();
			}

			super.onPreExecute();

		}

	}
}

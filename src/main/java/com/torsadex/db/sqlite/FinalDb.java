/*
 * Stores objects by reflection: every public operation first calls checkTable, which creates the
 * class's table and records it in tables. The SQL is then built from getFields, with values bound
 * through getValue, and rows read back through toBean. The database opens in the constructor, so
 * any upgrade runs before the first table is checked. Public methods are synchronized on the
 * instance because they share db and the tables cache.
 */
package com.torsadex.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的对象数据库：表名为类的简单名，列为类的字段（字符串、数字、布尔），
 * 名为 id（或 _id）的字段作主键。表在第一次使用时建立。
 */
public class FinalDb {

	/** 数据库版本升级回调 */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;

	/** 已确认存在的表 */
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName, int dbVersion, DbUpdateListener listener) {
		// getWritableDatabase runs SqliteDbHelper's onCreate or onUpgrade here, so an upgrade that
		// drops tables finishes while tables is still empty.
		db = new SqliteDbHelper(context, dbName, dbVersion, listener).getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, int dbVersion, DbUpdateListener listener) {
		return new FinalDb(context, dbName, dbVersion, listener);
	}

	/**
	 * Builds one INSERT from the fields in getFields order. For a class with fields id, name and
	 * flag holding 0, "a" and true, it becomes INSERT INTO "Cls" ("name","flag") VALUES (?,?) with
	 * args a and 1.
	 */
	public synchronized void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field f : getFields(clazz)) {
			Object value = getValue(f, entity);
			// 数字主键为空或 0 时由数据库生成
			if (isId(f) && isNumber(f.getType())
					&& (value == null || ((Number) value).longValue() == 0)) {
				continue;
			}
			if (cols.length() > 0) {
				cols.append(',');
				marks.append(',');
			}
			cols.append(quote(f.getName()));
			marks.append('?');
			args.add(value);
		}
		// A non-numeric key, or a non-zero numeric one, is inserted as given, so a key already
		// stored makes execSQL throw.
		db.execSQL("INSERT INTO " + quote(tableName(clazz)) + " (" + cols + ") VALUES (" + marks + ")",
				args.toArray());
	}

	/** 按主键更新 */
	public synchronized void update(Object entity) {
		// Without an id or _id field there is no key to match, so nothing is updated.
		Field id = getIdField(entity.getClass());
		if (id == null) {
			return;
		}
		update(entity, quote(id.getName()) + " = ?", new Object[] { getValue(id, entity) });
	}

	/**
	 * strWhere is pasted into the SQL with no bound arguments; null or blank updates every row.
	 */
	public synchronized void update(Object entity, String strWhere) {
		update(entity, strWhere, new Object[0]);
	}

	/**
	 * Writes every non-key field, nulls included, so fields left unset on the entity overwrite the
	 * stored values.
	 */
	private void update(Object entity, String where, Object[] whereArgs) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		StringBuilder sets = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field f : getFields(clazz)) {
			if (isId(f)) {
				continue;
			}
			if (sets.length() > 0) {
				sets.append(',');
			}
			sets.append(quote(f.getName())).append(" = ?");
			args.add(getValue(f, entity));
		}
		// A class whose only storable field is the key has nothing to SET, so no statement runs.
		if (sets.length() == 0) {
			return;
		}
		// Where arguments go after the SET values because placeholders bind in order: SET a = ?, b
		// = ? WHERE "id" = ? takes [a, b, id].
		for (Object arg : whereArgs) {
			args.add(arg);
		}
		String sql = "UPDATE " + quote(tableName(clazz)) + " SET " + sets;
		if (where != null && where.trim().length() > 0) {
			sql += " WHERE " + where;
		}
		db.execSQL(sql, args.toArray());
	}

	/** 按主键删除 */
	public synchronized void delete(Object entity) {
		Class<?> clazz = entity.getClass();
		Field id = getIdField(clazz);
		// Returns before checkTable, so a class without a key never gets a table here.
		if (id == null) {
			return;
		}
		checkTable(clazz);
		Object value = getValue(id, entity);
		// SQLiteDatabase.delete takes only String arguments, so the key is bound as String.valueOf
		// of its value.
		db.delete(quote(tableName(clazz)), quote(id.getName()) + " = ?",
				new String[] { String.valueOf(value) });
	}

	/**
	 * strWhere goes into the DELETE unbound; a null strWhere deletes every row.
	 */
	public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.delete(quote(tableName(clazz)), strWhere, null);
	}

	public synchronized <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	/**
	 * strWhere and orderBy are each appended unbound and only when non-blank; ("name='a'", "id
	 * DESC") gives SELECT * FROM "Cls" WHERE name='a' ORDER BY id DESC.
	 */
	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		checkTable(clazz);
		String sql = "SELECT * FROM " + quote(tableName(clazz));
		if (strWhere != null && strWhere.trim().length() > 0) {
			sql += " WHERE " + strWhere;
		}
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql += " ORDER BY " + orderBy;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// Fields are gathered once per query rather than once per row, and finally closes the
			// cursor even when toBean throws.
			List<Field> fields = getFields(clazz);
			while (cursor.moveToNext()) {
				list.add(toBean(cursor, clazz, fields));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public synchronized void dropTable(Class<?> clazz) {
		String table = tableName(clazz);
		db.execSQL("DROP TABLE IF EXISTS " + quote(table));
		// Removing the name from tables makes the next use of the class run CREATE TABLE again.
		tables.remove(table);
	}

	/** 删除所有表 */
	public synchronized void dropDb() {
		dropAllTables(db);
		tables.clear();
	}

	/**
	 * Collects names first and drops them only after the cursor over sqlite_master is closed. The
	 * bookkeeping tables sqlite_sequence and android_metadata are kept.
	 */
	private static void dropAllTables(SQLiteDatabase database) {
		List<String> names = new ArrayList<String>();
		Cursor cursor = database.rawQuery(
				"SELECT name FROM sqlite_master WHERE type = ? AND name <> ? AND name <> ?",
				new String[] { "table", "sqlite_sequence", "android_metadata" });
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String name : names) {
			database.execSQL("DROP TABLE IF EXISTS " + quote(name));
		}
	}

	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added later gets no
	 * column. A numeric key becomes INTEGER PRIMARY KEY AUTOINCREMENT, which lets save omit it;
	 * any other key is a plain PRIMARY KEY.
	 */
	private void checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		if (tables.contains(table)) {
			return;
		}
		StringBuilder cols = new StringBuilder();
		for (Field f : getFields(clazz)) {
			if (cols.length() > 0) {
				cols.append(", ");
			}
			cols.append(quote(f.getName())).append(' ').append(columnType(f.getType()));
			if (isId(f)) {
				cols.append(isNumber(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + cols + ")");
		tables.add(table);
	}

	private static String tableName(Class<?> clazz) {
		// Because the package is ignored, two classes with the same simple name share one table.
		return clazz.getSimpleName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static boolean isId(Field f) {
		return "id".equals(f.getName()) || "_id".equals(f.getName());
	}

	/**
	 * Returns the first key field in getFields order, or null when the class has none.
	 */
	private static Field getIdField(Class<?> clazz) {
		for (Field f : getFields(clazz)) {
			if (isId(f)) {
				return f;
			}
		}
		return null;
	}

	/** 可存入数据库的字段：非 static、非 transient 的字符串、数字、布尔字段 */
	private static List<Field> getFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up through the superclasses, stopping before Object, so inherited fields get
		// columns too; the subclass's own fields come first.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Synthetic fields, and types that columnType rejects such as char or Date, get no
				// column.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| columnType(f.getType()) == null) {
					continue;
				}
				// Lets getValue and toBean read and write private fields.
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	/**
	 * Only integer types count here; float and double map to REAL and never become autoincrement
	 * keys.
	 */
	private static boolean isNumber(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class;
	}

	/**
	 * A null result is what getFields uses to leave a field out; booleans share INTEGER with the
	 * whole numbers.
	 */
	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (isNumber(type) || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	/**
	 * Booleans are stored as 1 or 0 to match the getInt(index) != 0 read in toBean; other values,
	 * nulls included, pass through unchanged.
	 */
	private static Object getValue(Field f, Object entity) {
		try {
			Object value = f.get(entity);
			if (value instanceof Boolean) {
				return ((Boolean) value) ? 1 : 0;
			}
			return value;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Needs a no-argument constructor of any visibility. A missing or NULL column leaves the field
	 * at the value the constructor gave it, and reflection errors are rethrown unchecked.
	 */
	private static <T> T toBean(Cursor cursor, Class<T> clazz, List<Field> fields) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			for (Field f : fields) {
				int index = cursor.getColumnIndex(f.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = f.getType();
				if (type == String.class) {
					f.set(bean, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					f.set(bean, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					f.set(bean, cursor.getLong(index));
				} else if (type == short.class || type == Short.class) {
					f.set(bean, cursor.getShort(index));
				} else if (type == byte.class || type == Byte.class) {
					// Cursor has no getByte, so the int is narrowed; a stored 300 reads back as
					// 44.
					f.set(bean, (byte) cursor.getInt(index));
				} else if (type == boolean.class || type == Boolean.class) {
					f.set(bean, cursor.getInt(index) != 0);
				} else if (type == float.class || type == Float.class) {
					f.set(bean, cursor.getFloat(index));
				} else if (type == double.class || type == Double.class) {
					f.set(bean, cursor.getDouble(index));
				}
			}
			return bean;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static class SqliteDbHelper extends SQLiteOpenHelper {

		private final DbUpdateListener listener;

		SqliteDbHelper(Context context, String name, int version, DbUpdateListener listener) {
			super(context, name, null, version);
			this.listener = listener;
		}

		/**
		 * Empty because checkTable creates tables on demand.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// With a listener, the listener alone handles the upgrade; without one, every table is
			// dropped along with its rows.
			if (listener != null) {
				listener.onUpgrade(db, oldVersion, newVersion);
			} else {
				dropAllTables(db);
			}
		}
	}
}

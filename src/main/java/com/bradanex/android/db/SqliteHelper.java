/*
 * Names the tables and columns that CacheDatabase uses and creates four tables on first open:
 * history, card_cache, job_cache and label_cache. Several constants hold the same column name,
 * such as "type" and "_id", so they are interchangeable in SQL. Raising version makes
 * SQLiteOpenHelper call onUpgrade, which drops three of the tables and recreates them empty.
 */
package com.bradanex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradanex.android.common.util.LogWrapper;

public class SqliteHelper extends SQLiteOpenHelper {

	// 历史记录表名
	public static final String TB_NAME = "history";
	// 卡片缓存表
	public static final String CARD_CACHE = "card_cache";
	// 职位描述缓存表
	public static final String JOB_CACHE = "job_cache";
	// 标签缓存表
	public static final String LABEL_CACHE = "label_cache";

	public static final String _ID = "_id";
	public static final String ID_FATHER = "id_father";
	public static final String TYPE_ID = "type_id";

	public static final String COLUMN_TYPE = "type";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SPAN1 = "span1";
	public static final String COLUMN_SPAN2 = "span2";
	public static final String COLUMN_CONTENT = "content";

	public static final String CARD_COLUMN_ID = "_id";
	public static final String CARD_KEY = "card_key";
	public static final String CARD_USER_KEY = "user_key";
	public static final String CARD_COLUMN_TYPE = "type";
	public static final String CARD_COLUMN_CONTENT = "content";
	public static final String CARD_COLUMN_TAG = "tag";

	public static final String COLUMEN_TYPE = "type";
	public static final String COLUMEN_IDX = "idx";
	public static final String COLUMEN_NAME = "name";
	public static final String COLUMEN_LEVEL = "level";
	public static final String COLUMEN_FATHER_ID = "father_id";

	public static final String JOB_CONTENT = "job_content";

	public static final String COLUMEN_LOCAL_ID = "local_id";

	// 数据库版本号
	public static final int version = 3;

	/**
	 * Passes version to SQLiteOpenHelper, which compares it with the number stored in the file
	 * when the database is opened.
	 */
	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		// 当调用getWritableDatabase() 或 getReadableDatabase()方法时，缺省生成这些数据库文件。
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createHistoryCache(db); // 搜索历史缓存表
		createCardCache(db); // 卡片缓存表
		createJobTypeCache(db); // 职位描述缓存表
		createLabelCache(db); // 标签缓存表
		
	}

	/**
	 * Drops history, card_cache and job_cache and recreates them empty, discarding their rows.
	 * label_cache is not dropped, and because every CREATE uses IF NOT EXISTS, that table keeps
	 * its rows and its old schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			// 如果升级，则删除旧表后重建
			db.execSQL("DROP TABLE IF EXISTS history");
			db.execSQL("DROP TABLE IF EXISTS card_cache");
			db.execSQL("DROP TABLE IF EXISTS job_cache");
			onCreate(db);
			LogWrapper.i("Database", "onUpgrade");
		}
	}

	/**
	 * 描述：搜索历史缓存表
	 * 
	 * @param db
	 */
	public void createHistoryCache(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" + COLUMN_ID
				+ " integer primary key autoincrement, " + COLUMN_CONTENT
				+ " text, " + COLUMN_TYPE + " INTEGER, " + COLUMN_SPAN1
				+ " text, " + COLUMN_SPAN2 + " text)");
	}

	public void createCardCache(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + CARD_CACHE + " ("
				+ CARD_COLUMN_ID + " integer primary key autoincrement, "
				+ COLUMEN_LOCAL_ID + " text, "
				+ CARD_USER_KEY + " text, " 
				+ CARD_COLUMN_CONTENT + " text, " + CARD_COLUMN_TYPE
				+ " INTEGER, " + CARD_COLUMN_TAG + " text, " + COLUMN_SPAN1
				+ " text, " + COLUMN_SPAN2 + " text" + ")";
		db.execSQL(sql);
	}

	public void createJobTypeCache(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + JOB_CACHE + " ("
				+ TYPE_ID + " integer primary key autoincrement, " + ID_FATHER
				+ " INTEGER, " + JOB_CONTENT + " text" + ")";
		db.execSQL(sql);
	}

	public void createLabelCache(SQLiteDatabase db) {
		// father_id and idx are declared VARCHAR, so SQLite stores them with text affinity and
		// CacheDatabase's getInt calls convert them back to numbers when reading.
		String sql = "CREATE TABLE IF NOT EXISTS " + LABEL_CACHE + "("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ COLUMEN_FATHER_ID + " VARCHAR(20)," 
				+ COLUMEN_IDX + " VARCHAR(20)," 
				+ COLUMEN_LEVEL + " INTEGER," 
				+ COLUMEN_NAME + " VARCHAR(20)," 
				+ COLUMEN_TYPE + " INTEGER" + ")";
		db.execSQL(sql);
	}

}

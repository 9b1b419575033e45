/*
 * Wraps one SQLite database holding four cache tables, whose names and columns come from
 * SqliteHelper: history entries, cards per user key, job text per father id, and a three-level
 * label tree. Callers get a shared instance through getInstance. Its constructor opens the
 * writable database and leaves the database field null if opening throws, and most methods then
 * return null, -1 or an empty result instead of querying. The save methods first run an existence
 * query and then either update the matching rows or insert a new one, so each kind of row has its
 * own uniqueness key. close resets the shared instance, so the next getInstance opens the file
 * again.
 */
package com.bradanex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.OptionsDataBean;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase {

	//实例化
	private static CacheDatabase instance;
	
	/**
	 * File name handed to SqliteHelper; every instance opens this same file.
	 */
	private static String dbName = "bradanex.db";
	
	/**
	 * Creates and upgrades the tables for the handle below.
	 */
	private SqliteHelper helper;
	/**
	 * The single writable handle that all queries share; it stays null when getWritableDatabase
	 * throws in the constructor.
	 */
	private SQLiteDatabase database;
	
	/**
	 * Creates the shared instance lazily on the first call; once it exists, the context passed to
	 * later calls is not used.
	 */
	public static CacheDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDatabase(context);
		}
		return instance;
	}
	
	/**
	 * Opens the database through the helper, which creates the tables on first use; a failure is
	 * only printed, database stays null, and checkVersion then does nothing.
	 */
	public CacheDatabase(Context context) {
		helper = new SqliteHelper(context, dbName, null);
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
		e.printStackTrace();
	}
		checkVersion();
	}
	
	/**
	 * Compares the version stored in the file with SqliteHelper.version (3) and runs the helper's
	 * drop-and-recreate upgrade when the file's version is lower.
	 */
	public void checkVersion() {
		if (database != null) {
			int version = database.getVersion();
			if (version < SqliteHelper.version) {
					helper.onUpgrade(database, version, SqliteHelper.version);
			}
		}
	}
	
	/**
	 * Closes the handle and the helper and clears the shared instance, so the next getInstance
	 * call builds and opens a new one.
	 */
	public void close() {
		if (database != null) {
			database.close();
		}
		if (helper != null) {
			helper.close();
		}
		instance = null;
	}

	/**
	 * 描述：【获取历史】
	 * 
	 * @param type
	 *            历史类型
	 */

	public List<HistoryInfo> getHistoryList(int type) {
		// Returns every history row with the given type, newest first by _id, as HistoryInfo
		// objects holding the type, the content and the span1 value as key. It returns null when
		// there is no database and an empty list when nothing matches; the type is concatenated
		// into the where clause as a number.
		List<HistoryInfo> list = null;
		// 搜索条件
		String where = SqliteHelper.COLUMN_TYPE + " = " + type;
		// 需要返回的字段
		String[] columns = { SqliteHelper.COLUMN_CONTENT,
				SqliteHelper.COLUMN_SPAN1 };
		if (database != null) {
			list = new ArrayList<HistoryInfo>();
			Cursor cursor = database.query(SqliteHelper.TB_NAME, columns,
					where, null, null, null,
					SqliteHelper.COLUMN_ID + " desc");
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String content = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_CONTENT));
					String key = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_SPAN1));
					LogWrapper.i(getClass().getName(), "content:" + content + ", type:"
							+ type);
					HistoryInfo info = new HistoryInfo();
					info.setType(type);
					info.setContent(content);
					info.setKey(key);
					// 添加历史信息到list
					list.add(info);
					// 向下移动
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return list;
	}

	// 获得历史信息
	public HistoryInfo getHistory(int type) {
		// Runs the same query as getHistoryList but fills a single HistoryInfo, overwriting its
		// fields for each row. Because rows come newest first, the object ends up holding the last
		// row visited, the one with the lowest _id. Returns null when no row matches or there is
		// no database.
		HistoryInfo info = null;
		// 搜索条件
		String where = SqliteHelper.COLUMN_TYPE + " = " + type;
		// 需要返回的字段
		String[] columns = { SqliteHelper.COLUMN_CONTENT,
				SqliteHelper.COLUMN_SPAN1 };

		if (database != null) {
			info = new HistoryInfo();
			Cursor cursor = database.query(SqliteHelper.TB_NAME, columns,
					where, null, null, null,
					SqliteHelper.COLUMN_ID + " desc");
			int columnCount = cursor.getCount();
			if (columnCount > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String content = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_CONTENT));
					String key = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_SPAN1));
					info.setType(type);
					info.setContent(content);
					info.setKey(key);
					// 向下移动
					cursor.moveToNext();
				}
				cursor.close();
			}else{
				info = null;
				cursor.close();
			}
		}

		return info;
	}

	/**
	 * 保存历史信息
	 * 
	 * @param info
	 */
	public Long saveHistory(HistoryInfo info) {
		// Saves a history entry under the matching rule of historyExists: for an existing match
		// the rows are updated through updateHistory and -1 is returned; otherwise a row is
		// inserted and its row id is returned. A null info also gives -1, a missing database gives
		// null, and empty content is left out, so that column stays NULL.
		Long uid = null;
		if (info == null) {
			uid = -1l;
		} else if (historyExists(info)) {
			updateHistory(info);
			uid = -1l;
		} else {
			if (database != null) {
				String content = info.getContent();
				int type = info.getType();
				String key = info.getKey();

				ContentValues values = new ContentValues();
				values.put(SqliteHelper.COLUMN_TYPE, type);
				if (!StringUtils.isEmpty(content)) {
					values.put(SqliteHelper.COLUMN_CONTENT, content);
				}
				values.put(SqliteHelper.COLUMN_SPAN1, key);

				uid = database.insert(SqliteHelper.TB_NAME, null, values);
				LogWrapper.i("SaveHistoryInfo", "uid == " + uid);

			}
		}
		return uid;
	}

	/**
	 * 删除历史信息 ，根据type
	 * 
	 * @param type
	 */
	public int deleteHistoryByType(int type) {
		// Deletes all history rows of one type and returns the number removed, or -1 without a
		// database.
		int ret = -1;
		if (database != null) {
			ret = database.delete(SqliteHelper.TB_NAME, SqliteHelper.COLUMN_TYPE
					+ "=?", new String[] { type + "" });
		}
		return ret;
	}

	/**
	 * type为0，1 按照类型和内容来更新，其他type按类型更新
	 * 
	 * @param info
	 */
	public int updateHistory(HistoryInfo info) {
		// Types 0 and 1 match rows by type and content together, so several entries of those types
		// can coexist. Every other type matches by type alone, so one call rewrites all rows of
		// that type. Returns the number of rows changed, or -1 without a database.
		int ret = -1;
		if (database == null) {
			ret = -1;
		} else {
			if (info.getType() == 0 || info.getType() == 1) {

				// 执行更新语句
				LogWrapper.i(getClass().getName(), "updateData info");
				String content = info.getContent();
				int type = info.getType();

				ContentValues values = new ContentValues();
				values.put(SqliteHelper.COLUMN_TYPE, type);
				if (!StringUtils.isEmpty(content)) {
					values.put(SqliteHelper.COLUMN_CONTENT, content);
				}
				values.put(SqliteHelper.COLUMN_SPAN1, info.getKey());
				// 设置查询条件
				String sWhere = SqliteHelper.COLUMN_TYPE + " =? and "
						+ SqliteHelper.COLUMN_CONTENT + " =?";

				String[] sParam = new String[] { type + "", content };

				// 执行更新操作
				ret = database.update(SqliteHelper.TB_NAME, values, sWhere, sParam);
			} else {
				String content = info.getContent();
				int type = info.getType();

				ContentValues values = new ContentValues();
				values.put(SqliteHelper.COLUMN_TYPE, type);
				if (!StringUtils.isEmpty(content)) {
					values.put(SqliteHelper.COLUMN_CONTENT, content);
				}
				values.put(SqliteHelper.COLUMN_SPAN1, info.getKey());
				String sWhere = SqliteHelper.COLUMN_TYPE + " = ?";
				String[] sParam = new String[] { type + "" };

				ret = database.update(SqliteHelper.TB_NAME, values, sWhere, sParam);
			}

		}
		return ret;
	}

	/**
	 * 判断历史信息是否已存在
	 * 
	 * @param info
	 */
	private boolean historyExists(HistoryInfo info) {
		// Mirrors the two matching rules of updateHistory; a null content becomes the text "null"
		// through String.valueOf and matches only a stored string of that value.
		boolean isExists = false;
		if (database != null) {
			String where = SqliteHelper.COLUMN_CONTENT + " = ?" + " and " + SqliteHelper.COLUMN_TYPE
					+ " = " + info.getType();
			String[] whereArgs = new String[] { String.valueOf(info.getContent()) };

			// Types 0 and 1 keep the content-and-type filter built above; other types replace it
			// with a type-only filter and drop the argument.
			if (info.getType() == 0 || info.getType() == 1) {

			} else {
				where = SqliteHelper.COLUMN_TYPE + " = " + info.getType();
				whereArgs = null;
			}

			List<HistoryInfo> list = new ArrayList<HistoryInfo>();
			Cursor cursor = database.query(SqliteHelper.TB_NAME, null, where, whereArgs,
					null, null, null);
			if (cursor.getCount() > 0) {
				isExists = true;
			}
			cursor.close();
		}
		return isExists;
	}

	//************************ 以下为卡片相关 ***************************************

	/**
	 * 保存卡片信息
	 * 
	 * @param cardInfo
	 * @param userKey
	 */
	public Long saveCard(CardCacheInfo cardInfo,String userKey) {
		// Card rows are unique per local_id and user key: an existing pair is updated through
		// updateCard and -1 is returned. Otherwise a row with type, content (only when non-empty),
		// local_id, user key and tag is inserted and its row id is returned. A null card gives -1
		// and a missing database gives null.
		Long uid = null;
		if (cardInfo == null) {
			uid = -1l;
		} else if (cardExists(cardInfo, userKey)) {
			updateCard(cardInfo,userKey);
			uid = -1l;
		} else {
			if (database != null) {
				ContentValues values = new ContentValues();

				values.put(SqliteHelper.CARD_COLUMN_TYPE, cardInfo.getType());
				if (!StringUtils.isEmpty(cardInfo.getContent())) {
					values.put(SqliteHelper.CARD_COLUMN_CONTENT,
							cardInfo.getContent());
				}
				values.put(SqliteHelper.COLUMEN_LOCAL_ID,
						cardInfo.getLocal_id());
				values.put(SqliteHelper.CARD_USER_KEY,userKey);
				values.put(SqliteHelper.CARD_COLUMN_TAG, cardInfo.getTag());
				uid = database.insert(SqliteHelper.CARD_CACHE, null, values);
				LogWrapper.i("SaveHistoryInfo", "uid == " + uid);
			}
		}
		return uid;
	}

	/**
	 * Collects this user's cards whose type is strictly less than the given type; with 3, for
	 * example, rows typed 2, 1, 0 or lower are returned. The list is never null, and rows come in
	 * SQLite's order because the query has no ORDER BY.
	 */
	public List<CardCacheInfo> getCardList(int type,String userKey) {
		List<CardCacheInfo> cardList = null;
		cardList = new ArrayList<CardCacheInfo>();
		if (database != null) {
			String sql = "select * from " + SqliteHelper.CARD_CACHE
					+ " WHERE " + SqliteHelper.CARD_COLUMN_TYPE
					+ "<? and " +SqliteHelper.CARD_USER_KEY+ " =?";
			Cursor cursor = database.rawQuery(sql,
					new String[] { type + "" ,userKey});
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String local_id = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMEN_LOCAL_ID));
					String content = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.CARD_COLUMN_CONTENT));
					String tag = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.CARD_COLUMN_TAG));
					int cardType = cursor.getInt(cursor
							.getColumnIndex(SqliteHelper.CARD_COLUMN_TYPE));
					CardCacheInfo cardInfo = new CardCacheInfo();
					cardInfo.setLocal_id(local_id);
					cardInfo.setContent(content);
					cardInfo.setTag(tag);
					cardInfo.setType(cardType);
					cardList.add(cardInfo);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}

		return cardList;
	}

	// 获得卡片信息
	public CardCacheInfo getCard(int type, String localId,String userKey) {
		// Looks up a card by local_id, type and user key and builds the result from the first
		// matching row; the user key is not copied into it. Returns null when nothing matches or
		// there is no database.
		CardCacheInfo info = null;
		if (database != null) {
			String where = SqliteHelper.COLUMEN_LOCAL_ID + " = ?"
					+ " and " + SqliteHelper.CARD_COLUMN_TYPE + " = "
					+ type + " and " + SqliteHelper.CARD_USER_KEY +" = ?"+" ";
			Cursor cursor = database.query(SqliteHelper.CARD_CACHE, null,
					where, new String[] { String.valueOf(localId), String.valueOf(userKey) },
					null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String local_id = cursor.getString(cursor
						.getColumnIndex(SqliteHelper.COLUMEN_LOCAL_ID));
				String content = cursor.getString(cursor
						.getColumnIndex(SqliteHelper.CARD_COLUMN_CONTENT));
				String tag = cursor.getString(cursor
						.getColumnIndex(SqliteHelper.CARD_COLUMN_TAG));
				int cardType = cursor.getInt(cursor
						.getColumnIndex(SqliteHelper.CARD_COLUMN_TYPE));
				info = new CardCacheInfo();
				info.setLocal_id(local_id);
				info.setContent(content);
				info.setTag(tag);
				info.setType(cardType);
			}
			cursor.close();
		}
		return info;
	}

	/**
	 * Existence test used by saveCard; it ignores type, so a card with the same local_id and user
	 * key but another type counts as existing and is overwritten by updateCard.
	 */
	private boolean cardExists(CardCacheInfo info,String userKey) {
		boolean isExists = false;
		if (database != null) {
			String where = SqliteHelper.COLUMEN_LOCAL_ID + " = ?" + " and " + SqliteHelper.CARD_USER_KEY+" = ?"+" ";
			Cursor cursor = database.query(SqliteHelper.CARD_CACHE, null, where,
					new String[] { String.valueOf(info.getLocal_id()), String.valueOf(userKey) },
					null, null, null);
			if (cursor.getCount() > 0) {
				isExists = true;
			}
			cursor.close();
		}
		return isExists;
	}

	/**
	 * Rewrites type, tag, user key and, when non-empty, content of the row matching local_id and
	 * user key; empty content leaves the stored content unchanged. A null local_id becomes the
	 * text "null" through concatenation. Returns the number of rows changed, or -1 without a
	 * database.
	 */
	public int updateCard(CardCacheInfo info,String userKey) {
		int ret = -1;
		if (database == null) {
			ret = -1;
		} else {
			ContentValues values = new ContentValues();
			values.put(SqliteHelper.CARD_COLUMN_TYPE, info.getType());
			if (!StringUtils.isEmpty(info.getContent())) {
				values.put(SqliteHelper.CARD_COLUMN_CONTENT, info.getContent());
			}
			values.put(SqliteHelper.CARD_USER_KEY,userKey);
			values.put(SqliteHelper.CARD_COLUMN_TAG, info.getTag());
			String sWhere = SqliteHelper.COLUMEN_LOCAL_ID + " = ? and "+SqliteHelper.CARD_USER_KEY+" = ?";
			ret = database.update(SqliteHelper.CARD_CACHE, values, sWhere,
					new String[] { info.getLocal_id() + "",userKey });
		}
		return ret;
	}

	/**
	 * Stores a card identified only by type and user key, without a local_id and always with tag
	 * "true". An existing row of that type for the user is updated instead and -1 is returned.
	 * Empty content gives -1 before the database is touched.
	 */
	public Long saveCardByContent(String content, int type,String userKey) {
		Long uid = null;
		if (StringUtils.isEmpty(content)) {
			uid = -1l;
		} else {
			CardCacheInfo info = new CardCacheInfo();
			info.setType(type);
			info.setContent(content);
			info.setTag("true");
			if (cardExistsByType(info,userKey)) {
				updateCardByType(info,userKey);
				uid = -1l;
			} else {
				if (database != null) {
					ContentValues values = new ContentValues();
					values.put(SqliteHelper.CARD_COLUMN_TYPE, info.getType());
					if (!StringUtils.isEmpty(info.getContent())) {
						values.put(SqliteHelper.CARD_COLUMN_CONTENT, info.getContent());
					}
					values.put(SqliteHelper.CARD_USER_KEY, userKey);
					values.put(SqliteHelper.CARD_COLUMN_TAG, info.getTag());
					uid = database.insert(SqliteHelper.CARD_CACHE, null, values);
					LogWrapper.i("SaveHistoryInfo", "uid == " + uid);
				}
			}
		}

		return uid;
	}

	/**
	 * Matches on type and user key only, the key that saveCardByContent uses; the type goes into
	 * the SQL as a number and the user key as an argument.
	 */
	private boolean cardExistsByType(CardCacheInfo info,String userKey) {
		boolean isExists = false;
		if (database != null) {
			String where = SqliteHelper.CARD_COLUMN_TYPE + " = "
					+ (info.getType()) + " and "+SqliteHelper.CARD_USER_KEY+" = ?"+" ";
			Cursor cursor = database.query(SqliteHelper.CARD_CACHE, null, where,
					new String[] { String.valueOf(userKey) }, null, null, null);
			if (cursor.getCount() > 0) {
				isExists = true;
			}
			cursor.close();
		}
		return isExists;
	}

	/**
	 * Updates every row of this user that has the info's type, so rows saved by saveCard with that
	 * type are rewritten too; their local_id is not changed.
	 */
	public int updateCardByType(CardCacheInfo info,String userKey) {
		int ret = -1;
		if (database == null) {
			ret = -1;
		} else {
			ContentValues values = new ContentValues();
			values.put(SqliteHelper.CARD_COLUMN_TYPE, info.getType());
			if (!StringUtils.isEmpty(info.getContent())) {
				values.put(SqliteHelper.CARD_COLUMN_CONTENT, info.getContent());
			}
			values.put(SqliteHelper.CARD_USER_KEY, userKey);
			values.put(SqliteHelper.CARD_COLUMN_TAG, info.getTag());
			String sWhere = SqliteHelper.CARD_COLUMN_TYPE + " = ? and "+SqliteHelper.CARD_USER_KEY+" = ?";
			ret = database.update(SqliteHelper.CARD_CACHE, values, sWhere,
					new String[] { info.getType() + "" ,userKey});
		}
		return ret;
	}

	/**
	 * Removes all of this user's cards of one type and returns the count, or -1 without a
	 * database.
	 */
	public int deleteCardByType(int type,String userKey) {
		int ret = -1;
		if (database != null) {
			ret = database.delete(SqliteHelper.CARD_CACHE,
					SqliteHelper.CARD_COLUMN_TYPE + "=? and "+SqliteHelper.CARD_USER_KEY+"=?",
					new String[] { type + "" ,userKey});
		}
		return ret;
	}

	/**
	 * Removes this user's cards with the given local_id and returns the count, or -1 without a
	 * database.
	 */
	public int deleteCardByLocalId(String local_id,String userKey) {
		int ret = -1;
		if (database != null) {
			ret = database.delete(SqliteHelper.CARD_CACHE,
					SqliteHelper.COLUMEN_LOCAL_ID + "=? and "+SqliteHelper.CARD_USER_KEY+"=?",
					new String[] { local_id ,userKey});
		}
		return ret;
	}

	/**
	 * Finds the row by the local_id parameter but writes info.getLocal_id() into it. Passing a
	 * different id in info therefore renames the card: the parameter is the old id and info holds
	 * the new values.
	 */
	public int updateCardByLocalId(CardCacheInfo info, String local_id,String userKey) {
		int ret = -1;
		if (database == null) {
			ret = -1;
		} else {
			ContentValues values = new ContentValues();
			values.put(SqliteHelper.CARD_COLUMN_TYPE, info.getType());
			if (!StringUtils.isEmpty(info.getContent())) {
				values.put(SqliteHelper.CARD_COLUMN_CONTENT, info.getContent());
			}
			values.put(SqliteHelper.CARD_USER_KEY, userKey);
			values.put(SqliteHelper.CARD_COLUMN_TAG, info.getTag());
			values.put(SqliteHelper.COLUMEN_LOCAL_ID, info.getLocal_id());
			String sWhere = SqliteHelper.COLUMEN_LOCAL_ID + " = ? and "+SqliteHelper.CARD_USER_KEY+" =?";
			ret = database.update(SqliteHelper.CARD_CACHE, values, sWhere,
					new String[] { local_id ,userKey});
		}
		return ret;
	}
	
	//*********************** 以下为职位描述相关 **************************************
	/**
	 * 保存职位描述内容
	 * 
	 * @param content
	 * @param fatherId
	 */
	public Long saveJob(String content, int fatherId) {
		// Inserts job text for a father id only once: empty content or an existing row for that id
		// returns -1, and the stored text is never replaced. Returns the new row id, or null
		// without a database.
		Long uid = null;
		if (StringUtils.isEmpty(content)) {
			uid = -1l;
		} else if (jobExists(fatherId)) {
			uid = -1l;
		} else {
			if (database != null) {
				ContentValues values = new ContentValues();
				values.put(SqliteHelper.ID_FATHER, fatherId);
				values.put(SqliteHelper.JOB_CONTENT, content);
				uid = database.insert(SqliteHelper.JOB_CACHE, null, values);
			}
		}

		return uid;
	}

	/**
	 * True when at least one job row has this father id; false when none exists or there is no
	 * database.
	 */
	public boolean jobExists(int fatherId) {
		boolean isExists = false;
		if (database != null) {
			String where = SqliteHelper.ID_FATHER + " = " + fatherId;
			Cursor cursor = database.query(SqliteHelper.JOB_CACHE, null, where,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				isExists = true;
			}
			cursor.close();
		}
		return isExists;
	}

	/**
	 * Returns the job text of the first row for the father id, or null when there is none or no
	 * database.
	 */
	public String getJobContent(int fatherId) {
		String content = null;
		if (database != null) {
			String where = SqliteHelper.ID_FATHER + " = " + fatherId;
			Cursor cursor = database.query(SqliteHelper.JOB_CACHE, null, where,
					null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				content = cursor.getString(cursor
						.getColumnIndex(SqliteHelper.JOB_CONTENT));
			}
			cursor.close();
		}
		return content;
	}

	//**************************以下为历史记录表相关***************************************
	public Long insertHistory(HistoryInfo info) {
		// Like saveHistory, but rows are unique per type and key (span1) for every type. An
		// existing pair is updated through updateHistoryByKey and -1 is returned; otherwise the
		// row id of a fresh insert is returned. A null info gives -1 and a missing database gives
		// null.
		Long uid = null;
		if (info == null) {
			uid = -1l;
		} else if (historyKeyExists(info)) {
			updateHistoryByKey(info);
			uid = -1l;
		} else {
			if (database != null) {
				String content = info.getContent();
				int type = info.getType();
				String key = info.getKey();

				ContentValues values = new ContentValues();
				values.put(SqliteHelper.COLUMN_TYPE, type);
				if (!StringUtils.isEmpty(content)) {
					values.put(SqliteHelper.COLUMN_CONTENT, content);
				}
				values.put(SqliteHelper.COLUMN_SPAN1, key);

				uid = database.insert(SqliteHelper.TB_NAME, null, values);

			}
		}
		return uid;

	}

	/**
	 * A null key is matched as the text "null" because of String.valueOf.
	 */
	private boolean historyKeyExists(HistoryInfo info) {
		boolean isExists = false;
		if (database != null) {
			String where = SqliteHelper.COLUMN_TYPE + " = " + info.getType()
					+ " and " + SqliteHelper.COLUMN_SPAN1 + " = ?" + " ";
			Cursor cursor = database.query(SqliteHelper.TB_NAME, null, where,
					new String[] { String.valueOf(info.getKey()) },
					null, null, null);
			if (cursor.getCount() > 0) {
				isExists = true;
			}
			cursor.close();
		}
		return isExists;
	}

	/**
	 * Fills one HistoryInfo for a type and key; as in getHistory, when several rows match, the
	 * last one visited in descending _id order wins. Returns null when none match or there is no
	 * database.
	 */
	public HistoryInfo getHistoryByKey(int type,String key) {
		HistoryInfo info = null;
		// 搜索条件
		String where = SqliteHelper.COLUMN_TYPE + " = " + type + " and " +
				SqliteHelper.COLUMN_SPAN1 +" = ?"+" ";
		// 需要返回的字段
		String[] columns = { SqliteHelper.COLUMN_CONTENT,
				SqliteHelper.COLUMN_SPAN1 };

		if (database != null) {
			info = new HistoryInfo();
			Cursor cursor = database.query(SqliteHelper.TB_NAME, columns,
					where, new String[] { String.valueOf(key) }, null, null,
					SqliteHelper.COLUMN_ID + " desc");
			int columnCount = cursor.getCount();
			if (columnCount > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String content = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_CONTENT));
					String key1 = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMN_SPAN1));
					info.setType(type);
					info.setContent(content);
					info.setKey(key1);
					// 向下移动
					cursor.moveToNext();
				}
				cursor.close();
			}else{
				info = null;
			}
		}
		return info;
	}

	/**
	 * Matches rows on type and key and writes those same two values back, so in effect only
	 * content changes, and only when it is non-empty. Returns the count, or -1 without a database.
	 */
	public int updateHistoryByKey(HistoryInfo info) {
		int ret = -1;
		if (database == null) {
			ret = -1;
		} else {
			String content = info.getContent();
			int type = info.getType();
			String key = info.getKey();

			ContentValues values = new ContentValues();
			values.put(SqliteHelper.COLUMN_TYPE, type);
			if (!StringUtils.isEmpty(content)) {
				values.put(SqliteHelper.COLUMN_CONTENT, content);
			}
			values.put(SqliteHelper.COLUMN_SPAN1, key);
			// 设置查询条件
			String sWhere = SqliteHelper.COLUMN_TYPE + " = ? and "
					+ SqliteHelper.COLUMN_SPAN1 + " =?";
			String[] sParam = new String[] { type + "", key };
			ret = database.update(SqliteHelper.TB_NAME, values, sWhere, sParam);
		}
		return ret;
	}

	//************************以下为标签相关*********************************************

	/**
	 * 保存标签组
	 * @param options
	 */
	public void saveLabels(final ArrayList<OptionsDataBean> options){
		// Replaces the whole label table. The delete runs on the calling thread, then a new thread
		// inserts every option inside one transaction, so this method returns before the inserts
		// are done. The elapsed milliseconds and the final row count go to the log.
		if (database != null) {
			clearLabels();
			if (database.isOpen()) {
				new Thread() {
					public void run() {
						long one = System.currentTimeMillis();
						database.beginTransaction();
						Long uid=null;
						for(OptionsDataBean bean:options){
							ContentValues values = new ContentValues();
							values.put(SqliteHelper.COLUMEN_FATHER_ID, bean.getFather_id());
							values.put(SqliteHelper.COLUMEN_IDX, bean.getIdx());
							values.put(SqliteHelper.COLUMEN_LEVEL, bean.getLevel());
							values.put(SqliteHelper.COLUMEN_NAME, bean.getName());
							values.put(SqliteHelper.COLUMEN_TYPE, bean.getType());
							uid = database.insert(SqliteHelper.LABEL_CACHE, null, values);
							LogWrapper.i("SaveHistoryInfo", "uid == "+uid);
						
						}
						// Marking the transaction successful before ending it commits all inserts
						// together; without this, endTransaction would roll them back.
						database.setTransactionSuccessful();
						database.endTransaction(); 
						long two = System.currentTimeMillis();
						LogWrapper.i("SaveHistoryInfo", "usetime_one == "+(int)(two - one));
						Cursor ss = database.query(SqliteHelper.LABEL_CACHE, null, null, null, null,  
				                null, null);
						LogWrapper.i("SaveHistoryInfo", "count == "+ss.getCount());
						ss.close();
				        
					}
				}.start();
			}

		}
	}

	
	/**
	 * Deletes every label row on the calling thread; it reads database without a null check, so it
	 * expects the database to have opened.
	 */
	public void clearLabels() {
		if (database.isOpen()) {
			database.execSQL("delete from "+SqliteHelper.LABEL_CACHE);//清空表
		}
	}

	/**
	 * 获取标签组树形结构
	 * @param options
	 * @param type
	 * @param handler
	 */
	public void loadLabelTree(ArrayList<OptionsDataBean> options,int type,Handler handler){
		// Builds the label tree for one type: level-1 rows of that type are appended to options,
		// then each entry gets its level-2 children and each of those its level-3 children through
		// loadLabelChildren. A message with obj 0 reaches the handler only when level-1 rows
		// exist. Everything runs on the calling thread.
		if (database != null) {
			String where = SqliteHelper.COLUMEN_LEVEL + " = '" + 1
					+ "' and " + SqliteHelper.COLUMEN_TYPE + " = " + type;
			Cursor cursor = database.query(SqliteHelper.LABEL_CACHE,
					null, where, null, null, null, null);
			if (cursor.getCount() > 0) {			
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String name = cursor.getString(cursor
							.getColumnIndex(SqliteHelper.COLUMEN_NAME));
					int idx = cursor.getInt(cursor
							.getColumnIndex(SqliteHelper.COLUMEN_IDX));
					int father_id = cursor.getInt(cursor
							.getColumnIndex(SqliteHelper.COLUMEN_FATHER_ID));
					OptionsDataBean bean = new OptionsDataBean();
					bean.setFather_id(father_id);
					bean.setIdx(idx);
					bean.setName(name);
					bean.setLevel(1);
					bean.setType(type);
					options.add(bean);
					cursor.moveToNext();
				}
				
				// load children:
				for(OptionsDataBean bean:options){
					loadLabelChildren(bean,2,type);
					for(OptionsDataBean bean1:bean.getLevel2List()){
						loadLabelChildren(bean1,3,type);
					}
				}

				cursor.close();
				
				// obtainMessage ties the message to this handler, so handleMessage runs on the
				// handler's thread after the tree is complete.
				Message msg = handler.obtainMessage();
				msg.obj = 0;
				handler.sendMessage(msg);
			} else {
				cursor.close();
			}
		}

	}

	/**
	 * Children are rows at the given level whose father_id equals the parent's idx; for example, a
	 * level-1 label with idx 5 gets every level-2 row with father_id 5. The type is only copied
	 * onto the beans and is not part of the filter. Level 2 goes to getLevel2List, level 3 to
	 * getLevel3List, and other levels are read but dropped.
	 */
	private void loadLabelChildren(OptionsDataBean fatherBean,int level,int type){
		String where = SqliteHelper.COLUMEN_LEVEL + " = '" + level
				+ "' and " + SqliteHelper.COLUMEN_FATHER_ID + " = " + fatherBean.getIdx();
		Cursor cursor = database.query(SqliteHelper.LABEL_CACHE,
				null, where, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor
						.getColumnIndex(SqliteHelper.COLUMEN_NAME));
				int idx = cursor.getInt(cursor
						.getColumnIndex(SqliteHelper.COLUMEN_IDX));
				int father_id = cursor.getInt(cursor
						.getColumnIndex(SqliteHelper.COLUMEN_FATHER_ID));
				OptionsDataBean bean = new OptionsDataBean();
				bean.setFather_id(father_id);
				bean.setIdx(idx);
				bean.setName(name);
				bean.setLevel(level);
				bean.setType(type);
				
				if(level==2){
					fatherBean.getLevel2List().add(bean);
				}else if(level==3){
					fatherBean.getLevel3List().add(bean);
				}
				cursor.moveToNext();
			}
			
		}
		cursor.close();
	}
	
}

/*
 * Stores analytics events in the SQLite table "e". The event id, properties and data pass through
 * BaseDao's encode and decode, and each row is tagged with the current channel and version from
 * RuntimeInfo. Each successful insert trims the table to 2000 counted rows by deleting the lowest
 * ids, and starts the upload loop when the network is up. queryChannelVersion returns a map keyed
 * q and v, the shape queryEvents reads to select rows of one pair, and deleteByIds removes rows by
 * _id.
 */
package com.getui.gs.ias.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.core.IasCore;
import com.getui.gs.ias.core.RuntimeInfo;
import com.getui.gs.ias.entities.Event;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;
import com.getui.gs.ias.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class EventDao extends BaseDao {
	private static EventDao instance;
	private EventDao() {                                    
	}
	
	public synchronized static EventDao getInstance() {
		if (instance == null) {
			instance = new EventDao();
		}
		return instance;
	}

	/**
	 * 查询事件记录
	 * @return 如果无值返回一个空的list列表
	 */
	public List queryEvents(HashMap channelVersion) {
		List list = null;
		Cursor cursor = null;

        try {
            list = new ArrayList();
            String qudao = (String) channelVersion.get("q");
            String version = (String) channelVersion.get("v");

            // A null channel or version becomes an "is null" test with no bound argument, so args
            // holds only the values present plus the limit. For q="a" and v=null the query is "q =
            // ? and v is null limit ?" with args ["a", reqMaxRecord].
            String sql = "select *from e where " + (qudao == null ? "q is null" : "q = ?")
                    + " and " + (version == null ? "v is null" : "v = ?") + " limit ?";
            List<String> args = new ArrayList<String>();
            if (qudao != null) args.add(qudao);
            if (version != null) args.add(version);
            args.add(String.valueOf(Config.reqMaxRecord));
            SQLiteDatabase sd = databaseHelper.getReadableDatabase();
            cursor = sd.rawQuery(sql, args.toArray(new String[0]));

            if (cursor!=null) {

                while (cursor.moveToNext()) {
					Event event = new Event();

					// Columns are read by position in create order (_id, i, b, e, y, p, d, c, q,
					// v), so reordering the create statement breaks this mapping.
					int id = cursor.getInt(0);
					byte[] i = cursor.getBlob(1);
					long b = cursor.getLong(2);
					long e = cursor.getLong(3);
					int y = cursor.getInt(4);
					byte[] p = cursor.getBlob(5);
					byte[] d = cursor.getBlob(6);
					int c = cursor.getInt(7);
					qudao = cursor.getString(8);
					version = cursor.getString(9);

					if (id != -1) event.setId(id);
					if (i != null) event.setEventId(decode(i));
					if (b > 0) event.setBeginTime(b);
					if (e > 0) event.setEndTime(e);
					if (y != -1) event.setType(y);
					if (c != -1) event.setCategory(c);
					if (p != null) event.setPropertiesStr(decode(p));
					if (d != null) event.setData(decode(d));
					if (qudao != null) event.setQudao(qudao);
					if (version != null) event.setVersion(version);

					list.add(event);
				}
			}
		} catch (Exception e) {
			// On failure, including a null map, the method returns the list with whatever rows
			// were read before the error.
			Logger.error(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable t) {
					Logger.error(t);
				}	
			}
		}
		return list;
	}

	/**
	 * 删除老的记录
	 */
	public void deleteOldest(int limit) {
		try {
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// Removes up to limit rows with the smallest _id, which under autoincrement are the
			// oldest. A limit of 0 deletes nothing.
			String sql = "_id in (select _id from e order by _id ASC limit ?)";
			db.delete(getTableName(), sql, new String[] { String.valueOf(limit) });
			Logger.debug("--- count count count ---");
		} catch (Throwable e) {
			Logger.error(e);
		}
	}

	@Override
	String getTableName() {
		return "e";
	}

	@Override
	String getCreateTableSql() {
		return "create table if not exists e(_id integer primary key autoincrement, i text, b text, e text, y integer, p text, d text,c text, q text, v text,ex text)";
	}

	public int countEvents() {
		int count = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			// In SQL, a null y fails the comparison, so such rows are not counted. This includes
			// events inserted with type -1, because insert then leaves y unset.
			cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " where y < ?", new String[]{String.valueOf(Integer.MAX_VALUE)});
			if (cursor != null && cursor.moveToLast()) {
				count = cursor.getInt(0);
			}
		} catch (Throwable e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable t) {
					Logger.error(t);
				}
			}
		}
		return count;
	}

	/**
	 * 插入一条事件到数据库
	 */
	public boolean insert(Event event) {
	    long result = -1;
		try {
			// When event collection is disabled, the method returns false before any database
			// work.
			if(!RuntimeInfo.eventEnabled){
				return false;
			}
			String i = event.getEventId();
			long b = event.getBeginTime();
			long e = event.getEndTime();
			int y = event.getType();
			Properties p = event.getProperties();
			String d = event.getData();
			int c = event.getCategory();
			// A type-1 event keeps category 1; any other category, including -1, is stored as 0.
			if(y == 1 && c != 1){
				c = 0;
			}

			ContentValues values = new ContentValues();

			if (p != null) {
				Logger.debug("propertis : " + PropertiesUtil.serialize(p));
			}
			if (!TextUtils.isEmpty(i)) {
				i = encode(i.getBytes());
				values.put("i",i);
			}

			if (b > 0) {
				values.put("b", b);
			}

			if (e > 0) {
				values.put("e", e);
			}
			if (y != -1) {
				values.put("y", y);
			}
			if (c != -1)values.put("c", c);
			if (p != null && p.size() > 0) {
				values.put("p", encode(PropertiesUtil.serialize(p).getBytes()));
			}

			if(!TextUtils.isEmpty(d)){
				d = encode(d.getBytes());
				values.put("d",d);
			}

			if(!TextUtils.isEmpty(RuntimeInfo.channelId)){
				values.put("q", RuntimeInfo.channelId);
			}

			if(!TextUtils.isEmpty(RuntimeInfo.versionName)){
				values.put("v", RuntimeInfo.versionName);
			}

			Logger.debug("save channelId: "+RuntimeInfo.channelId + " and versionName: "+ RuntimeInfo.versionName);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			result = db.insert("e", null, values);
			// For example, 2003 counted rows give an offset of 3, which deletes the three oldest
			// and leaves 2000. Exactly 2000 rows give offset 0, which deletes nothing.
			if (result > 0){
				int count=countEvents();
				if(count >= 2000){
					int offset = count-2000;
					getInstance().deleteOldest(offset);
				}
				if (NetworkUtil.isNetworkAvailable(Config.context)) {
					IasCore.getInstance().startUploadLoop();
				}
			}

		} catch (Exception ex) {
			Logger.error(ex);
			return false;
		}

		return result > 0;
	}

	public boolean deleteByIds(List<Integer> ids) {
		try {
			// Builds a comma list such as "3,7,9" and cuts the trailing comma. An empty list makes
			// substring throw, which is logged, and true is returned in every case.
			StringBuilder builder = new StringBuilder();
			for(Integer id:ids){
				builder.append(id);
				builder.append(",");
			}
			String idStr=builder.toString().substring(0,builder.toString().length()-1);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			db.delete(getTableName(), "_id IN ("+idStr+")", new String[]{});
		} catch (Exception e) {
			Logger.error(e);
		}

		return true;
	}

	/**
	 * 获取不同渠道和版本号
	 */
	public HashMap queryChannelVersion() {
		Cursor cursor;
		HashMap map = new HashMap();
		cursor = null;
		String qudao;
		String version;

		try {
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			// Returns one row per distinct channel and version pair, and only the last row is
			// kept. An empty table gives an empty map, which queryEvents turns into "q is null and
			// v is null".
			cursor = db.rawQuery("SELECT q,v FROM " + getTableName() +" GROUP BY q,v",new String[0]);
			if (cursor != null && cursor.moveToLast()) {
				qudao = cursor.getString(0);
				version = cursor.getString(1);
				map.put("q", qudao);
				map.put("v", version);
			}
		} catch (Throwable e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable t) {
					Logger.error(t);
				}

			}

		}
		return map;
	}
}

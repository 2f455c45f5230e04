/*
 * Stores app data in SQLite through one shared helper: channel rows, saved news, browse history
 * kept as JSON, editor-recommend batches, like records, game red-packet states and a few
 * count-trimmed tables. A double-checked singleton hands out the instance, and each method opens a
 * database from the helper and runs one insert, update, delete or query. Generic methods
 * (execTransaction, queryRows, queryIds, exists) take caller-built SQL or clauses, and typed
 * methods build on them: setNewsZan on execTransaction, getEditorRecommendJson on queryRows.
 * release() drops both the helper and the instance, and several methods recreate the helper when
 * it is null.
 */
package com.app.micaihu.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.app.micaihu.bean.config.ChannelItem;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ShareBean;
import com.app.utils.common.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * News database
 */
public class AppDatabase {

    /**
     * Created in the constructor; after release() sets it to null, execTransaction, clearTable,
     * getHelper and saveEditorRecommend build a new one on demand.
     */
    private SQLiteOpenHelper helper;
    /**
     * Upper bound on browse history rows checked in addBrowseHistory; once the table holds this
     * many, each new entry removes the oldest one.
     */
    private int maxHistory = 100;
    private String userIdColumn = "userId";
    /**
     * Column of browse_history that holds one news item serialized as JSON.
     */
    private String historyColumn = "history";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppDatabase instance = null;
    /**
     * Holds the database last opened by getGameStates or getBrowseHistory.
     */
    private SQLiteDatabase database;


    private AppDatabase() {
        helper = new NewsDatabaseHelper();

    }

    /**
     * Get instance of AppDatabase
     *
     * @return AppDatabase
     */
    public static AppDatabase getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase();
                }
            }
        }


        return instance;
    }


    /**
     * 保存栏目切换
     */
    public boolean insertChannel(ChannelItem channelItem, String tablename) {
        SQLiteDatabase db = null;

        boolean result = false;
        try {
            db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            // Channel fields map one-to-one onto columns of the caller's table; the result is true
            // only when insert returns a row id, since it reports failure as -1 rather than
            // throwing.
            values.put("name", channelItem.getName());
            values.put("id", channelItem.getId());
            values.put("orderId", channelItem.getOrderId());
            values.put("selected", channelItem.getSelected());
            values.put("type", channelItem.getTypeid());

            long ret = db.insert(tablename, null, values);

            if (ret != -1) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }
        }

        return result;

    }

    /**
     * 保存获取过的红包状态
     */
    public void addGameState(String gameId) {
        // Stored game ids are loaded first so the same id is not inserted twice; an id already
        // present returns without writing.
        ArrayMap<String, String> states = getGameStates();
        if (states.size() > 0 && states.containsKey(gameId)) return;

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gameId", gameId);
        // The inserted row id is only logged; the caller gets no result telling whether the insert
        // worked.
        long index = db.insert("game_state", null, values);
        LogUtils.e("addGameState", "addGameState->" + index);
        if (index > 0) {
            LogUtils.e("addGameState", "插入成功");
        }

    }


    /**
     * Add an item to user browse history
     */
    public void addBrowseHistory(String item, String jsonStr) {
        // History comes back newest first (id descending), so the last element is the oldest row;
        // an existing entry with the same article id ends the method, keeping each article once.
        List<NewsEntity> lists = getBrowseHistory();
        int size = lists.size();

        if (size > 0) {
            // Iterating NewsEntity elements as ShareBean relies on NewsEntity being assignable to
            // ShareBean.
            for (ShareBean n : lists) {
                if (n == null) return;
                if (StringUtils.isEmpty(n.getArticleId() )) return;
                if (TextUtils.equals(item, n.getArticleId())) {
                    return;
                }
            }
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(historyColumn, jsonStr);
        long index = db.insert("browse_history", null, values);
        if (index > 0) {
            // The oldest row id comes from the list read before the insert: with maxHistory 100
            // and 100 stored rows, adding a 101st deletes the entry at index 99, bringing the
            // count back to 100.
            String id = "";
            if (size > 0) {
                id = lists.get(size - 1).getTable_id();
            }
            if (size >= maxHistory) {
                // delete last record
                deleteBrowseHistory(id);
            }
        }
    }


    /**
     * save News to local
     *
     * @return whether save success
     */

    public boolean saveNews(NewsEntity news, String tablename, String savetime) {

        SQLiteDatabase db = null;
        if (news == null) {
            return false;
        }
        boolean result = false;
        try {
            // The insert runs in a transaction marked successful right after it, so endTransaction
            // in the finally block commits it; a failed insert yields -1 and a false result.
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The article id becomes the "_id" key of the saved row.
            values.put("_id", news.getArticleId());
            values.put("articleAttr", news.getArticleAttr());
            values.put("articleMark", news.getArticleMark());
            values.put("articleTime", news.getArticleTime());
            values.put("articleTitle", news.getArticleTitle());
            values.put("articleType", news.getArticleType());
            values.put("commentNum", news.getCommentNum());
            values.put("uiType", news.getUiType());
            values.put("picNum", news.getPicNum());
            values.put("categoryId", news.getCategoryId());
            values.put("savetime", savetime);


            // Thumbnails are joined with "~" after each one, so ["a.jpg","b.jpg"] becomes
            // "a.jpg~b.jpg~"; with no thumbnails the column is left out of the insert.
            if (news.getArticleThumb() != null && news.getArticleThumb().length > 0) {
                String imgIds = "";

                for (int i = 0; i < news.getArticleThumb().length; i++) {
                    imgIds += news.getArticleThumb()[i] + "~";
                }
                values.put("articleThumb", imgIds);

            }


            long ret = db.insert(tablename, null, values);
            db.setTransactionSuccessful();

            if (ret != -1) {
                result = true;
            }

        } catch (Exception ex) {


        } finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return result;
    }


    /**
     * 执行 sql
     */
    public synchronized boolean execTransaction(String sql) {
        // Runs one caller-supplied statement in its own transaction and returns true only if
        // execSQL did not throw; synchronized so concurrent callers go through one at a time.
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            if (helper == null) {
                helper = new NewsDatabaseHelper();
            }
            // On Android getReadableDatabase normally opens the same writable database that
            // getWritableDatabase would, so write statements work here.
            db = helper.getReadableDatabase();
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return result;
    }


    public void setNewsZan(boolean isadd, String newsId, boolean isdown) {
        if (!TextUtils.isEmpty(newsId)) {
            // escape quotes for the SQL string literal
            String safeId = newsId.replace("'", "''");
            // Doubling single quotes keeps an id such as a'b inside the literal as 'a''b'.
            String sql = "";
            // Adding stores the id with type "0" when isdown is true and "1" otherwise; removing
            // deletes every row for the id whatever its type. getNewsZanType reads this type back.
            if (isadd) {
                sql = "insert into news_zan values ('" + safeId + "'," +
                        "'" + (isdown ? "0" : "1") + "');";
            } else {
                sql = "delete from news_zan where _id = '" + safeId + "';";
            }
            execTransaction(sql);
        }

    }


    /**
     * clear tables
     */
    public void clearTable(String tableName) {
        if (helper == null) {
            helper = new NewsDatabaseHelper();
        }
        SQLiteDatabase db = null;

        try {
            // The table name is concatenated into the statement as is, so it must name an existing
            // table; all rows go but the table stays.
            String deleteall = "DELETE FROM " + tableName + ";";
            db = helper.getWritableDatabase();
            db.execSQL(deleteall);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Release resource
     */
    public void release() {
        // Clearing both helper and instance makes the next getInstance call build a fresh
        // AppDatabase with a new helper.
        if (helper != null) {
            helper.close();
        }

        helper = null;

        instance = null;
    }

    /**
     * 清理数据库数据 当数据超过一定数量的时候
     */
    public void trimTables() {
        SQLiteDatabase sp = null;
        Cursor cursor = null;

        try {
            // Each table is emptied entirely, not cut back, once its row count passes a limit:
            // above 500 for comment_zan and comment_report, above 300 for news_see. For example
            // 501 comment_zan rows are all deleted while 500 are left alone.
            sp = helper.getReadableDatabase();


            cursor = sp.rawQuery("select count(*) from comment_zan", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 500) {
                sp.execSQL("delete from comment_zan");
            }
            cursor.close();

            cursor = sp.rawQuery("select count(*) from news_see", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 300) {
                sp.execSQL("delete from news_see");
            }

            cursor.close();

            cursor = sp.rawQuery("select count(*) from comment_report", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 500) {
                sp.execSQL("delete from comment_report");
            }
            cursor.close();

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            // If a step threw, the cursor still open is closed here before the database.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (sp != null) {
                try {
                    sp.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Clear user browse history
     */
    public void clearBrowseHistory() {

        SQLiteDatabase db = helper.getReadableDatabase();

        db.execSQL("delete from browse_history");
        db.close();


    }

    /**
     * Delete an item from user browse history
     */
    public void deleteBrowseHistory(String item) {
        SQLiteDatabase db = helper.getReadableDatabase();

        // item is concatenated unquoted as the numeric row id; addBrowseHistory passes the
        // table_id that getBrowseHistory set on each entry.
        db.execSQL("delete from browse_history where id= " + item);
        db.close();
    }


    /**
     * 游戏红包的状态
     */
    @SuppressLint("Recycle")
    public ArrayMap<String, String> getGameStates() {
        // Each game id is stored as both key and value, so the map serves as a set that
        // addGameState checks with containsKey.
        ArrayMap<String, String> states = new ArrayMap<>();
        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from game_state", null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                int gameId = cursor.getColumnIndex("gameId");
                String id = cursor.getString(gameId);
                states.put(id, id);

            }

        }
        return states;
    }


    /**
     * Get user browse history
     *
     * @return list of browse history
     */
    public List<NewsEntity> getBrowseHistory() {

        List<NewsEntity> history = new ArrayList<NewsEntity>();

        database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from browse_history order by id desc", null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                String tableId = "id";
                int idindex = cursor.getColumnIndex(tableId);
                tableId = cursor.getString(idindex);

                String jsonStr = historyColumn;
                idindex = cursor.getColumnIndex(jsonStr);
                jsonStr = cursor.getString(idindex);

                // Each row's JSON is parsed back into a NewsEntity and tagged with its row id,
                // which deleteBrowseHistory later needs to remove that row.
                NewsEntity entity = JsonUtils.getInstance().parseObject(jsonStr, NewsEntity.class);
                entity.setTable_id(tableId);
                history.add(entity);
            }

        }
        return history;
    }


    /**
     * 查询新闻表的主键
     *
     * @param sql 查询的语句
     */
    public List<String> queryIds(String sql) {
        List<String> ids = new ArrayList<>();
        Cursor sp = null;
        SQLiteDatabase db = null;
        try {

            db = helper.getReadableDatabase();


            // The caller's SQL must select an "_id" column; its value is read from every row as a
            // string.
            sp = db.rawQuery(sql, null);
            if (sp != null) {
                while (sp.moveToNext()) {
                    int colindex = 0;
                    colindex = sp.getColumnIndex("_id");
                    ids.add(sp.getString(colindex));
                }
            }


        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            try {
                sp.close();
                db.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // After a failed query the ids gathered before the failure are returned, possibly none.
        return ids;
    }


    /**
     * 获取编辑推荐json
     */
    public String getEditorRecommendJson(int offset, int limit) {

        // SQLite reads "offset,limit" in a LIMIT clause as rows to skip, then rows to take, so
        // offset 10 and limit 5 gives "10,5".
        String sql = offset + "," + limit;

        List<Map<String, String>> items = queryRows(null, null,
                "exactTime desc", "editor_recommend", sql);
        StringBuilder sb = new StringBuilder();
        if (items != null && !items.isEmpty()) {
            int len = items.size();

            // Rows arrive newest first and are appended from the last index down, so the output
            // runs oldest first: rows R0 (newest), R1, R2 give "[R2,R1,R0]", each R being that
            // row's newsList text. One row gives "[R0]"; no rows give an empty string.
            if (len <= 1) {
                sb.append("[" + items.get(0).get("newsList") + "]");
            } else {
                int lastIndex = len - 1;
                for (int i = lastIndex; i >= 0; i--) {
                    if (i == 0) {
                        sb.append(items.get(i).get("newsList") + "]");

                    } else if (i == lastIndex) {
                        sb.append("[" + items.get(i).get("newsList") + ",");
                    } else {
                        sb.append(items.get(i).get("newsList") + ",");
                    }
                }

            }

        }


        return sb.toString();
    }


    /**
     * 获取SqlLiteOpenHelper
     */
    public SQLiteOpenHelper getHelper() {
        if (helper == null) {
            helper = new NewsDatabaseHelper();
        }
        return helper;

    }


    /**
     * 判断数据是否存在
     *
     * @param sql 查询的语句
     */
    public boolean exists(String sql) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean result = false;
        try {
            db = helper.getReadableDatabase();


            // True when the caller's query yields at least one row; any exception leaves it false.
            cursor = db.rawQuery(sql, null);
            result = cursor.moveToNext();

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    public boolean saveEditorRecommend(String time, String newslist, boolean isinster) {
        if (helper == null) {
            helper = new NewsDatabaseHelper();
        }
        SQLiteDatabase db = null;

        boolean result = false;
        try {
            db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            // Insert mode adds a new exactTime/newsList row. Update mode rewrites newsList for
            // rows whose exactTime equals time and succeeds only when exactly one row changed, so
            // a missing or repeated time returns false.
            if (isinster) {
                values.put("exactTime", time);
                values.put("newsList", newslist);
                long ret = db.insert("editor_recommend", null, values);

                if (ret != -1) {
                    result = true;
                }
            } else {
                values.put("newsList", newslist);
                long ret = db.update("editor_recommend", values,
                        "exactTime" + "=?", new String[]{time});
                if (ret == 1) {
                    result = true;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {


            if (db != null) {
                db.close();
            }
        }


        return result;
    }


    /**
     * 查询方法
     *
     * @param whereClause sql 查询条件字段以及范围 结尾不要带;号例如 "exactTime=?"
     * @param whereArgs   查询条件的值 例如 new String[]{date}
     * @param orderby     排序  例如 "exactTime desc"
     * @param tableName   要查询的表的名称
     * @param limit       查询范围
     * @return 返回查询到的结果集 行 字段名  字段值
     */
    public List<Map<String, String>> queryRows(String whereClause, String[] whereArgs,
                                               String orderby, String tableName, String limit) {
        List<Map<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = helper.getReadableDatabase();
            // Null where, order or limit arguments leave out that clause; limit is raw LIMIT text
            // such as "0,10".
            cursor = db.query(false, tableName, null, whereClause, whereArgs, null, null,
                    orderby, limit);
            int colindex;
            // Every column is read as text and SQL NULL becomes "", so each map holds one entry
            // per column, keyed by column name.
            final int count = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    final String columnName = cursor.getColumnName(i);
                    colindex = cursor.getColumnIndex(columnName);
                    String ret = cursor.getString(colindex);
                    if (ret == null) {
                        ret = "";
                    }

                    map.put(columnName, ret);
                }
                list.add(map);
            }

        } catch (Exception e) {
            // Errors are swallowed and the rows read before the failure are returned.
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            } catch (Exception ex) {

            }

        }

        return list;
    }


    /**
     * 获取点赞数据状态类型
     *
     * @param id 数据的id
     * @return 查询到的点赞类型 type，此id对应的数据未点赞时为 null
     */
    public String getNewsZanType(String id) {
        // escape quotes for the SQL string literal
        String sql = "select type from news_zan" +
                " where _id = '" + String.valueOf(id).replace("'", "''") + "';";
        SQLiteDatabase db = null;
        Cursor sp = null;
        String result = null;

        try {
            db = helper.getReadableDatabase();


            sp = db.rawQuery(sql, null);
            // Returns the type that setNewsZan stored ("0" or "1") from the first matching row, or
            // null when no row matches or the query fails.
            if (sp.moveToNext()) {
                result = sp.getString(0);
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            try {
                if (sp != null) {
                    sp.close();
                }
                if (db != null) {
                    db.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }


    public String getNewsSaveTableName() {

        return "news_save";
    }

    public String getChannelTableName() {

        return "news_channel";
    }


}

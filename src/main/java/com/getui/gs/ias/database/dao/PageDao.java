/*
 * Stores page-visit events in the SQLite table p and reads them back in batches for upload. insert
 * encodes the name, source and title fields, tags each row with the current channel and version,
 * trims the table to its 2000 newest rows and, when the network is up, starts the upload loop. A
 * reader first calls queryChannelVersion to pick one channel/version pair. It then passes that map
 * to queryPages to get a batch for that pair. After handling the batch it hands the same events to
 * deletePages, which removes them by the row id read back from column 0.
 */
package com.getui.gs.ias.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.core.IasCore;
import com.getui.gs.ias.core.RuntimeInfo;
import com.getui.gs.ias.database.local.model.PageEvent;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton DAO; the database helper, encode and decode come from BaseDao.
 */
public class PageDao extends BaseDao {
    private static PageDao instance;
    private PageDao() {
    }

    /**
     * Lazily creates the single instance with a double-checked lock on the class, so callers share
     * one DAO.
     */
    public static PageDao getInstance() {
        if (instance == null) {
            synchronized (PageDao.class) {
                if (instance == null) {
                    instance = new PageDao();
                }

            }

        }

        return instance;
    }

    /**
     * Returns up to limit rows whose q and v columns equal the map's "q" and "v" values, or null
     * if any read fails; no matching rows yields an empty list.
     */
    public List queryPages(int limit ,HashMap channelVersion) {

        List list;
        Cursor cursor = null;

        try {
            list = new ArrayList();
            String qudao = (String) channelVersion.get("q");
            String version = (String) channelVersion.get("v");
            SQLiteDatabase sd = this.databaseHelper.getReadableDatabase();
            // ifnull turns NULL columns into '' so that rows stored without a channel or version
            // match a missing map entry, which is also sent as ''.
            String sql = "select *from p where ifnull(q,'') = ? and ifnull(v,'') =  ?  limit ?";
            // The limit is bound as a string; SQLite converts it to a number for LIMIT.
            cursor = sd.rawQuery(sql,new String[]{qudao == null ? "" : qudao, version == null ? "" : version,limit+""});
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(PageDao.this.readPageEvent(cursor));
                } while(cursor.moveToNext());

            }
        } catch (Throwable e) {
            Logger.error(e);
            list = null;
        } finally {
            if(cursor != null) {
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
     * Builds a PageEvent from the cursor's current row; name, source, titles, channel and version
     * are read as blobs and passed through decode, while the two times and the exit flag are read
     * directly.
     */
    private PageEvent readPageEvent(Cursor cursor) {
        PageEvent pageEvent = new PageEvent();
        // Under select * column 0 is _id, which SQLite also exposes as rowid, the key
        // deleteByRowId matches on.
        long rowId = cursor.getLong(0);
        long e = cursor.getLong(cursor.getColumnIndexOrThrow("e"));
        long k = cursor.getLong(cursor.getColumnIndexOrThrow("k"));
        String p = cursor.getString(cursor.getColumnIndexOrThrow("p"));
        byte[] i = cursor.getBlob(cursor.getColumnIndexOrThrow("i"));
        byte[] j = cursor.getBlob(cursor.getColumnIndexOrThrow("j"));
        byte[] t = cursor.getBlob(cursor.getColumnIndex("t"));
        String title = "";
        byte[] w = cursor.getBlob(cursor.getColumnIndex("w"));
        String webviewTitle = "";
        byte[] qu = cursor.getBlob(cursor.getColumnIndex("q"));
        String qudao = "";
        byte[] ve = cursor.getBlob(cursor.getColumnIndex("v"));
        String version = "";

        if(t != null) {
            title = decode(t);
            pageEvent.setTitle(title);
        }

        if(w != null) {
            webviewTitle = decode(w);
            pageEvent.setWebViewTitle(webviewTitle);
        }

        // insert stores the encoded string "null" when there is no webview title, so that value is
        // turned back into an empty title here.
        if(w != null && decode(w).equals("null")) {
            pageEvent.setWebViewTitle("");
        }

        String from;
        // An absent source becomes "" rather than staying unset on the event.
        if(j != null){
            from = decode(j);
        }else {
            from = "";
        }

        String pageName;
        if(i != null){
            pageName = decode(i);
            pageEvent.setPageName(pageName);
        }else {
            pageName = "";
        }

        pageEvent.setRowId(rowId);
        pageEvent.setEnterTime(e);
        pageEvent.setExitTime(k);
        pageEvent.setFrom(from);
        pageEvent.setIsExit(p);

        if(qu != null){
            qudao = decode(qu);
            pageEvent.setQudao(qudao);
        }

        if(ve != null){
            version = decode(ve);
            pageEvent.setVersion(version);
        }
        Logger.log("read page event from db,rowId :" + rowId + ",from :" + from
                + ",pageName : " +pageName + ",title : " + title + ",webview title : " + webviewTitle
                + ",entertime : " + e+ ",exittime : " + k + ",isExit :" + p + ",qudao : " +qudao + ",version : " + version);
        return pageEvent;
    }

    /**
     * Errors are logged and swallowed, so a caller inside a transaction sees no failure for this
     * row.
     */
    private void deleteByRowId(long rowId) {
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            db.delete(getTableName(), "rowid=?", new String[]{rowId + ""});
        } catch (Throwable e) {
            Logger.error(e);
        }

    }

    /**
     * Removes the limit rows with the smallest _id, which under autoincrement are the earliest
     * inserted; for example limit 3 on ids 5, 6, 7, 8 deletes 5, 6 and 7.
     */
    public void deleteOldest(int limit) {
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            String sql = "_id in (select _id from p order by _id ASC limit ?)";
            db.delete(getTableName(), sql, new String[]{String.valueOf(limit)});
            Logger.debug("--- pageEventDao clearOutTimeData count ---" + limit);
        } catch (Throwable e) {
            Logger.error(e);
        }

    }

    /**
     * Returns the number of rows, or 0 if the query fails.
     */
    public int countPages() {
        int count = 0;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " where 1=1", new String[0]);
            // COUNT(*) yields exactly one row, so moving to the last row reads that row.
            if(cursor != null && cursor.moveToLast()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if(cursor != null) {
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
     * 批量删除
     */
    public void deletePages(List<PageEvent> pageEvents) {
        // All deletions run inside one transaction; because deleteByRowId catches its own errors,
        // a failed row is only logged and the transaction is still marked successful and
        // committed.
        SQLiteDatabase db = null;

        try {
            db = this.databaseHelper.getWritableDatabase();
            db.beginTransaction();
            Iterator<PageEvent> iterator = pageEvents.iterator();
            while (iterator.hasNext()) {
                PageEvent pageEvent = iterator.next();
                deleteByRowId(pageEvent.getRowId());
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

    }

    /**
     * 插入记录
     *
     */
    public boolean insert(PageEvent pageEvent) {
        // Stays -1 unless the insert succeeds, so the method returns false both on a thrown error
        // and when SQLite rejects the row.
        long result = -1;

        try {
            ContentValues values = new ContentValues();
            // The enter time is stored as text; readPageEvent reads it back with getLong.
            values.put("e",String.valueOf(pageEvent.getEnterTime()));
            String pageName = pageEvent.getPageName();
            if(!TextUtils.isEmpty(pageName)) {
                pageName = encode(pageName.getBytes());
                values.put("i",pageName);
                Logger.debug("page... pageName insert: " + pageEvent.getPageName());
            }

            if(!TextUtils.isEmpty(pageEvent.getFrom())) {
                String from = encode(pageEvent.getFrom().getBytes());
                values.put("j",from);
                Logger.debug("page... from insert: " + pageEvent.getFrom());
            }else {
                // An empty source is saved as the encoded string "null" rather than being left
                // out.
                String from = "null";
                from = encode(from.getBytes());
                values.put("j", from);
            }

            values.put("k",pageEvent.getExitTime());
            String title = pageEvent.getTitle();
            if(!TextUtils.isEmpty(title)) {
                title = encode(title.getBytes());
                values.put("t",title);
            }

            String webviewTitle = pageEvent.getWebViewTitle();
            if(!TextUtils.isEmpty(webviewTitle)) {
                webviewTitle = encode(webviewTitle.getBytes());
                values.put("w",webviewTitle);
                Logger.debug("page... webview insert: " + pageEvent.getWebViewTitle());
            }else {
                webviewTitle = "null";
                webviewTitle = encode(webviewTitle.getBytes());
                values.put("w",webviewTitle);
            }

            values.put("p",pageEvent.getIsExit());

            // Channel and version come from RuntimeInfo at insert time, not from the event; when
            // they are empty the columns stay NULL, which queryPages matches as ''.
            if(!TextUtils.isEmpty(RuntimeInfo.channelId)){
                values.put("q",RuntimeInfo.channelId);
            }

            if(!TextUtils.isEmpty(RuntimeInfo.versionName)){
                values.put("v",RuntimeInfo.versionName);
            }

            Logger.debug("page... 上条记录界面的时间间隔为: " + (pageEvent.getExitTime() - pageEvent.getEnterTime()) + " 毫秒，isExit 字段为: " + pageEvent.getIsExit());

            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            result = db.insert("p", null, values);

            // After a successful insert the table is capped at 2000 rows: with 2003 rows the
            // offset is 3, and the three oldest rows are deleted.
            if (result > 0) {
                int count = countPages();
                if (count > 2000) {
                    int offset = count - 2000;
                    getInstance().deleteOldest(offset);
                }

                // The upload loop is started only when the network is available; otherwise the new
                // row simply stays stored.
                if (NetworkUtil.isNetworkAvailable(Config.context)) {
                    IasCore.getInstance().startUploadLoop();
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
            return false;
        }

        return result > 0;
    }

    @Override
    String getTableName() {
        return "p";
    }

    @Override
    String getCreateTableSql() {
        // _id as an autoincrement INTEGER PRIMARY KEY aliases SQLite's rowid; every other column
        // is declared text.
        return "create table if not exists p(_id integer primary key autoincrement, e text, i text, t text, w text, p text, j text, k text,q text,v text)";
    }

    /**
     * 获取不同渠道和版本号
     */
    public HashMap queryChannelVersion() {
        // Returns one channel/version pair from the distinct pairs in the table: after GROUP BY
        // the cursor moves to whichever group comes last, and only that pair goes into the map. An
        // empty table or a failed query gives an empty map, and queryPages then searches for ''.
        Cursor cursor;
        HashMap map = new HashMap();
        cursor = null;
        String qudao;
        String version;

        try {
            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT q,v FROM " + getTableName() +" GROUP BY q,v",new String[0]);
            if(cursor != null && cursor.moveToLast()) {
                qudao = cursor.getString(0);
                version = cursor.getString(1);
                map.put("q", qudao);
                map.put("v", version);
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if(cursor != null) {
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

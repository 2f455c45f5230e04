/*
 * Opens the app's SQLite database and defines its tables, with the application instance as
 * context. Creating and upgrading take one path: onUpgrade reruns onCreate, whose "create table if
 * not exists" statements add only the tables that are missing. Existing tables keep their
 * definition and their rows. The news_zan type column is added after a check of the stored table
 * SQL finds no mention of it.
 */
package com.app.micaihu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.micaihu.app.AppApplication;

public class NewsDatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "micai_news.db";
	public static final int DB_VERSION = 7;

	public static final String TABLE_NEWS_CHANNEL = "news_channel";		//频道栏存储

	public static final String TABLE_COMMENT_ZAN = "comment_zan";		//评论是否点过赞
	public static final String TABLE_NEWS_SEE = "news_see";		        //资讯点击状态
	public static final String TABLE_COMMENT_REPORT = "comment_report";		//评论举报状态

	public static final String TABLE_NEWS_SAVE = "news_save";		//存储新闻信息

	public static final String TABLE_SEARCH_RECORDS = "search_records";		//搜索记录表

	public static final String TABLE_EDITOR_RECOMMEND = "editor_recommend";		//编辑为您推荐存储

	public static final String TABLE_NEWS_ZAN = "news_zan";		//新闻是否点过赞

	public static final String TABLE_GAME_DOWNLOAD = "game_download";   //游戏下载表

	public static final String TABLE_BROWSE_HISTORY = "browse_history";   //浏览记录

	public static final String TABLE_GAME_STATE = "game_state";   //游戏状态

	public NewsDatabaseHelper() {
		// AppApplication.getInstance() must already return the running application, so this helper
		// cannot be built before the application object exists.
		super(AppApplication.getInstance(), DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Reports a match when the table's CREATE text in sqlite_master contains columnName anywhere,
	 * because LIKE with surrounding % does a substring test. Any exception is swallowed and reads
	 * as false, and the cursor is closed in every case.
	 */
	private boolean hasColumn(SQLiteDatabase db,String tableName,String columnName){
		boolean has = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
			if (null != cursor && cursor.moveToFirst()) {
				has = true;
			}
		} catch (Exception e) {

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return has;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists news_channel(_id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR(10) , name TEXT , orderid INTEGER , selected SELECTED,type VARCHAR(10))");
		db.execSQL("create table if not exists comment_zan(_id integer primary key)");
		db.execSQL("create table if not exists news_see(_id integer primary key)");

		db.execSQL("create table if not exists comment_report(_id integer primary key)");
		db.execSQL("create table if not exists news_save(_id TEXT primary key,articleAttr varchar(10),articleMark varchar(10),picNum varchar(10),articleTime TEXT,articleTitle TEXT,articleType varchar(10),commentNum varchar(10),uiType varchar(10),praiseNum varchar(10),categoryId varchar(10),articleThumb TEXT,saveTime varchar(10));");
		db.execSQL("create table if not exists search_records(id integer primary key autoincrement,name varchar(15))");
		db.execSQL("create table if not exists editor_recommend(exactTime varchar(15) primary key,newsList text)");
		db.execSQL("create table if not exists news_zan(_id integer primary key)");

		// news_zan is created above with only _id, so a new database gets the type column here.
		// ALTER TABLE rewrites the stored SQL to include it, so later reruns from onUpgrade skip
		// this step.
		if(!hasColumn(db, TABLE_NEWS_ZAN, "type")){
			db.execSQL("ALTER TABLE "+TABLE_NEWS_ZAN+" ADD type VARCHAR(1);");//添加type列
		}
		db.execSQL("create table if not exists game_download(_id TEXT primary key,name varchar(20),desc varchar(20),url TEXT,logo TEXT,packname TEXT,path TEXT,size varchar(20))");
		db.execSQL("create table if not exists browse_history(id integer primary key autoincrement,userId TEXT,history TEXT)");
		db.execSQL("create table if not exists game_state(id integer primary key autoincrement,gameId TEXT,state TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// No per-version steps: a version bump only adds tables that do not exist yet.
		onCreate(db);
	}

}

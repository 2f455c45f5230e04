/*
 * Owns the local SQLite user database with login info, task state and collection tables. onCreate
 * builds the whole version 3 schema at once, so fresh installs never migrate. onUpgrade walks
 * forward from the stored version through ALTER TABLE steps. Each step runs in its own transaction
 * and swallows its exception, so a failure rolls back rather than crashing the open. A new column
 * must go both into onCreate and into a new upgrade case with a higher DB_VERSION.
 */
package com.app.micaihu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {
    // 数据库版本 3： 用户信息表添加个性签名 signature
    public static final int DB_VERSION = 3;

    public static final String DB_NAME = "micai_user.db";
    //用户登录信息表
    public static final String TABLE_INFOR = "user_infor";
    //用户任务信息表
    public static final String TABLE_TASK = "user_task";
    //用户收藏信息表
    public static final String TABLE_COLLECTION = "user_collection";
    private Context context;

    public UserDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public UserDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * LIMIT 0 returns no rows but still exposes the column names, so the lookup reads no data.
     * Returns true only when the query succeeds and the column is absent. A missing table throws,
     * the exception is caught, and the result is false.
     */
    private boolean isColumnMissing(SQLiteDatabase db, String tableName, String columnName) {
        boolean isMissing = false;
        Cursor cursor = null;
        try {
            // 使用 "SELECT * LIMIT 0" 来获取列结构
            String query = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(query, null);
            int columnIndex = cursor.getColumnIndex(columnName);
            if (cursor != null && cursor.getColumnIndex(columnName) == -1) {
                isMissing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 记录异常信息，这可能是因为表不存在等原因
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isMissing;
    }

    /**
     * Adds the five version 2 reward columns with the same types as onCreate, so upgraded and
     * fresh task tables match.
     */
    private void addTaskRewardColumns(SQLiteDatabase db) {
        try {
            //事务尽可能小，并且最好不要出现其他比较耗时的操作
            db.beginTransactionNonExclusive();

            String addRewardWx = "ALTER TABLE user_task ADD COLUMN rewardWx VARCHAR(10);";
            String addRewardMobile = "ALTER TABLE user_task ADD COLUMN rewardMobile VARCHAR(10);";
            String addRewardSignSeven = "ALTER TABLE user_task ADD COLUMN rewardSignSeven VARCHAR(10);";
            String addRewardSignThirty = "ALTER TABLE user_task ADD COLUMN rewardSignThirty VARCHAR(10);";
            String addRewardInviteTen = "ALTER TABLE user_task ADD COLUMN rewardInviteTen VARCHAR(10);";

            // If any ALTER throws, for example on a column that already exists,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the five
            // columns are added together or not at all.
            db.execSQL(addRewardWx);
            db.execSQL(addRewardMobile);
            db.execSQL(addRewardSignSeven);
            db.execSQL(addRewardSignThirty);
            db.execSQL(addRewardInviteTen);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    // 数据库版本 3： 用户信息表添加个性签名 signature
    private void addInforSignatureColumn(SQLiteDatabase db) {
        // Same pattern for the single version 3 column: endTransaction rolls the change back if
        // the ALTER throws.
        try {
            //事务尽可能小，并且最好不要出现其他比较耗时的操作
            db.beginTransactionNonExclusive();
            String addSign = "ALTER TABLE user_infor ADD COLUMN signature VARCHAR(30);";

            db.execSQL(addSign);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Separate try blocks mean one table failing still lets the others be created; IF NOT
        // EXISTS leaves existing tables untouched.
        try {
            //用户信息表
            String CREATE_TABLE_INFOR = "create table if not exists user_infor(_id integer primary key autoincrement,"
                    + "uid varchar(40)," + "nickName varchar(20)," + "mobile varchar(20)," + "password varchar(20)," + "headPic varchar(20),"
                    + "contribution varchar(20)," + "militaryTime varchar(20)," + "jiamiphone varchar(20)," + "openId varchar(20)," + "token varchar(20),"
                    + "signature varchar(30)"+");";
            db.execSQL(CREATE_TABLE_INFOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SQLite does not enforce these varchar lengths, so longer values are still stored.
        try {
            //用户任务表
            String CREATE_TABLE_TASK = "create table if not exists user_task(_id integer primary key autoincrement,"
                    + "uid varchar(40)," + "level varchar(20)," + "militaryExploit varchar(20)," + "militarPay varchar(20)," + "mobileBind varchar(20),"
                    + "dayPay varchar(20)," + "dayExploit varchar(20)," + "isLevelUp varchar(20)," + "rankName varchar(20)," + "nextRankName varchar(20),"
                    + "rankIcon varchar(20)," + "nextRankIcon varchar(20)," + "militaryExploitDiff varchar(20)," + "firstLogin varchar(20)," + "inviteNum varchar(20),"
                    + "wxAttion varchar(20)," + "signIn varchar(20)," + "commentNum varchar(20)," + "shareNum varchar(20)," + "militaryDiff varchar(20),"
                    + "rewardWx varchar(10)," + "rewardMobile varchar(10)," + "rewardSignSeven varchar(10)," + "rewardSignThirty varchar(10)," + "rewardInviteTen varchar(10)" + ");";
            db.execSQL(CREATE_TABLE_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // _uid is the primary key, so there is at most one json row per uid and a second plain
        // insert with the same uid fails.
        try {
            //用户收藏表
            String CREATE_TABLE_COLLECTION = "create table if not exists user_collection(_uid varchar(40) primary key,"
                    + "json varchar(20)" + ")";
            db.execSQL(CREATE_TABLE_COLLECTION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break: oldVersion 1 runs both migrations in order, oldVersion 2 runs only
        // the signature one, and any other value runs nothing.
        switch (oldVersion) {
            case 1:
                // 数据库版本 1 至 数据库版本 2： 任务信息表添加奖励领取标识字段
                addTaskRewardColumns(db);
            case 2:
                // 数据库版本 2 至 数据库版本 3： 用户信息表添加个性签名 signature
                addInforSignatureColumn(db);
                break;
            default:
        }
    }
}

// Stand-in for Getui GTC Database: the SDK's database gtc.db and its tables of settings, parts and logins.
package com.getui.gtc.db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {
    public SQLiteOpenHelper helper;
    public SettingTable settingTable;
    public EntityTable entityTable;
    public LoginTable loginTable;

    public Database(Context context) {
        helper = new SQLiteOpenHelper(context, "gtc.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : new String[]{"st", "et"}) {
                    db.execSQL("create table " + table
                            + "(id integer, type integer, value blob, primary key(id, type))");
                }
                db.execSQL("create table lt(id integer primary key autoincrement, timestamp integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        settingTable = new SettingTable(helper);
        entityTable = new EntityTable(helper);
        loginTable = new LoginTable(helper);
    }

    public void removeEntity(int entityId) {
        entityTable.entities.remove(entityId);
        entityTable.remove(entityId);
    }
}

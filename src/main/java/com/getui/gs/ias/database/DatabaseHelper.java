/*
 * Opens the SQLite file "ias.db" at schema version 5 and builds four tables: the EventDatabase,
 * page, event and generic stores, each supplying its own create and drop calls. Any change of
 * version, up or down, drops the page, generic and event tables and then rebuilds the schema, so
 * the rows stored in those three tables are lost.
 */
package com.getui.gs.ias.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.database.dao.EventDao;
import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.database.dao.GenericDao;
import com.getui.gs.ias.database.dao.PageDao;
import com.getui.gs.ias.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, "ias.db", null, 5);
    }

    /**
     * Lazily builds the shared helper from Config.context, so Config.context must be set before
     * the first call. The second null check inside the lock stops two racing threads from each
     * creating a helper.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(Config.context);
                }
            }

        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created in one transaction. If any create throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back every create, and the
        // failure is only logged.
        try {
            db.beginTransaction();
            EventDatabase.getInstance().createTable(db);
            PageDao.getInstance().createTable(db);
            EventDao.getInstance().createTable(db);
            GenericDao.getInstance().createTable(db);
            Logger.debug("DBHelper create tables success!");
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            Logger.debug("DBHelper create tables failed!");
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The versions are swapped, but onUpgrade ignores them, so a downgrade does the same drop
        // and rebuild as an upgrade.
        onUpgrade(db,newVersion,oldVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("DBHelper drop all tables!");
        try {
            PageDao.getInstance().dropTable(db);
        } catch (Throwable e) {
            Logger.error(e);
        }

        try {
            GenericDao.getInstance().dropTable(db);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            EventDao.getInstance().dropTable(db);
        } catch (Exception e) {
            Logger.error(e);
        }

        this.onCreate(db);
    }
}

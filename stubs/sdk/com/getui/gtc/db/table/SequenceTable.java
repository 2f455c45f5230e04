// Stand-in for Getui GTC SequenceTable: one table of gtc.db, rows of (id, type, value).
package com.getui.gtc.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

public class SequenceTable {
    final SQLiteOpenHelper helper;
    final String name;

    SequenceTable(SQLiteOpenHelper helper, String name) {
        this.helper = helper;
        this.name = name;
    }

    public long insert(ContentValues values) {
        return helper.getWritableDatabase().insert(name, null, values);
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        return helper.getWritableDatabase().update(name, values, where, whereArgs);
    }

    public int delete(String where, String[] whereArgs) {
        return helper.getWritableDatabase().delete(name, where, whereArgs);
    }

    public void writeBytes(int id, int type, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("value", value);
        helper.getWritableDatabase().replace(name, null, values);
    }

    public void writeLong(int id, int type, long value) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("value", value);
        helper.getWritableDatabase().replace(name, null, values);
    }
}

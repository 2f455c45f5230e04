// Stand-in for Getui GTC LoginTable: the SDK's login records in gtc.db; flushing keeps only the last one.
package com.getui.gtc.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.getui.gtc.entity.LoginInfo;

public class LoginTable extends SequenceTable {
    LoginTable(SQLiteOpenHelper helper) {
        super(helper, "lt");
    }

    public LoginInfo getLastLogin() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id from lt order by id desc limit 1", null);
        try {
            if (!cursor.moveToFirst()) return null;
            LoginInfo info = new LoginInfo();
            info.id = cursor.getInt(0);
            return info;
        } finally {
            cursor.close();
        }
    }

    public void flush() {
        delete("id < (select max(id) from lt)", null);
    }
}

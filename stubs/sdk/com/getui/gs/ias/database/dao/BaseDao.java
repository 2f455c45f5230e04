// Stand-in for Getui IAS (geshu analytics) BaseDao: one table of the SDK's database ias.db, and the RC4 cipher
// (keyed by Config.encryptKey) its stored values go through.
package com.getui.gs.ias.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.getui.gs.ias.core.Config;
import com.getui.gs.ias.database.DatabaseHelper;
import com.getui.gtc.util.Rc4Cipher;

public abstract class BaseDao {
    protected DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

    abstract String getTableName();

    abstract String getCreateTableSql();

    public void createTable(SQLiteDatabase db) {
        db.execSQL(getCreateTableSql());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + getTableName());
    }

    private static String key() {
        return Config.encryptKey != null ? Config.encryptKey : Config.rawEncryptKey;
    }

    protected byte[] encrypt(byte[] plain) {
        return Rc4Cipher.rc4Process(plain, key());
    }

    protected String decrypt(byte[] secret) {
        return new String(Rc4Cipher.rc4Process(secret, key()));
    }

    protected String encode(byte[] plain) {
        return Base64.encodeToString(encrypt(plain), Base64.NO_WRAP);
    }

    protected String decode(byte[] encoded) {
        return decrypt(Base64.decode(encoded, Base64.NO_WRAP));
    }
}

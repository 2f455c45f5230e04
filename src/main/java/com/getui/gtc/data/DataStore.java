package com.getui.gtc.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.getui.gtc.db.table.Database;
import com.getui.gtc.db.table.EntityTable;
import com.getui.gtc.db.table.LoginTable;
import com.getui.gtc.db.table.SequenceTable;
import com.getui.gtc.db.table.SettingTable;
import com.getui.gtc.entity.Entity;
import com.getui.gtc.entity.LoginInfo;
import com.getui.gtc.entity.SettingEntry;
import com.getui.gtc.util.Rc4Cipher;

public class DataStore {
    private static DataStore instance;
    public Database db;

    private DataStore() {
    }

    public static void release() {
        if (instance != null) {
            synchronized (DataStore.class) {
                if (instance != null) {
                    try {
                        SQLiteOpenHelper helper = instance.db.helper;
                        if (helper != null) {
                            helper.close();
                        }
                        instance = null;
                    } catch (Throwable e) {
                        e.toString();
                    }
                    instance = null;
                }
            }
        }
    }

    public static DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    instance = new DataStore();
                }
            }
        }
        return instance;
    }

    public final long getSequence() {
        return this.db.settingTable.sequence;
    }

    public final String getStringValue(int settingId) {
        try {
            return this.db.entityTable.textValues.get(settingId, "");
        } catch (Throwable e) {
            e.toString();
            return null;
        }
    }

    public final void sendEntity(int settingId, Entity entity) {
        byte[] d = Rc4Cipher.rc4Process(entity.toString().getBytes(), Keys.cipherKey);
        this.db.entityTable.writeBytes(settingId, 1001, d);
    }

    public final void updateValue(int settingId, String value) {
        SettingTable st = this.db.settingTable;
        SparseArray entries = st.entries;
        if (entries != null) {
            SettingEntry se = (SettingEntry) entries.get(settingId);
            if (se != null) {
                se.value = value;
                st.entries.put(settingId, se);
            }
        }
        st.writeBytes(settingId, 10, Rc4Cipher.rc4Process(value.getBytes(), Keys.cipherKey));
    }

    public final void setSequence(long sequence) {
        SettingTable pt = this.db.settingTable;
        pt.writeLong(1, 20, sequence);
        pt.sequence = sequence;
    }

    final void syncEntries(Context context) {
        try {
            Database db = this.db;
            SparseArray entries = db.settingTable.entries;
            EntityTable et = db.entityTable;
            SparseArray entityArray = et.entities;
            SparseArray textArray = et.textValues;

            for (int i = 0; i < entries.size(); i++) {
                SettingEntry settingEntry = (SettingEntry) entries.get(entries.keyAt(i));
                int settingId = settingEntry.id;

                String settingSeq = settingEntry.currentVersion;
                String versionSeq = settingEntry.targetVersion;

                if (TextUtils.isEmpty(settingSeq) ||
                        TextUtils.isEmpty(versionSeq) ||
                        !settingSeq.equals(versionSeq)) {
                    if (entityArray != null) {
                        Entity entity = (Entity) entityArray.get(settingEntry.id);
                        if (entity != null) {
                            entity.unload(new ResultCallback(this, context));
                            this.db.removeEntity(settingId);
                        }
                    }

                    if (!TextUtils.isEmpty((String) textArray.get(settingId))) {
                        textArray.remove(settingId);
                        this.db.entityTable.remove(settingId);
                    }

                    if (!TextUtils.isEmpty(versionSeq)) {
                        settingEntry.status = "";
                        SdkHandler handler = SdkHandler.getInstance();
                        Message msg = Message.obtain();
                        msg.obj = settingEntry;
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else {
                        SettingTable st1 = this.db.settingTable;
                        SparseArray settingArray = st1.entries;
                        if (settingArray != null) {
                            settingArray.remove(settingId);
                            i--;
                        }
                        String[] whereArgs = {String.valueOf(settingId)};
                        st1.delete("", whereArgs);
                    }
                }

            }
        } catch (Throwable e) {
            e.toString();
        }
    }

    public final void saveEntity(SettingEntry entity) {
        this.db.settingTable.save(entity);
    }

    public final Entity getEntity(int entityId) {
        return this.db.entityTable.entities.get(entityId, null);
    }

    public final void flush() {
        this.db.loginTable.flush();
    }

    public final void saveSetting(int settingId, String content) {
        SequenceTable st = this.db.settingTable;
        ContentValues val = new ContentValues();
        val.put("", settingId);
        val.put("", 7);
        val.put("", content);
        st.insert(val);
    }

    public final void updateTimestamp(long timestamp) {
        LoginTable table = this.db.loginTable;
        try {
            int lastLoginPid = table.getLastLogin().id;
            ContentValues val = new ContentValues();
            val.put("", timestamp);
            String[] whereArgs = new String[]{String.valueOf(lastLoginPid)};
            table.update(val, "", whereArgs);
        } catch (Exception e) {
            e.toString();
        }
    }

    public final LoginInfo getLoginInfo() {
        return this.db.loginTable.getLastLogin();
    }

    public final String getCid() {
        return this.db.settingTable.cid;
    }

    public final String getAppKey() {
        return this.db.settingTable.appKey;
    }

    public final String getAppId() {
        return this.db.settingTable.appId;
    }

    public final String getVersion() {
        return this.db.settingTable.version;
    }

    public final String getPlatform() {
        return this.db.settingTable.platform;
    }
}

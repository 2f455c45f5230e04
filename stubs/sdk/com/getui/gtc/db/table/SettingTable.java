// Stand-in for Getui GTC SettingTable: the SDK's settings (and its identity: cid, app id and key, version,
// platform, request sequence) in gtc.db.
package com.getui.gtc.db.table;

import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.getui.gtc.entity.SettingEntry;

public class SettingTable extends SequenceTable {
    public long sequence;
    public SparseArray<SettingEntry> entries = new SparseArray<SettingEntry>();
    public String cid;
    public String appKey;
    public String appId;
    public String version;
    public String platform;

    SettingTable(SQLiteOpenHelper helper) {
        super(helper, "st");
    }

    public void save(SettingEntry entry) {
        entries.put(entry.id, entry);
        writeBytes(entry.id, 11, (entry.currentVersion + "|" + entry.targetVersion).getBytes());
    }
}

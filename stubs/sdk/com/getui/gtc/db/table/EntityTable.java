// Stand-in for Getui GTC EntityTable: the parts the SDK loaded and their texts, in gtc.db.
package com.getui.gtc.db.table;

import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.getui.gtc.entity.Entity;

public class EntityTable extends SequenceTable {
    public SparseArray<Entity> entities = new SparseArray<Entity>();
    public SparseArray<String> textValues = new SparseArray<String>();

    EntityTable(SQLiteOpenHelper helper) {
        super(helper, "et");
    }

    public void remove(int entityId) {
        delete("id=?", new String[]{String.valueOf(entityId)});
    }
}

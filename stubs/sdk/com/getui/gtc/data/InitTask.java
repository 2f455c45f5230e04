// Stand-in for Getui GTC InitTask: opens the SDK's database for the DataStore and brings its settings up to date.
package com.getui.gtc.data;

import com.getui.gtc.db.table.Database;

public class InitTask implements Runnable {
    private final SdkHandler handler;

    public InitTask(SdkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        DataStore store = DataStore.getInstance();
        if (store.db == null) {
            store.db = new Database(handler.context);
        }
        store.syncEntries(handler.context);
    }
}

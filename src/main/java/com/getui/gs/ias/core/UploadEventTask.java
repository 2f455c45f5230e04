/*
 * Job started by IasCore.startUploadLoop that runs every minute and triggers IasCore.uploadEvents
 * once the configured upload interval, in minutes, has passed since Config.lastUploadTime and a
 * network is available.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;

class UploadEventTask implements Runnable {
    private final IasCore core;

    UploadEventTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long interval = now - Config.lastUploadTime;
        // Example: an interval of 5 gives 300,000 ms, so with the last upload 240,000 ms ago
        // nothing happens. The time is saved in Config and EventDatabase before uploading, so the
        // next tick measures from now.
        if (interval >= Config.getUploadInterval() * 60 * 1000L
                && NetworkUtil.isNetworkAvailable(Config.context)) {
            Logger.debug("upload event run ... , interval time =" + interval/1000 + "");
            Config.lastUploadTime = now;
            EventDatabase.getInstance().saveUploadEventTime(now);//更新上传时间到文件
            core.uploadEvents();
        }
    }
}

/*
 * Periodic job that IasCore schedules every six minutes. It saves the current time as the SDK end
 * time in EventDatabase, so the recorded run interval keeps growing while the process lives.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.util.Logger;

class EndTimeTask implements Runnable {
    private final IasCore core;

    EndTimeTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            Logger.debug("save type11 endtime ... startLoopTask");
            EventDatabase.getInstance().saveSdkEndTime(System.currentTimeMillis());
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}

/*
 * Hourly job started by IasCore.scheduleDailyBind that asks IasCore to bind the device again once
 * a day has passed since Config.bindInfoTimestamp.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;

class DailyBindTask implements Runnable {
    private final IasCore core;

    DailyBindTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // 距上次绑定超过一天则重新绑定设备
        try {
            long now = System.currentTimeMillis();
            long last = Config.bindInfoTimestamp;
            long interval = now - last;
            // 24*60*60*1000 is 86,400,000 ms. A zero timestamp makes the interval the whole epoch
            // time, so binding runs.
            if (interval >= 24 * 60 * 60 * 1000) {
                core.bindDevice();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}

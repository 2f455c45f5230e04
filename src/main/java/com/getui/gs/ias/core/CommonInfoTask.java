/*
 * Background job that reports Config's current common info through ConfigManager, but only when a
 * network is available. Any throwable is logged and not rethrown.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;

class CommonInfoTask implements Runnable {
    private final IasCore core;

    CommonInfoTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            if (NetworkUtil.isNetworkAvailable(Config.context)) {
                ConfigManager.getInstance().reportCommonInfo(Config.getCommonInfo());
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
}

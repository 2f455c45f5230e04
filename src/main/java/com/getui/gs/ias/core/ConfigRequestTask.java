/*
 * Scheduled job that asks ConfigManager for dynamic configuration when the network is up.
 * Otherwise it logs a debug note and skips the request. Every throwable is caught and logged, so
 * none reaches the scheduler thread.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;

class ConfigRequestTask implements Runnable {
    private final IasCore core;

    ConfigRequestTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            if (NetworkUtil.isNetworkAvailable(Config.context)) {
                ConfigManager.getInstance().requestDynamicConfig();
            } else {
                Logger.debug("no network, request dynamic config canceled...");
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}

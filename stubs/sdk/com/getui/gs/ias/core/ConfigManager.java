// Stand-in for Getui IAS (geshu analytics) ConfigManager: the dynamic configuration request and the common info
// report. With no server, the request keeps the settings in force and stamps its time; the report goes to the
// log.
package com.getui.gs.ias.core;

import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.util.Logger;

import org.json.JSONObject;

class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    static ConfigManager getInstance() {
        return instance;
    }

    void requestDynamicConfig() {
        Config.dynamicConfigTimestamp = System.currentTimeMillis();
        EventDatabase.getInstance().saveConfigTimestamp();
        Logger.log("dynamic config kept, timestamp " + Config.dynamicConfigTimestamp);
    }

    void reportCommonInfo(JSONObject info) {
        Logger.log("common info: " + info);
    }
}

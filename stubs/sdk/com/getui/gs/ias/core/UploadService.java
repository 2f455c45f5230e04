// Stand-in for Getui IAS (geshu analytics) UploadService: uploads of device binding, device info, event batches
// and typed records. They are written to the log and count as delivered; nothing leaves the machine.
package com.getui.gs.ias.core;

import com.getui.gs.ias.database.dao.EventDatabase;
import com.getui.gs.ias.util.Logger;

import org.json.JSONObject;

class UploadService {
    private static final UploadService instance = new UploadService();

    static UploadService getInstance() {
        return instance;
    }

    void bindDevice() {
        Logger.log("bind device, imei:" + Config.imei + ", mac:" + Config.mac);
        Config.bindInfoTimestamp = System.currentTimeMillis();
        EventDatabase.getInstance().saveBindInfoTime(Config.bindInfoTimestamp);
        Config.isFirstBindDevice = "0";
        EventDatabase.getInstance().saveFirstBindFlag(Config.isFirstBindDevice);
    }

    void uploadDeviceInfo() {
        Logger.log("device info: " + Config.getCommonInfo());
    }

    boolean uploadBi(JSONObject data) {
        Logger.log("upload bi: " + data);
        return true;
    }

    boolean uploadByType(String data, int type) {
        Logger.log("upload type " + type + ": " + data);
        return true;
    }
}

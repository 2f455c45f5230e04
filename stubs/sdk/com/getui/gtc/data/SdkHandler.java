// Stand-in for Getui GTC SdkHandler: the SDK's handler on the main thread. Message 3 carries a SettingEntry whose
// version changed: it is stored as the current one.
package com.getui.gtc.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.getui.gtc.entity.SettingEntry;

public class SdkHandler extends Handler {
    private static SdkHandler instance;
    public Context context;

    private SdkHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized SdkHandler getInstance() {
        if (instance == null) {
            instance = new SdkHandler();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3 && msg.obj instanceof SettingEntry) {
            SettingEntry entry = (SettingEntry) msg.obj;
            entry.currentVersion = entry.targetVersion;
            DataStore.getInstance().saveEntity(entry);
        }
    }
}

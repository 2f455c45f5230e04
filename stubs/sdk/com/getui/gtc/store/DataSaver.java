// Stand-in for Getui GTC DataSaver: keeps the data an unloaded part leaves, in the SDK's preferences.
package com.getui.gtc.store;

import android.content.Context;

import com.getui.gtc.prefs.SdkPreferences;

public class DataSaver {
    private static DataSaver instance;
    private final SdkPreferences prefs;

    private DataSaver(Context context) {
        prefs = SdkPreferences.getInstance(context);
    }

    public static synchronized DataSaver getInstance(Context context) {
        if (instance == null) {
            instance = new DataSaver(context);
        }
        return instance;
    }

    public void save(String data) {
        prefs.putString("entity_data", data);
    }
}

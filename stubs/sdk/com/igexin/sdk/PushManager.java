// Stand-in for Getui (com.igexin) PushManager. Registration makes a client id on this device (kept in its
// preferences) and reports it to the app's GTIntentService, as the SDK does once it is online; feedback reports
// are logged. Nothing leaves the machine.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_sdk";
    private static PushManager instance;

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        Context app = context.getApplicationContext();
        initialized = true;
        if (userServiceClass != null) {
            try {
                app.startService(new Intent(app, userServiceClass));
            } catch (RuntimeException e) {
                Log.w(TAG, "push service not started", e);
            }
        }
        reportClientId(app);
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentService) {
        intentService = userIntentService;
        reportClientId(context.getApplicationContext());
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.d(TAG, "feedback task=" + taskid + " message=" + messageid + " action=" + actionid);
        return taskid != null && messageid != null;
    }

    private void reportClientId(Context context) {
        if (!initialized || intentService == null) {
            return;
        }
        String cid = clientId(context);
        Log.d(TAG, "client id " + cid);
        Intent intent = new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_GET_CLIENTID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, cid);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "client id not delivered", e);
        }
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}

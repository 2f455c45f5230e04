// Stand-in for Getui (com.igexin) PushService: the service that hosts the SDK; here it only stays up, nothing
// connects anywhere.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PushService", "started");
        return START_STICKY;
    }
}

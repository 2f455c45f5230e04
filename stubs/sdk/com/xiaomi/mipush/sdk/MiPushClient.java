// Stand-in for Xiaomi push (MiPush) MiPushClient. Registration makes a reg id on this device (kept in its
// preferences) and reports it, like topic subscriptions, to the app's PushMessageReceiver as a command result.
// Nothing leaves the machine.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    private static final String TAG = "MiPushClient";
    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "regId";

    public static void registerPush(Context context, String appID, String appToken) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = prefs(app);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).commit();
        }
        Log.d(TAG, "registered app " + appID + ", reg id " + regId);
        report(app, COMMAND_REGISTER, regId);
    }

    public static void subscribe(Context context, String topic, String category) {
        Log.d(TAG, "subscribe " + topic);
        report(context.getApplicationContext(), COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static void unregisterPush(Context context) {
        Log.d(TAG, "unregister");
        prefs(context.getApplicationContext()).edit().remove(KEY_REG_ID).commit();
    }

    public static String getRegId(Context context) {
        return prefs(context.getApplicationContext()).getString(KEY_REG_ID, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void report(Context context, String command, String argument) {
        List<String> arguments = new ArrayList<>();
        if (argument != null) {
            arguments.add(argument);
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, new MiPushCommandMessage(command, arguments, 0));
        context.sendBroadcast(intent);
    }
}

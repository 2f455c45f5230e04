// Stand-in for Getui (com.igexin) GTIntentService: the app's service that the SDK hands the client id, messages and
// command results to. Each start Intent carries one of them (PushManager sends the client id); it is dispatched to the
// matching callback on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {
    static final String EXTRA_ACTION = "action";
    static final String EXTRA_CLIENT_ID = "clientid";
    static final String EXTRA_PID = "pid";
    static final String EXTRA_ONLINE = "onlineState";
    static final String EXTRA_MESSAGE = "message";

    // the SDK's action codes; a command result comes under its own code (GTCmdMessage.getAction())
    static final int ACTION_GET_MSG_DATA = 10001;
    static final int ACTION_GET_CLIENTID = 10002;
    static final int ACTION_ONLINE_STATE = 10007;
    static final int ACTION_GET_SDKSERVICEPID = 10008;
    static final int ACTION_NOTIFICATION_ARRIVED = 10050;
    static final int ACTION_NOTIFICATION_CLICKED = 10051;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Context context = getApplicationContext();
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_GET_CLIENTID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_GET_SDKSERVICEPID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case ACTION_GET_MSG_DATA:
                if (message instanceof GTTransmitMessage) {
                    onReceiveMessageData(context, (GTTransmitMessage) message);
                }
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                if (message instanceof GTNotificationMessage) {
                    onNotificationMessageArrived(context, (GTNotificationMessage) message);
                }
                break;
            case ACTION_NOTIFICATION_CLICKED:
                if (message instanceof GTNotificationMessage) {
                    onNotificationMessageClicked(context, (GTNotificationMessage) message);
                }
                break;
            default:
                if (message instanceof GTCmdMessage) {
                    onReceiveCommandResult(context, (GTCmdMessage) message);
                }
                break;
        }
    }
}

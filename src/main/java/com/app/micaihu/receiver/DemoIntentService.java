/*
 * Receives Getui push SDK callbacks: it stores the client id under "getui_cid" in PrefsManager,
 * logs command receipts, and turns pass-through payloads into app actions. A pass-through message
 * is acknowledged to the SDK first, then its bytes are decoded to text and handed to
 * handlePayload, which parses a NewsEntity and switches to the UI thread. There a showType of "1"
 * saves the raw payload for a pending in-app dialog, while "0" posts a system notification unless
 * SearchHistory returns true for the article id. Notification arrival, click and online-state
 * callbacks do nothing.
 */
package com.app.micaihu.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.database.SearchHistory;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.PushHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */


public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    public static final String DEFAULT_VALUE = "default";

    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e(TAG, "onReceiveServicePid -> " + pid);

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // The id is overwritten on every callback, so the preference holds the most recent client
        // id the SDK delivered.
        PrefsManager.getInstance().putString("getui_cid",clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // Each action code is paired with the one GTCmdMessage subclass it is cast to and its
        // helper; a code outside these four is only logged above.
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            logBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            logUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }


    /**
     * 处理透传消息
     *
     * @param context
     * @param gtTransmitMessage 里面有具体所需的消息。getPayload（）
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        // 第三方回执调用接口
        boolean result =       PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // Feedback is sent before the payload is read, so it goes out even when the payload is
        // null or empty; the boolean only reports whether the call succeeded.
        LogUtils.e(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtils.e(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            LogUtils.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, and an empty result is
            // dropped by the check below.
            String data = new String(payload);
            LogUtils.e(TAG, "receiver payload = " + data);
             if(!(StringUtils.isEmpty(data))){
                 handlePayload(context,data);
             }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }

    /**
     * Logs every field of a feedback receipt in one entry and stores nothing.
     */
    private void logFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        LogUtils.e(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private void logBindAliasResult(BindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();
    }

    private void logSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();
    }

    private void logUnBindAliasResult(UnBindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();
    }


    /**
     * 处理收到的消息
     * @param context
     * @param msg
     */
    private void handlePayload(final Context context, final String msg) {

        NewsEntity   entity = null;
        // A parse failure only prints the stack trace and leaves entity null, which the runnable
        // treats as nothing to do.
        try {
            entity    =  GsonUtils.fromJson(msg,NewsEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied to a final local because the anonymous Runnable can only capture effectively
        // final variables.
        final NewsEntity   finalEntity = entity;
        // JSON parsing happens on the calling thread; the preference write, the pending flag and
        // the notification all run on the main thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(finalEntity!=null){
                    String   showType = finalEntity.getShowType();
                    // showType is compared as text; null or any value other than "1" or "0"
                    // matches neither branch and the payload is ignored.
                    if(TextUtils.equals(showType,"1")){
                        //保存推送内容
                        PrefsManager.getInstance().putString(PrefKeys.pushFocusNews, msg+"}_"+System.currentTimeMillis()+"}_2");
                        // The value saved above is the payload, the current milliseconds and a
                        // source marker joined by "}_"; payload P at 1000 ms becomes P}_1000}_2,
                        // where the MiPush receiver writes 1 instead of 2 for the same key.
                        AppConstants.pushDialogPending = true;
                    }else if(TextUtils.equals(showType,"0")){
                        //展示通知栏
                        String   articleId = finalEntity.getArticleId();
                        if(!TextUtils.isEmpty(articleId)) {
                            // Only a non-empty article id goes through
                            // SearchHistory.saveSearchWord and a true result ends the runnable; an
                            // empty id always reaches the notification.
                            if (SearchHistory.saveSearchWord(articleId)) {
                                //已经推送过了那么不再展示
                                return;
                            }
                        }
                        PushHelper.getInstance().showNotification(AppApplication.getInstance(),finalEntity,"2");
                    }
                }
            }
        });
    }



}

/*
 * Handles Xiaomi push callbacks for two message kinds and records the registration id. A clicked
 * notification message (pass-through 0) is parsed as a NewsEntity and, when it has both an article
 * id and type, opens DispatchActivity with them as extras. A pass-through message (pass-through 1)
 * with showType "1" is saved to PrefsManager and flags a pending dialog. Each registration result
 * refreshes the "xiaomi_regid" preference from MiPushClient.
 */
package com.app.micaihu.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.view.main.DispatchActivity;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Mipush 的消息接收器
 */

public class MiPushMessageReceiver extends PushMessageReceiver {


    /**
     * Set only by a successful register result; the preference is filled from MiPushClient
     * instead.
     */
    private   String mRegId;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        message.getContent();
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String  msg = message.getContent();
        int passThrought  =  message.getPassThrough();
        // Empty content or a pass-through message ends here with no action, and malformed JSON
        // only prints its stack trace.
        if(!TextUtils.isEmpty(msg)) {
            if (passThrought == 0) {
                    NewsEntity entity = null;
                    try {
                        entity = new Gson().fromJson(msg, NewsEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity != null) {
                        // Both values are required because they become parameter1 and parameter2;
                        // if either is missing the click opens nothing.
                        if(!TextUtils.isEmpty(entity.getArticleId())&&!TextUtils.isEmpty(entity.getArticleType())) {
                            String contentId = entity.getArticleId();
                            String contentType = entity.getArticleType();
                            Intent i = new Intent();
                            // A receiver's context is not an Activity, so Android requires
                            // FLAG_ACTIVITY_NEW_TASK to start one from it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("parameter1", contentId);
                            i.putExtra("parameter2", contentType);
                            i.putExtra("push_type", "1");
                            i.putExtra("Baidu_mtj_push_call", true);
                            i.putExtra("Baidu_mtj_push_msg", entity.getArticleTitle());
                            // url and serialId are added only when non-empty, so DispatchActivity
                            // finds them absent rather than empty.
                            if(!TextUtils.isEmpty(entity.getJumpUrl())){
                                i.putExtra("url", entity.getJumpUrl());
                            }
                            if(!TextUtils.isEmpty(entity.getSerialId())){
                                i.putExtra("serialId", entity.getSerialId());
                            }
                            i.putExtra("push_or_wakeup", true);
                            i.setClass(context, DispatchActivity.class);
                            context.startActivity(i);
                        }
                    }
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String msg = message.getContent();
        int passThrought =  message.getPassThrough();
        // Only pass-through 1 is handled; entities with a showType other than "1" are parsed and
        // then dropped.
        if(passThrought ==1){
            NewsEntity  entity  = null;
            try{
                entity = new Gson().fromJson(msg,NewsEntity.class);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(entity!=null){
                if(TextUtils.equals(entity.getShowType(),"1")){
                    //保存推送内容
                    PrefsManager.getInstance().putString(PrefKeys.pushFocusNews, msg+"}_"+System.currentTimeMillis()+"}_1");
                    AppConstants.pushDialogPending = true;
                }
            }
        }
    }

    /**
     * 这个方法放CID
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // mRegId changes only for a register command with result code 0.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {

        }
        // The preference is written after every result, including failures and subscribe-topic,
        // from MiPushClient's stored regid.
        String xiaomiCid  = MiPushClient.getRegId(AppApplication.getInstance());

        PrefsManager.getInstance().putString("xiaomi_regid",xiaomiCid);
    }



}

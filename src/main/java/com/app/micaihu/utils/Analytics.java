package com.app.micaihu.utils;

import android.content.Context;

import com.app.micaihu.app.AppApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件统计
 */
public class Analytics {

    /**
     * 上报事件
     *
     * @param eventId 事件id
     * @param label   事件说明
     */
    public static void onEvent(String eventId, String label) {
        Context context = AppApplication.getInstance();
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, label);
    }
}

package com.app.micaihu.utils;

import android.content.Context;

import com.app.micaihu.app.AppApplication;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 事件统计：同时上报友盟与百度统计
 */
public class EventLogger {

    /**
     * 上报事件
     *
     * @param eventId 事件id
     * @param label   事件标签
     */
    public static void logEvent(String eventId, String label) {
        Context context = AppApplication.getInstance();
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, label);
        StatService.onEvent(context, eventId, label, 1);
    }

    /**
     * 上报带属性的事件
     *
     * @param eventId 事件id
     * @param params  事件属性
     */
    public static void logEvent(String eventId, Map<String, Object> params) {
        Context context = AppApplication.getInstance();
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEventObject(context, eventId, params);
        String label = null;
        if (params != null && !params.isEmpty()) {
            Object value = params.values().iterator().next();
            label = value == null ? null : String.valueOf(value);
        }
        StatService.onEvent(context, eventId, label, 1);
    }
}

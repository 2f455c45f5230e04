/*
 * Turns a network task's outcome into one callback call. Failures and exceptions deliver null. A
 * response delivers a map with the headers under "header" and the UTF-8 decoded body under "data".
 */
package com.getui.gtc.task;

import java.util.HashMap;
import java.util.Map;

import com.getui.gtc.net.BaseTask;
import com.getui.gtc.net.Callback;

/**
 * 将请求结果回传给回调
 */
public final class CallbackTask extends BaseTask {

    public CallbackTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int cause) {
        // Anything the callback throws is caught here, so it never reaches the code that reported
        // the failure.
        if (callback != null) {
            try {
                callback.onResult(null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * @param throwable 请求过程中的异常
     */
    @Override
    public final void onException(Throwable throwable) {
        if (callback != null) {
            try {
                callback.onResult(null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 返回请求结果
     *
     * @param headers 响应头字段内容
     * @param message 响应内容
     */
    @Override
    public final void onResponse(Map headers, byte[] message) {
        try {
            if (callback != null) {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("header", headers);
                // If message is null, decoding throws, the exception is caught and the callback is
                // not invoked at all.
                result.put("data", new String(message, "utf-8"));
                callback.onResult(result);
            }
        } catch (Throwable e) {
        }
    }
}

/*
 * Adapts Volley's two listener types to one abstract callback. Subclasses implement onSuccess and
 * onError, and a request is handed getSucesListener and getErrorListener. Every successful
 * response is first checked for a DataBean code that signals an expired token.
 */
package com.app.micaihu.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.user.UserManager;
import com.app.utils.user.UserStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 用于网络请求的回调
 *
 * @param <T> 响应数据类型
 */
public abstract class RequestCallback<T> {
    private Response.Listener<T> successListener = new Response.Listener<T>() {
        @Override
        public void onResponse(T response) {
            String code = null;
            try {
                // A response that is not a DataBean throws ClassCastException here; it is caught,
                // code stays null and the logout branch is skipped.
                code = ((DataBean) response).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // token 失效，通知重新登录
            if (TextUtils.equals("17", code)) {
                Intent intent = new Intent("com.micai.app.ERROR_TOKEN");
                AppApplication.getInstance().sendOrderedBroadcast(intent, null);
                //清空登录态
                UserManager.getInstance().saveUserInfo(null);
                UserStore.getInstance().setUserInfo("");
                UserStore.getInstance().setUserTask("");
            }
            // Runs in every case, including right after the login state has been cleared.
            onSuccess(response);
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onError(error);
        }
    };

    /**
     * Optional hook with an empty default; nothing in this class calls it.
     */
    public void onStart() {
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public Response.Listener<T> getSucesListener() {
        return successListener;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(VolleyError error);
}

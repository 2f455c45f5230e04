package com.app.micaihu.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.user.UserManager;
import com.app.utils.user.UserStore;

import g.a.a.p;
import g.a.a.u;

/**
 * 用于网络请求的回调
 *
 * @param <T> 响应数据类型
 */
public abstract class RequestCallback<T> {
    private p.b<T> successListener = new p.b<T>() {
        @Override
        public void onResponse(T response) {
            String code = null;
            try {
                code = ((DataBean) response).getCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // token 失效，通知重新登录
            if (TextUtils.equals("17", code)) {
                Intent intent = new Intent("com.micai.app.ERROR_TOKEN");
                AppApplication.getInstance().sendOrderedBroadcast(intent, null);
                //清空登录态
                UserManager.getInstance().setUser(null);
                UserStore.getInstance().setUserInfo("");
                UserStore.getInstance().setUserTask("");
            }
            onSuccess(response);
        }
    };

    private p.a errorListener = new p.a() {
        @Override
        public void b(u error) {
            onError(error);
        }
    };

    public void onStart() {
    }

    public p.a getErrorListener() {
        return errorListener;
    }

    public p.b<T> getSucesListener() {
        return successListener;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(u error);
}

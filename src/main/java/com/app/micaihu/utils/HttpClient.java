package com.app.micaihu.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.request.FormParamsRequest;
import com.app.micaihu.net.request.GsonRequest;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

/**
 * 网络请求（Volley），按 tag 管理请求
 */
public class HttpClient {

    private static final int TIMEOUT_MS = 15000;
    private static final String SIGN_KEY = "YOUR_SIGNING_KEY";

    private static RequestQueue requestQueue;
    private static final Gson gson = new Gson();

    private HttpClient() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppApplication.getInstance().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * GET 请求，无参数
     */
    public static <T> void request(@NonNull String url, @NonNull Type type, String tag, RequestCallback<T> callback) {
        get(url, type, tag, null, callback);
    }

    /**
     * 表单请求（POST），参数同时拼在 url 后，携带 token 等头部
     */
    public static <T> void request(@NonNull String url, @NonNull Type type, String tag, Map<String, String> params,
                                   RequestCallback<T> callback) {
        if (callback != null) {
            callback.onStart();
        }
        FormParamsRequest<T> request = new FormParamsRequest<T>(url, params, type, gson,
                successListener(callback), errorListener(callback));
        add(request, tag);
    }

    /**
     * GET 请求，参数拼在 url 后
     */
    public static <T> void get(@NonNull String url, @NonNull Type type, String tag, Map<String, String> params,
                               RequestCallback<T> callback) {
        if (callback != null) {
            callback.onStart();
        }
        GsonRequest<T> request = new GsonRequest<T>(buildUrl(url, params), type, gson,
                successListener(callback), errorListener(callback));
        add(request, tag);
    }

    /**
     * 加载图片
     */
    public static void requestBitmap(String url, String tag, int maxWidth, int maxHeight,
                                     Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = new ImageRequest(url, listener, maxWidth, maxHeight, Bitmap.Config.ARGB_8888,
                errorListener != null ? errorListener : new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        add(request, tag);
    }

    /**
     * 公共参数：时间戳和签名
     */
    public static void addCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("timestamp", "" + System.currentTimeMillis());
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        // 按参数名倒序拼接 参数名=参数值&，最后拼接私钥
        for (int i = keys.length - 1; i >= 0; i--) {
            sb.append(keys[i]).append("=").append(params.get(keys[i])).append("&");
        }
        sb.append(SIGN_KEY);
        params.put("verifyMsg", EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase());
    }

    /**
     * 取消 tag 下的所有请求
     */
    public static void cancelByTag(String tag) {
        if (tag == null || requestQueue == null) {
            return;
        }
        requestQueue.cancelAll(tag);
    }

    private static void add(Request<?> request, String tag) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    private static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    private static <T> Response.Listener<T> successListener(RequestCallback<T> callback) {
        if (callback != null) {
            return callback.getSucesListener();
        }
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
            }
        };
    }

    private static Response.ErrorListener errorListener(RequestCallback<?> callback) {
        if (callback != null) {
            return callback.getErrorListener();
        }
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
}

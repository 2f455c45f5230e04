/*
 * Volley POST request that parses the response body into the given Type with Gson and hands the
 * result to the listener. The same params map is appended to the URL by getUrl and returned as the
 * form body by getParams. Every request sends the ms, cv and referer headers, plus token and uid
 * when a logged-in user has a token. When there is no connection and Volley holds a cache entry,
 * the cached body is parsed and delivered as a success instead of the error.
 */
package com.app.micaihu.net.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.user.UserManager;
import com.app.utils.NetworkType;
import com.app.utils.PreferenceUtils;
import com.app.utils.common.AppInfo;
import com.app.utils.common.NumberUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FormParamsRequest<T> extends Request<T> {

    private final Type responseType;
    private final Gson gson;
    private final Response.Listener<T> listener;

    private Map<String, String> params;

    public FormParamsRequest(@NonNull String url,@NonNull Map<String, String> params, @NonNull Type type, @NonNull Gson gson,
                             @NonNull Response.Listener<T> listener, @NonNull Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.gson = gson;
        this.responseType = type;
        this.listener = listener;
        this.params = params;
        // Logs the URL and the whole parameter map at error level each time a request is built.
        LogUtils.e("url",url+" mParms->"+this.params);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the platform default charset; the charset in the response
            // headers is not consulted.
            String json = new String(response.data);
            if(TextUtils.isEmpty(json)){
                // An empty body is replaced with DataBean's default JSON so Gson still produces a
                // result object.
                json = DataBean.getDefaultJson();
            }
            LogUtils.e("result", JsonUtils.formatJson(json));
            // The cache headers are parsed so Volley can store an entry, and deliverError later
            // reads that entry when offline.
            return Response.success(gson.fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            // Only JSON syntax failures become a ParseError; other exceptions are not caught here.
            return Response.error(new ParseError(e));
        }

    }


    //获取ms头部，用于表明应用来源版本
    public String buildMsParam(){
        String ms = "";
        String version = "";//ms 版本控制
        String name = AppInfo.getVersionName();
        String code = AppInfo.getVersionCode()+"";
        String channel = PreferenceUtils.getString(AppApplication.getInstance(), "no_channel");//渠道编号
        String netType = NetworkType.getName();
        String phoneModel = AppInfo.getManufacturerModel();
        String oaid = AppInfo.getOaid();

        // ms is still empty at this point, so this branch runs on every call.
        if(TextUtils.isEmpty(ms)){
            version = "1";
            // Joins the fields with '#', version first, for example
            // "1#name#code#channel#netType#model#oaid", and then passes the string through
            // NumberUtils.encode and trims it.
            ms = version+"#"+name+"#"+code+"#"+channel+"#"+netType+"#"+phoneModel+"#"+oaid;;
            ms = NumberUtils.encode(ms).trim();
        }
        return ms;
    }

    // 无网络时使用缓存数据
    @Override
    public void deliverError(VolleyError error) {
        // Only NoConnectionError takes the cache path; timeouts and server errors go to the error
        // listener as usual.
        if(error instanceof NoConnectionError){
            Cache.Entry e = getCacheEntry();
            if(e!=null){
                NetworkResponse response = new NetworkResponse(e.data, e.responseHeaders);
                // Reparses the cached bytes with the same logic as a live response, so empty
                // cached bodies also fall back to the default JSON.
                Response<T> parsedResp = parseNetworkResponse(response);
                deliverResponse(parsedResp.result);
                return;
            }
        }
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }

    }

//  重写getUrl()，把参数拼接到url后
    @Override
    public String getUrl() {
        // Builds "url?k1=v1&k2=v2&" from the map in key-set order and leaves the trailing '&'.
        // Values are inserted as they are, without encoding here, so they must be encoded already
        // if needed (EncodedParamMap.putEncoded does this). A null value becomes the text "null",
        // and a null or empty map returns the bare URL.
        String newUrl = super.getUrl();
        if(params == null){
            return newUrl;
        }
        Object[] keyArr = params.keySet().toArray();
        if(keyArr == null || keyArr.length == 0){
            return newUrl;
        }

        StringBuffer buf = new StringBuffer(newUrl+"?");//拼完整url

        for(int i = 0;i<keyArr.length;i++){
            if(params.get(keyArr[i])!=null){
                buf.append(keyArr[i] + "="
                        + params.get(keyArr[i]).toString()+"&");
            }else{
                buf.append(keyArr[i] + "="
                        + "null&");
            }
        }
        return buf.toString();
    }

    //    重写getHeaders添加header
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so the headers reflect the current login state and
        // network type each time Volley asks for them.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("ms", buildMsParam());
        headers.put("cv", AppInfo.getVersionName());//cv 客户端版本号
        headers.put("referer", "http://api.newsapp.example");//referer网站源地址
        // token and uid are sent only together, and only when user info exists and its token is
        // non-empty.
        if(UserManager.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getToken())){
            headers.put("token", UserManager.getInstance().getUserInfo().getToken());//则传递token uid
            headers.put("uid", UserManager.getInstance().getUserInfo().getUid());//则传递token uid
        }
        return headers;
    }
    //    重写getParams()设置参数
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the same map that getUrl appended, so the parameters go both in the query string
        // and in the POST body.
        return params;
    }
}

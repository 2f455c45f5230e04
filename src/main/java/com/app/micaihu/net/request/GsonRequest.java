/*
 * Volley GET request that parses the response body into the given Type with Gson and passes the
 * result to the listener. An empty body is swapped for DataBean's default JSON before parsing.
 * Unlike FormParamsRequest, it adds no headers and has no offline cache fallback, so errors reach
 * the error listener through Volley's default delivery.
 */
package com.app.micaihu.net.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.micaihu.base.bean.DataBean;
import com.app.utils.common.LogUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonRequest<T> extends Request<T> {

    private final Type responseType;
    private final Gson gson;
    private final Response.Listener<T> listener;

    public GsonRequest(@NonNull String url, @NonNull Type type, @NonNull Gson gson,
                       @NonNull Response.Listener<T> listener,  @NonNull Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.gson = gson;
        this.responseType = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the platform default charset; the response's declared charset is ignored.
            String json = new String(response.data);
            if(TextUtils.isEmpty(json)){
                LogUtils.logError("result","->"+json);
                json = DataBean.getDefaultJson();
            }

            // Cache headers are parsed so Volley can cache and reuse this response according to
            // the server's headers.
            return Response.success(gson.fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            // Only malformed JSON becomes a ParseError; other runtime exceptions propagate.
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }

    }
}

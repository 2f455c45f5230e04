/*
 * Builds an upload request body from gzip-compressed data. When the server's reply contains "ok",
 * it flushes the shared DataStore. The constructor decompresses the input and wraps it as a string
 * in a JSON object with an action, a type code and the stored cid. It then stores that JSON's
 * bytes as the request body.
 */
package com.getui.gtc.task;

import android.text.TextUtils;

import com.getui.gtc.data.DataStore;
import com.getui.gtc.data.SdkConfig;
import com.getui.gtc.net.BaseTask;
import com.getui.gtc.util.GzipUtils;

import java.util.Map;

import org.json.JSONObject;

public final class TimeInfoUploadTask extends BaseTask {

    public TimeInfoUploadTask(byte[] data) {
        type = SdkConfig.DEFAULT_TYPE;
        enabled = true;
        JSONObject json = new JSONObject();
        try {
            json.put("action", "upload_BI");
            json.put("BIType", "93");
            json.put("cid", DataStore.getInstance().getCid());
            // The input must be valid gzip data. If this or any JSON step throws, the exception is
            // caught and body is not assigned by this constructor.
            byte[] unZiped = GzipUtils.gzipDecompress(data);
            json.put("BIData", new String(unZiped, "UTF-8"));
            String initLog = " TimeInfoUploadTask init json : " + json.toString();
            body = json.toString().getBytes();
        } catch (Exception e) {
            String errorLog = " TimeInfoUploadTask error :" + e.toString();
        }
    }

    @Override
    public final void onResponse(Map headers, byte[] message) {
        try {
            String response = new String(message);
            if (!TextUtils.isEmpty(response)) {
                // This is a substring test, so a reply such as {"result":"ok"} passes and the
                // stored data is flushed.
                if (response.contains("ok")) {
                    // the server accepted the upload
                    DataStore.getInstance().flush();
                    String responseLog = " TimeInfoUploadTask response : " + response;
                }
            }
        } catch (Throwable e) {
            String errorLog = "TimeInfoUploadTask error : " + e.toString();
        }
    }
}

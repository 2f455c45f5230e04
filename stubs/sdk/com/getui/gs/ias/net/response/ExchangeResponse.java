// Stand-in for Getui IAS (geshu analytics) ExchangeResponse: the key exchange's answer (JSON: sid, etype, aesKey,
// expireTime).
package com.getui.gs.ias.net.response;

import org.json.JSONObject;

public class ExchangeResponse {
    private String sid;
    private String etype;
    private String aesKey;
    private long expireTime;

    public static ExchangeResponse parse(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            ExchangeResponse response = new ExchangeResponse();
            response.sid = json.getString("sid");
            response.etype = json.optString("etype");
            response.aesKey = json.getString("aesKey");
            response.expireTime = json.optLong("expireTime");
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    public String getSid() { return sid; }
    public String getEtype() { return etype; }
    public String getAesKey() { return aesKey; }
    public long getExpireTime() { return expireTime; }
}

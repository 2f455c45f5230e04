// Stand-in for Getui IAS (geshu analytics) ExchangeRequest: the body of the AES key exchange.
package com.getui.gs.ias.net.request;

import org.json.JSONObject;

public class ExchangeRequest {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}

// Stand-in for Getui (com.igexin) GTNotificationMessage: a notification the SDK showed or the user opened.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    public GTNotificationMessage(String appid, String clientId, String pkgName) {
        super(appid, clientId, pkgName);
    }
}

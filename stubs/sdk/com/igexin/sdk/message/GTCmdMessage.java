// Stand-in for Getui (com.igexin) GTCmdMessage: the result of a command (tag, alias, feedback), by action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(String appid, String clientId, String pkgName, int action) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + ", cid=" + getClientId() + "}";
    }
}

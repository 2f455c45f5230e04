/*
 * Wraps one invite code. The getter maps null to "" but returns an empty string as is.
 */
package com.app.micaihu.bean.infor;

/**
 * 关注微信号返回
 */
public class AttionWXBean {

    private String inviteCode;

    public String getInviteCode() {
        return inviteCode==null?"":inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}

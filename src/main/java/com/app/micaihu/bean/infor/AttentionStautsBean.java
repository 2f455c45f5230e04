/*
 * Holds one follow-state string. Its getter reports "1" whenever no value, or an empty one, was
 * set.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

/**
 * 关注状态 1:未关注 2:已关注 3:链接关注
 */
public class AttentionStautsBean {

    private String status;

    public String getStatus() {
        return TextUtils.isEmpty(status)?"1":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

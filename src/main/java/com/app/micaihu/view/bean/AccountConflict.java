package com.app.micaihu.view.bean;

import com.app.micaihu.bean.infor.UserInfor;

/**
 * 绑定手机号时的账号冲突：手机号已属于另一个账号
 */
public class AccountConflict {

    /**
     * 当前登录的账号
     */
    private UserInfor currentUser;

    /**
     * 已绑定该手机号的账号
     */
    private UserInfor clashUser;

    public UserInfor getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfor currentUser) {
        this.currentUser = currentUser;
    }

    public UserInfor getClashUser() {
        return clashUser;
    }

    public void setClashUser(UserInfor clashUser) {
        this.clashUser = clashUser;
    }
}

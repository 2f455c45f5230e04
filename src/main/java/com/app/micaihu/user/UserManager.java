package com.app.micaihu.user;

import android.text.TextUtils;

import com.app.micaihu.bean.infor.UserInfor;
import com.app.utils.user.UserStore;
import com.google.gson.Gson;

/**
 * 当前登录用户
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 已登录的用户，未登录时为 null
     */
    public UserInfor getUserInfo() {
        String json = UserStore.getInstance().getUserInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfor.class);
    }

    /**
     * 保存登录用户，null 清空登录态
     */
    public void saveUserInfo(UserInfor user) {
        UserStore.getInstance().setUserInfo(user == null ? "" : new Gson().toJson(user));
    }

    public boolean isLogin() {
        UserInfor user = getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getUid());
    }
}

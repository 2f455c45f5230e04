package com.app.micaihu.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.view.login.activity.QuickLoginActivity;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.utils.NewsFavoriteManager;
import com.app.utils.user.UserStore;
import com.google.gson.Gson;

/**
 * 当前登录用户
 */
public class UserManager {

    /**
     * 打开登录页的 requestCode，登录成功时返回 RESULT_OK
     */
    public static final int REQUEST_LOGIN = 190;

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

    /**
     * 启动时检查保存的登录用户，无法识别（没有 uid）的清空登录态
     */
    public void init() {
        String json = UserStore.getInstance().getUserInfo();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        UserInfor user = null;
        try {
            user = new Gson().fromJson(json, UserInfor.class);
        } catch (RuntimeException ignored) {
        }
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            saveUserInfo(null);
        }
    }

    /**
     * 打开登录页（一键登录 QuickLoginActivity）
     */
    public void toLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, QuickLoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * 登录成功后：记下最近登录的用户（下次打开登录页时展示），把手机上的收藏同步到服务器，把结果 RESULT_OK 交给打开登录页的页面
     *
     * @param showToast 是否提示「登录成功」
     */
    public void onLoginSuccess(Activity activity, boolean showToast) {
        UserInfor user = getUserInfo();
        if (user != null) {
            UserStore.getInstance().setLastUserInfo(new Gson().toJson(user));
        }
        NewsFavoriteManager.getInstance().syncFavorites();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        if (showToast) {
            com.app.utils.common.ToastUtil.showToast("登录成功");
        }
    }

    /**
     * 登录页返回 RESULT_OK 后：从服务器刷新登录用户
     */
    public void handleLoginResult(Activity activity) {
        if (isLogin()) {
            refreshUserInfo(activity, true);
        }
    }

    /**
     * 退出登录（如账号在其他设备登录），通知各页面后重新打开登录页
     */
    public void logout(Activity activity) {
        saveUserInfo(null);
        com.jeremyliao.liveeventbus.LiveEventBus.get("logOutSuccess").post(true);
        toLogin(activity);
    }

    /**
     * 打开网页
     */
    public void openWebPage(Activity activity, String title, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, com.app.micaihu.view.user.userinfo.activity.WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(com.app.micaihu.analytics.MiscConstants.ExtraKeys.urlKey, url);
        activity.startActivity(intent);
    }

    /**
     * 从服务器刷新登录用户的信息（军功、金币、任务等）并保存
     *
     * @param showLoading 刷新时是否显示加载框
     */
    public void refreshUserInfo(final Activity activity, final boolean showLoading) {
        UserInfor user = getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("uid", user.getUid());
        com.app.micaihu.utils.HttpClient.addCommonParams(params);
        com.app.micaihu.utils.HttpClient.request("http://api.service.example/my/userInfo",
                new com.google.gson.reflect.TypeToken<com.app.micaihu.base.bean.DataBean<UserInfor>>() {
                }.getType(), "refreshUserInfo", params,
                new com.app.micaihu.listener.RequestCallback<com.app.micaihu.base.bean.DataBean<UserInfor>>() {
                    @Override
                    public void onStart() {
                        if (showLoading) {
                            com.app.micaihu.utils.DialogManager.getInstance().showLoading(activity);
                        }
                    }

                    @Override
                    public void onSuccess(com.app.micaihu.base.bean.DataBean<UserInfor> result) {
                        if (showLoading) {
                            com.app.micaihu.utils.DialogManager.getInstance().dismissLoading();
                        }
                        // 刷新期间已退出登录的，不再保存
                        if (result != null && result.noError() && result.getData() != null && isLogin()) {
                            saveUserInfo(result.getData());
                            // 任务中心等页面据此刷新
                            com.jeremyliao.liveeventbus.LiveEventBus.get("taskSuccess").post(true);
                        }
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error) {
                        if (showLoading) {
                            com.app.micaihu.utils.DialogManager.getInstance().dismissLoading();
                        }
                    }
                });
    }
}

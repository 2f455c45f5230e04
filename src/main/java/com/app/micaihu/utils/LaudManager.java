package com.app.micaihu.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.AttentionStautsBean;
import com.app.micaihu.bean.infor.BlacklistBean;
import com.app.micaihu.bean.interactive.BaseOprationListener;
import com.app.micaihu.bean.interactive.IDefriend;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ILaud;
import com.app.micaihu.custom.view.AttentionView;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.database.NewsDatabaseHelper;
import com.app.micaihu.listener.LaudCallback;
import com.app.micaihu.listener.ListCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.PrefsManager;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 点赞/点踩、关注、拉黑：提交到服务器，并把点过的赞记在数据库(news_zan / comment_zan)中
 */
public class LaudManager {

    private static final String TAG = "LaudManager";
    private static final String PRAISE_URL = "http://api.service.example/comment/praise";
    private static final String FOLLOW_URL = "http://api.service.example/my/follow";
    private static final String DEFRIEND_URL = "http://api.service.example/my/defriend";
    private static final String BLACKLIST_URL = "http://api.service.example/my/blackList";

    /** 点赞类型：文章 */
    private static final String TYPE_NEWS = "0";
    /** 操作类型：踩 */
    private static final String OPERATE_DOWN = "2";

    private static volatile LaudManager instance;

    /** 点过赞/踩的文章：id -> "1" 赞，"0" 踩；未加载时为 null */
    private Map<String, String> newsLauds;
    /** 点过赞的评论、帖子 */
    private Set<String> commentLauds = new HashSet<>();
    /** 拉黑的用户 */
    private Set<String> filteredUsers;

    private LaudManager() {
    }

    public static LaudManager getInstance() {
        if (instance == null) {
            synchronized (LaudManager.class) {
                if (instance == null) {
                    instance = new LaudManager();
                }
            }
        }
        return instance;
    }

    /**
     * 已加载的文章点赞记录，未加载时为 null
     */
    public Map<String, String> getLaudInfo() {
        return newsLauds;
    }

    /**
     * 从数据库加载点赞记录，登录时同步黑名单；耗时，在子线程调用
     */
    public void refresh() {
        Map<String, String> news = new HashMap<>();
        for (Map<String, String> row : AppDatabase.getInstance().queryRows(null, null, null,
                NewsDatabaseHelper.TABLE_NEWS_ZAN, null)) {
            news.put(row.get("_id"), row.get("type"));
        }
        Set<String> comments = new HashSet<>(AppDatabase.getInstance().queryIds(
                "select _id from " + NewsDatabaseHelper.TABLE_COMMENT_ZAN));
        synchronized (this) {
            newsLauds = news;
            commentLauds = comments;
        }
        if (UserManager.getInstance().isLogin()) {
            loadBlacklist();
        }
    }

    /**
     * 是否点过赞(up 为 true)或踩(up 为 false)
     *
     * @param id 文章id，或评论、帖子id
     */
    public synchronized boolean isLauded(String id, boolean up) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (newsLauds == null) {
            // 记录未加载，直接查询数据库
            String type = AppDatabase.getInstance().getNewsZanType(id);
            if (up) {
                return "1".equals(type) || AppDatabase.getInstance().exists("select _id from "
                        + NewsDatabaseHelper.TABLE_COMMENT_ZAN + " where _id = '" + id.replace("'", "''") + "'");
            }
            return "0".equals(type);
        }
        String type = newsLauds.get(id);
        if (up) {
            return "1".equals(type) || commentLauds.contains(id);
        }
        return "0".equals(type);
    }

    /**
     * 是否是被拉黑的用户，其评论、帖子不显示
     */
    public synchronized boolean isFilteredUser(String uid) {
        return !TextUtils.isEmpty(uid) && getFilteredUsers().contains(uid);
    }

    /**
     * 点赞/点踩。view 的 tag 为被赞的数据(ILaud)，已赞过时 tag 为 Boolean.TRUE
     *
     * @param view     点赞按钮，第一个子视图为显示赞数的 TextView
     * @param callback onUnlaud 在本地记录完成后回调，onLaud 在服务器确认后回调
     */
    public void laud(FrameLayout view, final LaudCallback callback) {
        if (view == null || !(view.getTag() instanceof ILaud)) {
            return;
        }
        final ILaud laud = (ILaud) view.getTag();
        boolean isNews = TYPE_NEWS.equals(laud.getILaudType());
        boolean isDown = OPERATE_DOWN.equals(laud.getILaudOperateType());
        String id = isNews ? laud.getNewsId() : laud.getICommentId();
        if (TextUtils.isEmpty(id) || isLauded(id, !isDown)) {
            view.setTag(Boolean.TRUE);
            return;
        }
        // 本地记录
        record(id, isNews, isDown);
        int count = NumberUtils.parseInt(laud.getILaudNum(), 0) + 1;
        laud.setILaudNum(String.valueOf(count));
        view.setTag(Boolean.TRUE);
        if (view.getChildCount() > 0 && view.getChildAt(0) instanceof TextView) {
            TextView countView = (TextView) view.getChildAt(0);
            String text = countView.getText().toString();
            if (TextUtils.isEmpty(text) || TextUtils.isDigitsOnly(text)
                    || TextUtils.equals(text, AppApplication.getInstance().getString(R.string.common_zan))) {
                countView.setText(String.valueOf(count));
            }
            countView.setEnabled(false);
        }
        if (callback != null) {
            callback.onUnlaud(laud);
        }
        // 提交服务器
        EncodedParamMap params = new EncodedParamMap();
        params.putEncoded("uid", UserManager.getInstance().isLogin()
                ? UserManager.getInstance().getUserInfo().getUid() : "");
        params.putEncoded("type", laud.getILaudType());
        params.putEncoded("operateType", laud.getILaudOperateType());
        params.putEncoded("articleId", laud.getNewsId());
        params.putEncoded("toUid", laud.getIToUid());
        params.putEncoded("commentId", laud.getICommentId());
        params.putEncoded("parentCmtId", laud.getIParentCmtId());
        HttpClient.addCommonParams(params);
        HttpClient.request(PRAISE_URL, new TypeToken<DataBean>() {
        }.getType(), TAG, params, new RequestCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean result) {
                if (result != null && result.noError() && callback != null) {
                    callback.onLaud(laud);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * 关注/取消关注。view 的 tag 为被关注的用户(IAttUser)
     *
     * @param callback handleSuccess 的第一项为新的关注状态："0" 未关注 "1" 已关注 "2" 互相关注
     */
    public void attention(AttentionView view, final ListCallback callback) {
        if (view == null || !(view.getTag() instanceof IAttUser) || !UserManager.getInstance().isLogin()) {
            return;
        }
        IAttUser user = (IAttUser) view.getTag();
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        params.put("toUid", user.getIToUid());
        // 未关注时关注，否则取消关注
        params.put("type", TextUtils.isEmpty(user.getIAttType()) || "0".equals(user.getIAttType()) ? "1" : "2");
        HttpClient.addCommonParams(params);
        HttpClient.request(FOLLOW_URL, new TypeToken<DataBean<AttentionStautsBean>>() {
        }.getType(), TAG, params, new RequestCallback<DataBean<AttentionStautsBean>>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.handleStart(null);
                }
            }

            @Override
            public void onSuccess(DataBean<AttentionStautsBean> result) {
                if (result != null && result.noError() && result.getData() != null) {
                    if (callback != null) {
                        ArrayList<Object> data = new ArrayList<>();
                        data.add(result.getData().getStatus());
                        callback.handleSuccess(data);
                    }
                } else {
                    ToastUtil.showToast(result != null && !TextUtils.isEmpty(result.getMsg())
                            ? result.getMsg() : AppApplication.getInstance().getString(R.string.neterror));
                    if (callback != null) {
                        callback.handleFail(null);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.neterror));
                if (callback != null) {
                    callback.handleFail(null);
                }
            }
        });
    }

    /**
     * 拉黑/取消拉黑用户
     *
     * @param listener 操作成功后回调
     */
    public void operate(Activity activity, final IDefriend user, final BaseOprationListener listener) {
        if (user == null || !UserManager.getInstance().isLogin()) {
            return;
        }
        // "1" 拉黑，"2" 取消拉黑
        final String type = user.getIDefriendType();
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        params.put("toUid", user.getIToUid());
        params.put("type", type);
        HttpClient.addCommonParams(params);
        HttpClient.request(DEFRIEND_URL, new TypeToken<DataBean>() {
        }.getType(), TAG, params, new RequestCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean result) {
                if (result == null || !result.noError()) {
                    ToastUtil.showToast(result != null && !TextUtils.isEmpty(result.getMsg())
                            ? result.getMsg() : AppApplication.getInstance().getString(R.string.neterror));
                    return;
                }
                boolean black = "1".equals(type);
                setFiltered(user.getIToUid(), black);
                ToastUtil.showToast(black ? "已加入黑名单" : "已移出黑名单");
                if (listener != null) {
                    listener.onOprationEnd();
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.neterror));
            }
        });
    }

    /**
     * 页面暂停时调用：保存黑名单
     */
    public synchronized void pause() {
        if (filteredUsers != null) {
            PrefsManager.getInstance().putString(PrefKeys.blackList, TextUtils.join(",", filteredUsers));
        }
    }

    /**
     * 退出时调用：取消未完成的请求，释放内存中的记录
     */
    public void release() {
        HttpClient.cancelByTag(TAG);
        pause();
        synchronized (this) {
            newsLauds = null;
            commentLauds = new HashSet<>();
            filteredUsers = null;
        }
    }

    private synchronized void record(String id, boolean isNews, boolean isDown) {
        if (isNews) {
            AppDatabase.getInstance().setNewsZan(true, id, isDown);
            if (newsLauds != null) {
                newsLauds.put(id, isDown ? "0" : "1");
            }
        } else {
            commentLauds.add(id);
            AppDatabase.getInstance().execTransaction("insert or replace into "
                    + NewsDatabaseHelper.TABLE_COMMENT_ZAN + " values ('" + id.replace("'", "''") + "');");
        }
    }

    private Set<String> getFilteredUsers() {
        if (filteredUsers == null) {
            filteredUsers = new HashSet<>();
            String saved = PrefsManager.getInstance().getString(PrefKeys.blackList, "");
            if (!TextUtils.isEmpty(saved)) {
                for (String uid : saved.split(",")) {
                    if (!TextUtils.isEmpty(uid)) {
                        filteredUsers.add(uid);
                    }
                }
            }
        }
        return filteredUsers;
    }

    private synchronized void setFiltered(String uid, boolean filtered) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (filtered) {
            getFilteredUsers().add(uid);
        } else {
            getFilteredUsers().remove(uid);
        }
        pause();
    }

    /**
     * 从服务器同步黑名单
     */
    private void loadBlacklist() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        HttpClient.addCommonParams(params);
        HttpClient.get(BLACKLIST_URL, new TypeToken<DataBean<List<BlacklistBean>>>() {
        }.getType(), TAG, params, new RequestCallback<DataBean<List<BlacklistBean>>>() {
            @Override
            public void onSuccess(DataBean<List<BlacklistBean>> result) {
                if (result == null || !result.noError() || result.getData() == null) {
                    return;
                }
                synchronized (LaudManager.this) {
                    Set<String> users = new HashSet<>();
                    for (BlacklistBean bean : result.getData()) {
                        if (bean != null && bean.getIsBlack() && !TextUtils.isEmpty(bean.getUid())) {
                            users.add(bean.getUid());
                        }
                    }
                    filteredUsers = users;
                    pause();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}

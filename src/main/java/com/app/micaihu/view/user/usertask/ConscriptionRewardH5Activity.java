package com.app.micaihu.view.user.usertask;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;

/**
 * 征兵奖励：打开征兵活动网页（url，以 "uid=" 结尾），登录用户的 uid 一并传入；
 * 未登录时打开的页面没有 uid，登录后回到页面时带上 uid 重新加载
 */
public class ConscriptionRewardH5Activity extends WebActivity {

    private String url;
    private String uid;

    @Override
    protected void readExtras(@NonNull Bundle bundle) {
        super.readExtras(bundle);
        url = bundle.getString(MiscConstants.ExtraKeys.urlKey);
        uid = bundle.getString("uid");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView titleView = findViewById(R.id.tvWebTitle);
        titleView.setText(R.string.conscription_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(uid) && !TextUtils.isEmpty(url) && UserManager.getInstance().isLogin()) {
            uid = UserManager.getInstance().getUserInfo().getUid();
            WebView webView = findViewById(R.id.webView);
            if (webView != null) {
                webView.loadUrl(url + uid);
            }
        }
    }
}

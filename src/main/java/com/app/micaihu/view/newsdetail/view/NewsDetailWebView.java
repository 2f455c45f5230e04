package com.app.micaihu.view.newsdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.micaihu.custom.view.web.CustomWebView;

/**
 * 新闻详情正文 WebView：记录是否已销毁，销毁后不再加载。
 */
public class NewsDetailWebView extends CustomWebView {

    private boolean isDestory;

    public NewsDetailWebView(Context context) {
        super(context);
    }

    public NewsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsDestory() {
        return isDestory;
    }

    @Override
    public void loadUrl(String url) {
        if (isDestory) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (isDestory) {
            return;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void destroy() {
        if (isDestory) {
            return;
        }
        isDestory = true;
        super.destroy();
    }
}

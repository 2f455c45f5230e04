package com.app.micaihu.custom.view.web;

import android.content.Context;
import android.util.AttributeSet;

import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.analytics.PushSettings;
import com.app.micaihu.user.PrefsManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内通用 WebView：开启 JS、DOM 存储，提供 HTML 片段包装与暂停/恢复。
 */
public class CustomWebView extends WebView {

    /** 正文字号各档（小、中、大、特大）的缩放百分比 */
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};

    private boolean paused;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 加载正文前按保存的字号档位（PrefKeys.textSize）缩放文字。
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        PushSettings.textSizeLevel = PrefsManager.getInstance().getInt(PrefKeys.textSize, PushSettings.textSizeLevel);
        getSettings().setTextZoom(TEXT_ZOOMS[PushSettings.textSizeLevel]);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 把正文 HTML 片段包成完整页面（适配屏宽，图片与视频不超出）。
     */
    public String wrapHtml(String content) {
        if (content == null) {
            content = "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}img,video,iframe,embed{max-width:100%;}</style>"
                + "</head><body>" + content + "</body></html>";
    }

    /** 暂停页面（视频、JS 计时器）。 */
    public void pauseWeb() {
        if (!paused) {
            paused = true;
            onPause();
        }
    }

    /** 恢复 pauseWeb 暂停的页面。 */
    public void resumeWeb() {
        if (paused) {
            paused = false;
            onResume();
        }
    }
}

/*
 * Base screen for activities. onCreate locks portrait and makes the status bar transparent. Unless
 * useBaseLayout is false, it sets R.layout.activity_base as the content view and keeps it as
 * contentContainer. Subclasses add their own views with addContentLayout or addContentView, and
 * adjust the shared title bar through the setHead and setTitleBar helpers, which look views up by
 * id and skip silently when one is absent. Requests go through HttpClient tagged with simpleName,
 * and onDestroy cancels that tag. Pause and resume are reported to the StatService and
 * MobclickAgent analytics calls, and activities started from here slide in from the right.
 */
package com.app.micaihu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.micaihu.R;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.LaudManager;
import com.app.utils.common.ToastUtil;
import com.app.utils.statusbar.StatusBarUtils;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Map;

@Deprecated
public class BaseActivity extends AppCompatActivity {
    /**
     * 内容根布局
     */
    private ViewGroup contentContainer;

    /**
     * Color resource read once in onCreate. A subclass must assign it before super.onCreate runs,
     * for example in a field initializer. Any value above zero replaces the default pair of bar
     * colors.
     */
    protected int statusBarColor;

    /**
     * 当前activity
     */
    protected Activity currentActivity;

    protected boolean initialized;

    protected boolean isPaused;
    /**
     * 类名
     */
    protected String simpleName = this.getClass().getSimpleName();
    /**
     * 是否使用默认的根布局文件
     */
    protected boolean useBaseLayout = true;
    /**
     * 上次点击back的时间
     */
    protected long lastBackTime = 0;

    /**
     * add内容布局视图
     *
     * @param resId 布局文件
     */
    protected void addContentLayout(@LayoutRes int resId) {
        // Inflated with a null parent, so the layout root's own layout params are not applied. On
        // success the view is appended to contentContainer.
        View layout = getLayoutInflater().inflate(resId, null);
        if (contentContainer != null && layout != null) {
            contentContainer.addView(layout);
        } else {
            // When there is no container (useBaseLayout false) or no view, the user sees the
            // exception_page_back message and the screen backs out instead of showing an empty
            // page.
            ToastUtil.showToast(getString(R.string.exception_page_back));
            this.onBackPressed();

        }
    }

    /**
     * add内容布局视图
     *
     * @param view 内容视图
     */
    protected void addContentView(View view) {
        if (contentContainer != null && view != null) {
            contentContainer.addView(view);
        } else {
            ToastUtil.showToast(getString(R.string.exception_page_back));
            this.onBackPressed();
        }
    }

    /**
     * 请求数据
     *
     * @param url         网络请求地址
     * @param httpHandler 处理回调
     */
    protected void requestData(@NonNull String url, @NonNull Type type, @NonNull RequestCallback<?> httpHandler) {
        // simpleName is the request tag, which ties this request to the cancelByTag call in
        // onDestroy.
        HttpClient.request(url, type, simpleName, httpHandler);
    }

    /**
     * 带参数请求数据
     *
     * @param url         网络请求地址
     * @param params      请求参数
     * @param httpHandler 处理回调
     */
    protected void requestDataWithParams(@NonNull String url, @NonNull Type type, Map<String, String> params, @NonNull RequestCallback<?> httpHandler) {
        HttpClient.request(url, type, simpleName, params, httpHandler);
    }

    /**
     * 带参数请求数据
     *
     * @param url         网络请求地址
     * @param params      请求参数
     * @param httpHandler 处理回调
     */
    protected void requestDataWithParamsAlt(@NonNull String url, @NonNull Type type, Map<String, String> params, @NonNull RequestCallback<?> httpHandler) {
        HttpClient.request(url, type, simpleName, params, httpHandler);
    }

    /**
     * 设置内容区域背景
     *
     * @param colorRes 颜色资源
     */
    protected void setContentBackground(int colorRes) {
        if (contentContainer != null) {
            contentContainer.setBackgroundResource(colorRes);
        }
    }

    /**
     * 设置页面标题
     *
     * @param title 页面标题
     */
    protected void setHeadTitle(String title) {
        // A null or empty title leaves the current title text and its visibility untouched.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView headTitle = findViewById(R.id.page_head_title);
        if (headTitle != null) {
            headTitle.setText(title);
            headTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param bgColor 资源id
     */
    protected void setTitleBarColor(int bgColor) {
        RelativeLayout headTitle = findViewById(R.id.rl_apptitle);
        if (headTitle != null) {
            // bgColor is a color resource id resolved through getResources().getColor, not a
            // packed ARGB value.
            headTitle.setBackgroundColor(getResources().getColor(bgColor));
        }
    }

    /**
     * 设置标题icon
     *
     * @param imageId 资源id
     */
    protected ImageView setHeadFunctionIcon(int imageId) {
        ImageView headIcon = findViewById(R.id.page_head_function);
        if (headIcon != null) {
            headIcon.setVisibility(View.VISIBLE);
            headIcon.setImageResource(imageId);
        }

        // May return null when the current layout has no page_head_function view, so callers must
        // check before attaching listeners.
        return headIcon;
    }

    /**
     * 设置标题文字
     *
     * @param text 文字
     */
    protected TextView setHeadFunctionText(String text) {
        TextView headText = findViewById(R.id.page_head_function_text);
        if (headText != null) {
            headText.setVisibility(View.VISIBLE);
            headText.setText(text);
        }
        // Null when the layout has no page_head_function_text view.
        return headText;

    }

    /**
     * 设置标题栏是否可见
     *
     * @param visible true表示显示 false表示隐藏
     */
    protected void setTitleBarVisible(boolean visible) {
        RelativeLayout headTitle = findViewById(R.id.rl_apptitle);
        if (headTitle != null) {
            headTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void doBack(View view) {
        long curBackTime = System.currentTimeMillis();
        // Debounce: a tap within 500 ms of the last handled tap is ignored. Example: taps at
        // t=10000 and t=10300 handle only the first, while a tap at t=10600 (600 ms after it) is
        // handled. lastBackTime starts at 0, so the first tap always passes.
        if (curBackTime - lastBackTime > 500) {
            lastBackTime = curBackTime;
            this.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested for every subclass here, before any content is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusBarUtils.setTransparentStatusBar(this);
        if (useBaseLayout) {
            // Inflated with no parent because it becomes the window's content view immediately.
            @SuppressLint("InflateParams") ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
            contentContainer = layout;
            setContentView(contentContainer);
            if (statusBarColor > 0) { //如果设置了颜色
                StatusBarUtils.addColorViewForBar(this, statusBarColor, statusBarColor);
            } else {
                // Default branch: the two common background colors for the bar plus dark status
                // icons. The custom-color branch does not set dark icons.
                StatusBarUtils.addColorViewForBar(this, R.color.common_bg_color_2, R.color.common_bg_color_10);
                StatusBarUtils.setDarkStatusIcon(this, true);
            }
        }
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made through requestData and requestDataWithParams, which both use
        // simpleName as their tag.
        HttpClient.cancelByTag(simpleName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        LaudManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);

    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        // overridePendingTransition applies to the start just made, so it must follow
        // super.startActivity. The new screen slides in from the right while this one stays in
        // place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

    }

    @Override
    public void startActivityForResult(Intent i, int r) {
        super.startActivityForResult(i, r);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

    }
}

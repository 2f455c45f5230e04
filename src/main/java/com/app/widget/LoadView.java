package com.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;

/**
 * 页面状态视图：加载中、加载失败（点击重试）、空数据；显示内容时隐藏自己
 */
public class LoadView extends FrameLayout {

    private LinearLayout loadingPage;
    private TextView loadingText;

    private LinearLayout errorPage;
    private ImageView errorIcon;
    private TextView errorText;
    private TextView errorSubText;

    private LinearLayout emptyPage;
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView emptySubText;
    private TextView emptyGoText;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loadingPage = newPage(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingPage.addView(progressBar);
        loadingText = newText(context, R.color.common_font_color_9, 14);
        loadingPage.addView(loadingText);

        errorPage = newPage(context);
        errorPage.setId(R.id.error_page);
        errorIcon = new ImageView(context);
        errorPage.addView(errorIcon);
        errorText = newText(context, R.color.common_font_color_3, 14);
        errorPage.addView(errorText);
        errorSubText = newText(context, R.color.common_font_color_9, 12);
        errorPage.addView(errorSubText);

        emptyPage = newPage(context);
        emptyIcon = new ImageView(context);
        emptyPage.addView(emptyIcon);
        emptyText = newText(context, R.color.common_font_color_3, 14);
        emptyPage.addView(emptyText);
        emptySubText = newText(context, R.color.common_font_color_9, 12);
        emptyPage.addView(emptySubText);
        emptyGoText = newText(context, R.color.common_font_color_8, 14);
        emptyGoText.setId(R.id.empty_text_go);
        emptyPage.addView(emptyGoText);

        addView(loadingPage);
        addView(errorPage);
        addView(emptyPage);
        loadingText.setText(R.string.loading);
        showPage(loadingPage);
    }

    private LinearLayout newPage(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    private TextView newText(Context context, int colorRes, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void showPage(View page) {
        loadingPage.setVisibility(page == loadingPage ? VISIBLE : GONE);
        errorPage.setVisibility(page == errorPage ? VISIBLE : GONE);
        emptyPage.setVisibility(page == emptyPage ? VISIBLE : GONE);
        if (page != null) {
            setVisibility(VISIBLE);
        }
    }

    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private static void setIcon(ImageView imageView, int resId) {
        if (resId > 0) {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }
    }

    /**
     * 点击错误页（重试）
     */
    public void setErrorPageClickListener(OnClickListener listener) {
        errorPage.setOnClickListener(listener);
    }

    /**
     * 点击空页面上的跳转文字
     */
    public void setEmptyGoClickListener(OnClickListener listener) {
        emptyGoText.setOnClickListener(listener);
    }

    public void showLoading(String msg) {
        loadingText.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.loading) : msg);
        showPage(loadingPage);
    }

    public void hideLoading() {
        if (loadingPage.getVisibility() == VISIBLE) {
            showContent();
        }
    }

    /**
     * 显示内容：隐藏状态视图
     */
    public void showContent() {
        showPage(null);
        setVisibility(GONE);
    }

    public void showError() {
        showError(null);
    }

    /**
     * 错误页，点击重试
     */
    public void showError(CharSequence msg) {
        setIcon(errorIcon, 0);
        setText(errorText, TextUtils.isEmpty(msg) ? getContext().getString(R.string.neterror_click) : msg);
        setText(errorSubText, null);
        showPage(errorPage);
    }

    public void showErrorPage() {
        showError(null);
    }

    /**
     * 加载失败，点击重试
     */
    public void showLoadFailed(CharSequence msg) {
        setIcon(errorIcon, 0);
        setText(errorText, TextUtils.isEmpty(msg) ? getContext().getString(R.string.flusherror) : msg);
        setText(errorSubText, null);
        showPage(errorPage);
    }

    /**
     * 带图标的错误页
     *
     * @param iconRes 图标
     * @param message 提示语，第二条为副标题
     */
    public void showNetError(int iconRes, String... message) {
        setIcon(errorIcon, iconRes);
        String text = message != null && message.length > 0 ? message[0] : null;
        String subText = message != null && message.length > 1 ? message[1] : null;
        setText(errorText, TextUtils.isEmpty(text) ? getContext().getString(R.string.neterror_click) : text);
        setText(errorSubText, subText);
        showPage(errorPage);
    }

    public void showEmpty() {
        showEmpty(0, null, null, null);
    }

    public void showEmpty(int iconRes, String text) {
        showEmpty(iconRes, text, null, null);
    }

    /**
     * 空页面
     *
     * @param iconRes 图标
     * @param text    提示语
     * @param subText 副标题
     * @param goText  跳转文字（setEmptyGoClickListener）
     */
    public void showEmpty(int iconRes, String text, String subText, String goText) {
        setIcon(emptyIcon, iconRes);
        setText(emptyText, TextUtils.isEmpty(text) ? getContext().getString(R.string.load_empty) : text);
        setText(emptySubText, subText);
        setText(emptyGoText, goText);
        showPage(emptyPage);
    }
}

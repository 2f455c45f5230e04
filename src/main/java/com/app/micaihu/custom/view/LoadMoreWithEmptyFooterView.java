/*
 * Footer for a list that shows one of three inflated child pages: a loading page with a text, an
 * error page with a message, or an empty page with optional text and icon. Each show method makes
 * the footer itself visible and switches the pages so only the chosen one is visible, while hide
 * collapses the whole footer. Every constructor inflates the layout through initView, and the
 * empty and error pages can take click listeners, for example to retry.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;

/**
 * 加载动画页面
 */
public class LoadMoreWithEmptyFooterView extends LinearLayout  {

    private TextView loadingText, errorText;
    private TextView emptyText;
    private View loadingPage, errorPage, emptyPage;
    private ImageView emptyImage;
    private ProgressBar progressBar;
    private View placeholderView;

    /**
     * Inflates the layout into this view and caches its child views; the show methods depend on
     * these fields, which stay null if the layout lacks an id.
     */
    public void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_loadmorewithempty_footerview, this);
        loadingPage = findViewById(R.id.loading_page);
        errorPage =  findViewById(R.id.load_error_page);
        emptyPage = findViewById(R.id.load_empty_page);
        loadingText = findViewById(R.id.tv_loading_text);
        errorText = findViewById(R.id.error_text);
        emptyText =  findViewById(R.id.empt_text);
        emptyImage =  findViewById(R.id.iv_empty);
        progressBar =  findViewById(R.id.pb_loading_progress);
    }

    public void showEmpty() {
        // The footer becomes visible even when the guard below returns early, so with the pages
        // missing it shows without switching pages.
        this.setVisibility(VISIBLE);
        if (loadingPage == null) return;
        loadingPage.setVisibility(GONE);
        emptyPage.setVisibility(VISIBLE);
        errorPage.setVisibility(GONE);
    }

    public void showEmptyWithText(String text){
        this.setVisibility(VISIBLE);
        if (loadingPage == null) return;
        loadingPage.setVisibility(GONE);
        emptyPage.setVisibility(VISIBLE);
        // A null or empty text keeps whatever text the empty page already has.
        if (!TextUtils.isEmpty(text)){
            emptyText.setText(text);
        }
        errorPage.setVisibility(GONE);
    }

    public void showEmptyWithIcon(String text,int icon){
        this.setVisibility(VISIBLE);
        if (loadingPage == null) return;
        // Zero means no icon was given, so the current image is kept.
        if (icon != 0) {
            emptyImage.setImageResource(icon);
        }
        loadingPage.setVisibility(GONE);
        emptyPage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(text)){
            emptyText.setText(text);
        }
        errorPage.setVisibility(GONE);
    }

    public void showEmptyWithIconAndFlag(String text,int icon,boolean flag){
        this.setVisibility(VISIBLE);
        if (loadingPage == null) return;
        if (icon != 0) {
            emptyImage.setImageResource(icon);
        }

        loadingPage.setVisibility(GONE);
        emptyPage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(text)){
            emptyText.setText(text);
        }
        errorPage.setVisibility(GONE);
    }


    public void showError(String text) {
        // Only errorText is checked here; the three pages are used without their own null checks.
        if (errorText == null) return;
        // Null or empty text falls back to the flusherror string resource.
        if(TextUtils.isEmpty(text)) {
            errorText.setText(AppApplication.getInstance().getString(R.string.flusherror));
        } else {
            errorText.setText(text);
        }
        this.setVisibility(VISIBLE);
        loadingPage.setVisibility(GONE);
        emptyPage.setVisibility(GONE);
        errorPage.setVisibility(VISIBLE);
    }

    public void showLoading(String text) {
        if (loadingText == null) return;
        // Null or empty text falls back to the loading string resource.
        if (TextUtils.isEmpty(text)){
            loadingText.setText(AppApplication.getInstance().getString(R.string.loading));
        }else {
            loadingText.setText(text);
        }

        this.setVisibility(VISIBLE);
        loadingPage.setVisibility(VISIBLE);
        emptyPage.setVisibility(GONE);
        errorPage.setVisibility(GONE);
    }

    /**
     * Collapses the whole footer; the child pages keep their visibility until the next show call.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * 为空页面添加点击监听
     */
    public void setEmptyPageOnClickListener(OnClickListener onClickListener) {
        // Does nothing if the page was not found at inflation.
        if (emptyPage != null) {
            emptyPage.setOnClickListener(onClickListener);
        }
    }

    /**
     * 为错误页面添加点击监听
     */
    public void setErrorPageOnClickListener(OnClickListener onClickListener) {
        if (errorPage != null) {
            errorPage.setOnClickListener(onClickListener);
        }
    }

    public LoadMoreWithEmptyFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}

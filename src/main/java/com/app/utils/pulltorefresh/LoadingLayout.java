package com.app.utils.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;

/**
 * 下拉刷新的头部/上拉加载的尾部：一行提示文字，刷新中时带一个进度圈
 */
class LoadingLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView lastUpdatedView;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    /** 正显示拉动提示(而不是松手或刷新中的提示) */
    private boolean showingPull;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(isHeader ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        int size = dp(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp(8);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        labelView.setTextColor(getResources().getColor(R.color.common_font_color_3));
        texts.addView(labelView);
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lastUpdatedView.setTextColor(getResources().getColor(R.color.common_font_color_3));
        lastUpdatedView.setVisibility(View.GONE);
        texts.addView(lastUpdatedView);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pullLabel = context.getString(isHeader ? R.string.pulltorefresh_down : R.string.pulltorefresh_up);
        refreshingLabel = context.getString(isHeader ? R.string.pulltorefresh_loading : R.string.pulltorefresh_loading_up);
        releaseLabel = context.getString(R.string.pulltorefresh_ready);
        reset();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 拉动中，未到松手刷新的距离 */
    void pullToRefresh() {
        showingPull = true;
        progressBar.setVisibility(View.GONE);
        labelView.setText(pullLabel);
    }

    /** 已拉过刷新的距离，松手即刷新 */
    void releaseToRefresh() {
        showingPull = false;
        progressBar.setVisibility(View.GONE);
        labelView.setText(releaseLabel);
    }

    void refreshing() {
        showingPull = false;
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(refreshingLabel);
    }

    void reset() {
        pullToRefresh();
    }

    void setPullLabel(CharSequence label) {
        pullLabel = label;
        if (showingPull) {
            labelView.setText(label);
        }
    }

    void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}

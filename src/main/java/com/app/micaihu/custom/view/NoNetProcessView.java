/*
 * Overlay that switches between a loading page and an error page inflated from one layout, with an
 * optional message and a click listener on the error page, and can hide itself.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.micaihu.R;

/**
 * 无网络的进度框
 */
public class NoNetProcessView extends FrameLayout {
    private View errorPage, loadingPage;
	private TextView errorText;

	/**
	 * Caches the two pages and the error text; the show methods do nothing while a view they need
	 * is null.
	 */
	private void initView(Context context) {
		FrameLayout.inflate(context, R.layout.layout_public_nonet_proess,
				this);
		errorPage = findViewById(R.id.loadpross_error_page);
		loadingPage = findViewById(R.id.loading_page);
		errorText = findViewById(R.id.error_text);
	}
	
	/**
	 * Only the child pages are switched; this view's own visibility is unchanged, so after hide()
	 * it stays hidden until made visible again.
	 */
	public void showError() {
		if (loadingPage != null && errorPage != null) {
			errorPage.setVisibility(View.VISIBLE);
			loadingPage.setVisibility(View.GONE);
		}
	}
	
	public void showErrorWithText(String text){
		if (loadingPage != null && errorPage != null&&errorText!=null) {
			errorText.setText(text);
			errorPage.setVisibility(View.VISIBLE);
			loadingPage.setVisibility(View.GONE);
		}
	}

	public void showLoading() {
		if (loadingPage != null && errorPage != null) {
			loadingPage.setVisibility(View.VISIBLE);
			errorPage.setVisibility(View.GONE);
		}
	}

	public void hide() {
		if (this.getVisibility() != GONE) {
			this.setVisibility(View.GONE);
		}
	}

	public void setErrorPageClickListener(View.OnClickListener clickListener) {
		if (errorPage != null) {
			errorPage.setOnClickListener(clickListener);
		}
	}

	public NoNetProcessView(Context context) {
		super(context);
		initView(context);
	}

	public NoNetProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
}

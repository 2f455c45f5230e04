/*
 * Clickable text span that forwards clicks to a given listener and paints its text with a color
 * resource.
 */
package com.app.micaihu.custom.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.micaihu.app.AppApplication;

/**
 * 可改变颜色的ClickableSpan
 */
public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener clickListener;
    private  int textColorRes;

    public ColorClickableSpan(View.OnClickListener listener,int textColorRes) {
        this.clickListener = listener;
        this.textColorRes=textColorRes;
    }

    @Override
    public void onClick(View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // No call to super, so none of ClickableSpan's default link color or underline is applied;
        // only the text color changes.
        ds.setColor(AppApplication.getInstance().getResources().getColor(textColorRes));
    }
}

/*
 * Text view that shows emoticon-converted text. It can also join a list of names into one string
 * in which each name gets its own color and a click span that reports its index. The two highlight
 * methods build the same spans. One attaches LinkMovementMethod plus a SpanTouchListener, and the
 * other attaches only SafeLinkMovementMethod.
 */
package com.app.utils.util.view.expression.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.utils.common.SafeLinkMovementMethod;
import com.app.utils.util.view.span2.ExpressionHelper;
import com.app.utils.util.view.span.SpanClickHandler;
import com.app.utils.util.view.span.SpanClickHandler.SpanItemClickListener;
import com.app.utils.util.view.span.SpanTouchListener;

import java.util.ArrayList;

public class BiaoQinTextView extends AppCompatTextView {

	public BiaoQinTextView(Context context) {
		super(context);
	}

	public BiaoQinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置高亮Span，高亮文字， 处理点击某几个文字的点击事件
	 * 
	 * @param name
	 *            用户的昵称数组
	 * @param colorId
	 *            高亮色数组
	 * @param items
	 *            对应的标识符数组（存放Object对象）
	 * @param listener
	 *            当昵称被点击时，返回对应的位置以及items
	 */
	public void setHighlightSpans(ArrayList<String> name, ArrayList<Integer> colorId, ArrayList<Object> items, SpanItemClickListener listener) {
		StringBuffer allStr = new StringBuffer();
		for (int i = 0; i < name.size(); i++) {
			allStr.append(name.get(i));
		}
		SpannableString strSpan = null;
		try {
			strSpan = ExpressionHelper.toSpannable(getContext(), allStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the conversion threw, strSpan is null, setText(null) leaves the view empty, and no
		// spans or listeners are attached.
		if (strSpan == null) {
			setText(strSpan);
			return;
		}

		ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<ForegroundColorSpan>();
		// colorId needs at least as many entries as name, because colorSpans.get(i) is read once
		// for each name below.
		for (int j = 0; j < colorId.size(); j++) {
			colorSpans.add(new ForegroundColorSpan(colorId.get(j)));
		}

		int endIndex = 0;
		for (int i = 0; i < name.size(); i++) {
			int startIndex = endIndex;
			// Each name covers the range right after the previous one; "Ann" then "Bo" give the
			// ranges 0 to 3 and 3 to 5, matching how allStr was appended.
			endIndex = startIndex + (name.get(i) + "").length();

			strSpan.setSpan(new SpanClickHandler(listener, i, items), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			strSpan.setSpan(colorSpans.get(i), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		// A highlight color of 0 keeps the tapped text from being painted with a press background.
		setHighlightColor(0);
		setClickable(true);
		setText(strSpan);
		// The touch listener set next resolves clicks by touch position and consumes down and up
		// events that land on a span.
		setMovementMethod(LinkMovementMethod.getInstance());
		// 按触摸位置分发ClickableSpan的点击
		this.setOnTouchListener(new SpanTouchListener());
	}

	public void setHighlightSpansCustom(ArrayList<String> name, ArrayList<Integer> colorId, ArrayList<Object> items, SpanItemClickListener listener) {
		StringBuffer allStr = new StringBuffer();
		for (int i = 0; i < name.size(); i++) {
			allStr.append(name.get(i));
		}
		SpannableString strSpan = null;
		try {
			strSpan = ExpressionHelper.toSpannable(getContext(), allStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (strSpan == null) {
			setText(strSpan);
			return;
		}

		ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<ForegroundColorSpan>();
		for (int j = 0; j < colorId.size(); j++) {
			colorSpans.add(new ForegroundColorSpan(colorId.get(j)));
		}

		int endIndex = 0;
		for (int i = 0; i < name.size(); i++) {
			int startIndex = endIndex;
			endIndex = startIndex + (name.get(i) + "").length();

			strSpan.setSpan(new SpanClickHandler(listener, i, items), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			strSpan.setSpan(colorSpans.get(i), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		setHighlightColor(0);
		setClickable(true);
		setText(strSpan);
		// This variant adds no SpanTouchListener, so clicks go only through
		// SafeLinkMovementMethod.
		setMovementMethod(SafeLinkMovementMethod.getInstance());
	}

	public void setPicText(CharSequence cs) {
		try {
			/* 设置表情 */
			Spannable span = ExpressionHelper.toSpannable(getContext(), cs);
			setText(span);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Clickable text span that passes a click either to a position-and-items listener or to a tag
 * listener, depending on which constructor built it, and draws its text white with no underline.
 */
package com.app.utils.util.view.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

public class SpanClickHandler extends ClickableSpan implements View.OnClickListener {

	private SpanItemClickListener listener;

	private TagClickListener tagListener;

	private int position;

	private Object tag;

	private ArrayList<Object> items;

	public SpanClickHandler(SpanItemClickListener listener, int position, ArrayList<Object> items) {
		this.listener = listener;
		this.position = position;
		this.items = items;
	}

	public SpanClickHandler(TagClickListener listener, Object tag) {
		this.tagListener = listener;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		// Each constructor sets only one of the two listeners, so at most one callback runs per
		// click.
		if (listener != null)
			listener.onSpanClick(position, items);
		if (tagListener != null)
			tagListener.onTagClick(tag);
	}

	public interface SpanItemClickListener {
		public void onSpanClick(int position, ArrayList<Object> items);
	}

	public interface TagClickListener {
		public void onTagClick(Object tag);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// White replaces the link color that super applies, and the underline is turned off.
		ds.setColor(Color.WHITE);
		ds.setUnderlineText(false);
	}
}

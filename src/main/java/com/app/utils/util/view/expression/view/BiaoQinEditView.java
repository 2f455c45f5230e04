/*
 * An edit field that loads text through ExpressionHelper's spannable conversion and can delete
 * backward from the cursor, removing either one emoticon token or one character.
 */
package com.app.utils.util.view.expression.view;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.utils.util.view.span2.ExpressionHelper;

public class BiaoQinEditView extends AppCompatEditText {

	public BiaoQinEditView(Context context) {
		super(context);
	}

	public BiaoQinEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BiaoQinEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void deleteLastEmoji() {
		int start = getSelectionStart();
		// Nothing is deleted when the cursor is at the start or there is no selection.
		if (start > 0) {
			String tex = getText().toString();
			if (!TextUtils.isEmpty(tex)) {
				String text = tex.substring(0, start);
				// Looks for the last emoticon prefix before the cursor; if the text from there to
				// the cursor matches the emoticon pattern as a whole, the whole token goes in one
				// delete.
				int lastIndex = text.lastIndexOf(ExpressionHelper.emoticonPrefix);
				if (-1 != lastIndex) {
					CharSequence eString = text.subSequence(lastIndex, start);
					if (eString.toString().toString().matches(ExpressionHelper.emoticonRegex)) {
						getEditableText().delete(lastIndex, start);
						return;
					}
				}
				// Otherwise only the one character just before the cursor is removed, because text
				// ends at start.
				getEditableText().delete(text.length() - 1, start);
			}
		}
	}

	public void setPicText(CharSequence cs) {
		try {
			Spannable span = ExpressionHelper.toSpannable(getContext(), cs);
			/* 设置表情 */
			setText(span);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

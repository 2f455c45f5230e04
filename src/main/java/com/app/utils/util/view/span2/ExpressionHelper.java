package com.app.utils.util.view.span2;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.app.utils.util.view.expression.bean.MyImageSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文本与图片的互换：文本中的表情标识(如"[微笑]")显示为图片
 */
public class ExpressionHelper {

	/** 表情标识 -> 图片资源，由AppContext.registerEmojiMap注册 */
	public static Map<String, Integer> emoticons;
	/** 表情标识的开头 */
	public static final String emoticonPrefix = "[";
	/** 一个表情标识 */
	public static final String emoticonRegex = "\\[[^\\[\\]]+\\]";

	private static final Pattern emoticonPattern = Pattern.compile(emoticonRegex);

	/**
	 * 把文本中已注册的表情标识替换成图片
	 */
	public static SpannableString toSpannable(Context context, CharSequence text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		if (emoticons == null || emoticons.isEmpty()) {
			return spannable;
		}
		Matcher matcher = emoticonPattern.matcher(spannable);
		while (matcher.find()) {
			Integer resId = emoticons.get(matcher.group());
			if (resId == null || resId == 0) {
				continue;
			}
			spannable.setSpan(new MyImageSpan(context, resId), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 在输入框光标处插入一个表情
	 */
	public static void appendEmoticon(Context context, String id, int resourcesId, EditText editText) {
		if (editText == null || id == null) {
			return;
		}
		SpannableString emoticon = new SpannableString(id);
		if (resourcesId != 0) {
			emoticon.setSpan(new MyImageSpan(context, resourcesId), 0, id.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Editable editable = editText.getEditableText();
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editable.replace(Math.min(start, end), Math.max(start, end), emoticon);
	}
}

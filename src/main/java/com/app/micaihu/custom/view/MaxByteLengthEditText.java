/*
 * Text field that caps its content at a byte length measured in a chosen charset, GBK and 10 bytes
 * by default. Each constructor installs the single input filter that enforces the cap. The filter
 * trims typed or pasted text from its end until the result fits.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import com.app.utils.util.view.expression.view.BiaoQinEditView;

import java.io.UnsupportedEncodingException;

public class MaxByteLengthEditText extends BiaoQinEditView {
    private int maxByteLength = 10; // 最大字节长度
    private String encoding = "GBK";
    /**
     * Byte length of the last candidate text the filter measured, which can be an over-limit
     * attempt.
     */
    private int currentByteLen = 0;
    /**
     * Builds the text as it would be after the edit, measures its bytes, and drops one char from
     * the end of the input on each pass. Example in GBK with limit 10: dest abcdefgh (8 bytes)
     * plus typed 中文 (4 bytes) gives 12, so 文 is dropped and 中 is accepted at 10 bytes.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                do {
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            dest);
                    CharSequence replaceCharSequence = source.subSequence(
                            start, end);
                    int replaceStart = dstart;
                    int replaceEnd = dend;
                    builder.replace(replaceStart, replaceEnd,
                            replaceCharSequence);

                    // 当前字符串的字节长度
                    currentByteLen = builder.toString().getBytes(encoding).length;
                    boolean isOverlength = currentByteLen > maxByteLength;
                    if (isOverlength) {
                        // An input trimmed to nothing is rejected with an empty replacement.
                        if (end <= start) {
                            return "";
                        }
                        end--;
                        source = source.subSequence(start, end);
                    }
                    if (!isOverlength) {
                        return source;
                    }
                } while (true);
            } catch (UnsupportedEncodingException e) {
                return "Exception";
            }
        }
    };

    /**
     * 设置输入框的字节长度过滤器
     */
    private void applyFilters() {
        // Replaces any filters set earlier, such as from XML, with the byte filter alone.
        setFilters(new InputFilter[] { lengthFilter });
    }

    public MaxByteLengthEditText(Context context) {
        super(context);
        applyFilters();
    }

    public int getCurrentByteLen() {
        return currentByteLen;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    /**
     * Takes effect on the next edit; the name must be a charset the platform supports.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFilters();
    }
}

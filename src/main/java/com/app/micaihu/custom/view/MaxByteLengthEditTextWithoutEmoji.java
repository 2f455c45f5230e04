/*
 * Checks every edit to the field: an insertion containing characters from the listed emoji and
 * symbol ranges is dropped whole, and any other insertion is cut from its end until the whole text
 * fits maxByteLength bytes in the chosen encoding. Each constructor installs the filter. The
 * setters change the limit and charset for later edits only. The listener hears of each rejection
 * and of each accepted edit, with its byte count.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class MaxByteLengthEditTextWithoutEmoji extends AppCompatEditText {
    private int maxByteLength = 10;
    private String encoding = "GBK";
    private OnLimitedListener listener;
    /**
     * Byte length of the text as it stands after the latest accepted edit, including a trimmed
     * insertion.
     */
    private int currentByteLength = 0;

    //=========去掉emoji表情的正则======
    Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence ret = "Exception";
            try {
                if (emojiPattern.matcher(source).find()) {
                    if (listener != null) {
                        listener.onEmojiFound();
                    }
                    return "";

                }
                while (true) {
                    //将明文和新内容合并考虑
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(dest);
                    // Builds the text as it would be after the edit, so the byte count covers the
                    // existing text plus the insertion. With GBK and a limit of 10, dest "abcd" (4
                    // bytes) plus "你好世界" (8 bytes) gives 12, so one char is dropped and "你好世"
                    // brings the total to exactly 10.
                    stringBuilder.replace(dstart, dend, source.subSequence(start, end));

                    //获取明文转成byte数组的长度，不同编码不同结果(以Unicode为基).
                    currentByteLength = stringBuilder.toString().getBytes(encoding).length;

                    // The end > start check stops the loop once the insertion is empty, so the
                    // loop also ends for deletions, or when the existing text alone exceeds the
                    // limit.
                    boolean dispose = currentByteLength > maxByteLength && end > start;
                    // 如果大于上限，end--
                    if (dispose) {
                        end--;
                        source = source.subSequence(start, end);
                    }

                    if (!dispose) {
                        break;
                    }
                }
                if (listener != null) {
                    // Called after every edit that gets here, trimmed or not, with the byte length
                    // of the text as accepted.
                    listener.onTextTruncated(source, currentByteLength);
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                return ret;
            }
        }
    };

    public MaxByteLengthEditTextWithoutEmoji(Context context) {
        super(context);
        initFilter();
    }

    public MaxByteLengthEditTextWithoutEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public MaxByteLengthEditTextWithoutEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    /**
     * 初始化过滤器
     */
    private void initFilter() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = inputFilter;
        // Replaces the whole filter array, so any filters set earlier, such as a length limit from
        // XML, no longer apply.
        setFilters(filters);
    }

    public String getEncoding() {
        return encoding;
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    public void setOnLimitedListener(OnLimitedListener listener) {
        this.listener = listener;
    }

    public interface OnLimitedListener {
        void onTextTruncated(CharSequence text, int byteLength);
        void onEmojiFound();
    }
}

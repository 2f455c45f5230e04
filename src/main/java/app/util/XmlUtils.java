/*
 * Static string helpers for XML text: escaping and unescaping the five predefined entities,
 * substring replacement, stripping characters XML does not allow, single-line Base64 encoding and
 * random alphanumeric strings.
 */
package app.util;

import android.text.TextUtils;

import java.util.Random;

import android.util.Base64;

public class XmlUtils {
    private static final char[] QUOT_ENTITY = "&quot;".toCharArray();

    private static final char[] APOS_ENTITY = "&apos;".toCharArray();

    private static final char[] AMP_ENTITY = "&amp;".toCharArray();

    private static final char[] LT_ENTITY  = "&lt;".toCharArray();

    private static final char[] GT_ENTITY = "&gt;".toCharArray();
    private static Random random = new Random();

    /**
     * 字符序列中的英文字母和数字符号将被随机抽取作为构造随机字符串的备选字符
     */
    private static char[] ALPHANUMERIC_CHARS = ("0123456789" +        "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    public static String randomString(int length) {
        // A zero or negative length returns null rather than an empty string.
        if (length < 1)
            return null;
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // nextInt(71) yields indexes 0 to 70 of the 72-entry table; digits appear twice in it,
            // so each digit is twice as likely as each letter.
            int index = random.nextInt(71);
            randBuffer[i] = ALPHANUMERIC_CHARS[index];
        }
        return new String(randBuffer);
    }

    public static String escapeXml(String string) {
        if (string == null) {
            return null;
        }
        char[] sArray = string.toCharArray();
        int sLen = sArray.length;
        StringBuilder buf = new StringBuilder((int) (sLen * 1.3));

        // last marks the start of the input run not yet copied. Each special character flushes
        // that run, skips itself and appends its entity; for "a<b", "a" is copied, &lt; is
        // appended, and "b" is copied after the loop.
        int i = 0, last = 0;
        char c;
        for (; i < sLen; i++) {
            c = sArray[i];
            // 因为无论是属性值还是普通文本，特殊字符都只集中在ASCII码62及以下
            if (c <= '>') {
                if (c == '<') {
                    if (i > last) {
                        buf.append(sArray, last, i - last);
                    }
                    last = i + 1;
                    buf.append(LT_ENTITY);
                } else if (c == '>') {
                    if (i > last) {
                        buf.append(sArray, last, i - last);
                    }
                    last = i + 1;
                    buf.append(GT_ENTITY);
                } else if (c == '&') {
                    // Do nothing if the string is of the form &#235; (unicode value)
                    if (!(sLen > i + 5
                            && sArray[i + 1] == '#'
                            && Character.isDigit(sArray[i + 2])
                            && Character.isDigit(sArray[i + 3])
                            && Character.isDigit(sArray[i + 4])
                            && sArray[i + 5] == ';')) {
                        // Only a reference with exactly three digits, such as &#235;, is left
                        // alone, so "&#12;" is still escaped; the length check keeps i + 5 inside
                        // the array.
                        if (i > last) {
                            buf.append(sArray, last, i - last);
                        }
                        last = i + 1;
                        buf.append(AMP_ENTITY);
                    }
                } else if (c == '"') {
                    if (i > last) {
                        buf.append(sArray, last, i - last);
                    }
                    last = i + 1;
                    buf.append(QUOT_ENTITY);
                } else if (c == '\'') {
                    if (i > last) {
                        buf.append(sArray, last, i - last);
                    }
                    last = i + 1;
                        buf.append(APOS_ENTITY);
                }
            }
        }
        if (last == 0) {
            // Nothing was escaped so return original string.
            return string;
        }
        if (i > last) {
            buf.append(sArray, last, i - last);
        }

        return buf.toString();
    }

    /**
     * A null input returns null, and input without sub comes back unchanged.
     */
    public static final String replaceAll(String oldString, String sub, String rep) {
        if (oldString == null) return null;
        // Accelerate by first running indexOf().
        int index = oldString.indexOf(sub, 0);
        if (index < 0) {
            return oldString;
        }
        char[] src = oldString.toCharArray();
        char[] repArr = rep.toCharArray();
        int sublen = sub.length();
        int end = index;
        StringBuilder buf = new StringBuilder(src.length);
        buf.append(src, 0, end).append(repArr);
        int last = end + sublen;

        // After the first match last is at least 1 for a non-empty sub, so end > 0 means another
        // match; replacing "&lt;" in "a&lt;b&lt;" appends "a<", then "b<", then the empty tail.
        while (true) {
            end = oldString.indexOf(sub, last);
            if (end > 0) {
                buf.append(src, last, end - last).append(repArr);
                last = end + sublen;
            } else {
                buf.append(src, last, src.length - last);
                break;
            }
        }

        return buf.toString();
    }

    public static String bytesToString(byte[] in) {
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(in, Base64.NO_WRAP);
    }

    public static boolean isValidXmlChar(char ch) {
        // Surrogate code units (0xD800 to 0xDFFF) fall in no range, so removeInvalidChars drops
        // both halves of any character outside the Basic Multilingual Plane.
        return (ch >= 0x20 && ch <= 0xd7ff)
                || (ch >= 0xe000 && ch <= 0xfffd)
                || (ch >= 0x10000 && ch <= 0x10ffff)
                || (ch == 0x9
                || ch == 0xA
                || ch == 0xD);
    }

    public static final String unescapeXml(String string) {
        string = replaceAll(string, "&lt;", "<");
        string = replaceAll(string, "&gt;", ">");
        string = replaceAll(string, "&quot;", "\"");
        string = replaceAll(string, "&apos;", "\'");
        // &amp; is decoded last so an escaped entity survives one level: "&amp;lt;" becomes
        // "&lt;", not "<"; a null input stays null.
        string = replaceAll(string, "&amp;", "&");
        return string;
    }

    public static String removeInvalidChars(String buf) {
        if (TextUtils.isEmpty(buf)) {
            return buf;
        }
        StringBuilder sb = new StringBuilder(buf.length());
        for (int i = 0; i < buf.length(); i++) {
            char ch = buf.charAt(i);
            if (isValidXmlChar(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}

package com.app.micaihu.analytics;

import com.app.micaihu.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 评论表情：表情标识(如"[微笑]") 与图片、名称的对应
 */
public class HtmlTemplates {

    private static final String[] emojiNames = {
            "微笑", "大笑", "偷笑", "害羞", "得意",
            "调皮", "可爱", "惊讶", "流泪", "大哭",
            "发怒", "鄙视", "疑问", "晕", "再见"};
    private static final int[] emojiResIds = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5,
            R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8, R.drawable.emoji_9, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15};

    private static final String[] moreEmojiNames = {
            "点赞", "鼓掌", "握手", "胜利", "抱拳",
            "OK", "强", "弱", "爱心", "心碎",
            "玫瑰", "凋谢", "礼物", "蛋糕", "太阳"};
    private static final int[] moreEmojiResIds = {
            R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20,
            R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24, R.drawable.emoji_25,
            R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28, R.drawable.emoji_29, R.drawable.emoji_30};

    /**
     * 常用表情：表情标识 -> 图片
     */
    public static Map<String, Integer> getEmojiResIds() {
        return resIds(emojiNames, emojiResIds);
    }

    /**
     * 常用表情：表情标识 -> 名称
     */
    public static Map<String, String> getEmojiLabels() {
        return labels(emojiNames);
    }

    /**
     * 更多表情：表情标识 -> 图片
     */
    public static Map<String, Integer> getMoreEmojiResIds() {
        return resIds(moreEmojiNames, moreEmojiResIds);
    }

    /**
     * 更多表情：表情标识 -> 名称
     */
    public static Map<String, String> getMoreEmojiLabels() {
        return labels(moreEmojiNames);
    }

    private static String key(String name) {
        return "[" + name + "]";
    }

    private static Map<String, Integer> resIds(String[] names, int[] resIds) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            map.put(key(names[i]), resIds[i]);
        }
        return map;
    }

    private static Map<String, String> labels(String[] names) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : names) {
            map.put(key(name), name);
        }
        return map;
    }
}

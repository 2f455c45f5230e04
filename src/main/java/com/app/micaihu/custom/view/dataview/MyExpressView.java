/*
 * Builds an expression picker panel with two pages, common and more emoji, each made from
 * HtmlTemplates resource ids and labels.
 */
package com.app.micaihu.custom.view.dataview;

import android.content.Context;
import android.util.AttributeSet;

import com.app.micaihu.analytics.HtmlTemplates;
import com.app.utils.util.view.expression.bean.BiaoQinList;
import com.app.utils.util.view.expression.view.ExpressionPanel;

import java.util.ArrayList;

// 自定义表情 面板
public class MyExpressView extends ExpressionPanel {
    public MyExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MyExpressView(Context context) {
        super(context);
        initData();
    }

    /**
     * Both constructors call this; it replaces the inherited expressionLists with the common page
     * followed by the more page, in that order.
     */
    private void initData() {
        expressionLists = new ArrayList<BiaoQinList>();
        // 常用表情
        BiaoQinList list_001 = new BiaoQinList(
                HtmlTemplates.getEmojiResIds(),
                HtmlTemplates.getEmojiLabels());
        expressionLists.add(list_001);

        BiaoQinList list_002 = new BiaoQinList(
                HtmlTemplates.getMoreEmojiResIds(),
                HtmlTemplates.getMoreEmojiLabels());
        expressionLists.add(list_002);

    }
}

/*
 * Measures a ListView at the full height of all its rows, so every row is laid out even when it
 * sits inside another scrolling container. onMeasure passes the parent an AT_MOST spec of
 * Integer.MAX_VALUE >> 2, and if that throws it measures with the spec it was given.
 */
package com.app.micaihu.custom.view.listivew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListview extends ListView {

    public ExpandListview(Context context) {
        super(context);
    }

    public ExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // 以最大可用高度测量，使列表全部展开
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            e.printStackTrace();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

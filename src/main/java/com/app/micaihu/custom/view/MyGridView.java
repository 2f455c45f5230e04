/*
 * A grid that measures tall enough to show every row, so it can sit inside a scrolling parent.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {


    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
   @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

       // The shift keeps the size inside MeasureSpec's size bits; AT_MOST lets the rows take all
       // the height they need.
       int expandSpec = View.MeasureSpec.makeMeasureSpec(
               Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

       super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * A ListView that always measures with a very large height bound, so it grows to fit every row
 * instead of a limited height.
 */
package com.app.micaihu.view.main.msgcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapListView extends ListView
{
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Shifting right by two keeps the size within the bits a MeasureSpec holds for size, since
		// its top two bits store the mode.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public WrapListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public WrapListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public WrapListView(Context context){
		super(context);
	}
}

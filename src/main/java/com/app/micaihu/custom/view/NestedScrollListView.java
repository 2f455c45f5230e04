/*
 * ListView marked as a NestedScrollingChild with no added behavior; only the XML-inflation
 * constructor is provided.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;

public class NestedScrollListView extends ListView implements NestedScrollingChild {
    public NestedScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

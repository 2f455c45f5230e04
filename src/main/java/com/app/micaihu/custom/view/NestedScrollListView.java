package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.p.t;

public class NestedScrollListView extends ListView implements t {
    public NestedScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

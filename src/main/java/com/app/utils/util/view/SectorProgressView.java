package com.app.utils.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扇形进度
 */
public class SectorProgressView extends View {

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.app.micaihu.view.main.game.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;

/**
 * 评分页的一行：星级与所占比例
 */
public class GradeItemView extends LinearLayout {

    public GradeItemView(Context context, String title, float ratio) {
        super(context);
        inflate(context, R.layout.view_grade_item, this);
        ((TextView) findViewById(R.id.tv_grade_title)).setText(title);
        ((ProgressBar) findViewById(R.id.pb_grade)).setProgress((int) (ratio * 100));
    }
}

/*
 * Shared base for the game row holders, binding title and summary views. Subclasses call initView
 * from their constructors and call super.loadData before loading their images.
 */
package com.app.micaihu.bean.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;

public class ViewGameParent {

    private TextView titleView, descView;


    protected void initView(View v) {
        titleView = v.findViewById(R.id.item_public_title);
        descView = v.findViewById(R.id.item_public_desc);
    }

    public void loadData(GameRaidersEntity obj) {
        titleView.setText(obj.getArticleTitle());
        // A null or empty summary hides the description. Otherwise a view hidden for an earlier
        // item is shown again, since it would stay hidden.
        if (TextUtils.isEmpty(obj.getArticleSummary())) {
            descView.setVisibility(View.GONE);
        } else {
            if (descView.getVisibility() == View.GONE) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(obj.getArticleSummary());
            } else {
                descView.setText(obj.getArticleSummary());
            }

        }

    }
}

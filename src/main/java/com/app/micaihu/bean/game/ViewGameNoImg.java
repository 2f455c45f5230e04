/*
 * Holder for a row with only a title and summary. It adds no views or data beyond what the parent
 * binds.
 */
package com.app.micaihu.bean.game;

import android.view.View;

public class ViewGameNoImg extends ViewGameParent {
    public ViewGameNoImg(View v) {
        this.initView(v);
        v.setTag(this);

    }

    protected void initView(View v) {

        super.initView(v);

    }

    public void loadData(GameRaidersEntity obj) {
        super.loadData(obj);


    }
}

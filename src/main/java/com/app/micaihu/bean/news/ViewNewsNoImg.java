/*
 * Binds a text-only news row from the shared title, time, comment and mark views of
 * ViewNewsParent, and can highlight a search term in the title.
 */
package com.app.micaihu.bean.news;

import android.view.View;

public class ViewNewsNoImg extends ViewNewsParent {

    public ViewNewsNoImg(View convertView) {
        super();
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        convertView.setTag(this);
    }

    @Override
    public void loadData(NewsEntity newsEntity) {
        super.loadData(newsEntity);
    }

    public void loadData(NewsEntity newsEntity, String searchContent) {
        this.loadData(newsEntity);
        super.matchTitle(newsEntity.getArticleTitle(), searchContent);
    }
}

/*
 * Binds news entities to video list rows, reusing a row's ViewVideo through its tag and letting it
 * fill the row from the entity.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ViewVideo;

import java.util.List;

public class VideoListAdapter extends BaseListAdapter<NewsEntity> {
    public VideoListAdapter(List<NewsEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup arg2) {
        ViewVideo view;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_videolist, null);
            view = new ViewVideo(convertView);
            convertView.setTag(view);
        } else {
            view = (ViewVideo) convertView.getTag();
        }
        NewsEntity item = list.get(position);
        // A null entry returns the row without calling loadData, so a recycled row keeps whatever
        // it last showed.
        if (item == null) {
            return convertView;
        }
        view.loadData(item);
        return convertView;
    }

}

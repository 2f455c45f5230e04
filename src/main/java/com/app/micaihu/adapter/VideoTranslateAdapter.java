/*
 * Binds VideoTranslate items to list rows, each row being a VideoTranslateItemView built in code
 * and filled through setData.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.VideoTranslate;
import com.app.micaihu.custom.view.dataview.VideoTranslateItemView;

import java.util.List;

public class VideoTranslateAdapter extends BaseListAdapter<VideoTranslate> {
    public VideoTranslateAdapter(List<VideoTranslate> list, Context context) { super(list, context); }

    @Override
    public View getItemView(int position, View convertView, ViewGroup arg2) {
        VideoTranslateItemView view;
        if (convertView == null) {
            view = new VideoTranslateItemView(context);
            // The view is its own tag, so the recycled branch gets back the same view it was
            // handed.
            view.setTag(view);
        } else {
           view = (VideoTranslateItemView) convertView.getTag();
        }

        VideoTranslate item = list.get(position);
        // A null item returns the view without filling it.
        if (item == null) {
            return view;
        }
        view.setData(item);
        return view;
    }

}

/*
 * Binds a list of strings to grid rows, one text per row, reusing each row's holder through the
 * view tag.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;

import java.util.List;

public class HotSearchAdapter extends BaseListAdapter<String> {


    public HotSearchAdapter(List<String> list, Context context) {
        super(list, context);

    }

    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup) {
        HotSearchHolder holder;
        // A new row is inflated only when the list passes no recycled view; the holder kept in the
        // tag saves repeating the findViewById lookup on later binds.
        if (null == view) {
            view = inflater.inflate(R.layout.item_search_grid, null);
            holder = new HotSearchHolder(view);
            view.setTag(holder);
        } else {
            holder = (HotSearchHolder) view.getTag();
        }

        holder.hotText.setText(list.get(position));

        return view;
    }

    class HotSearchHolder {

        TextView hotText;

        public HotSearchHolder(View view) {
            hotText = view.findViewById(R.id.textView_hot);
        }
    }
}

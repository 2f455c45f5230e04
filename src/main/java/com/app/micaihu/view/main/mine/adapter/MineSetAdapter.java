package com.app.micaihu.view.main.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.message.MineSetList;

import java.util.List;

/**
 * 我 tab 的条目：图标、名称、红点
 */
public class MineSetAdapter extends BaseListAdapter<MineSetList> {

    public MineSetAdapter(List<MineSetList> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_set, parent, false);
        }
        MineSetList item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_item_icon)).setImageResource(item.getItemDrawableId());
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.getItemString());
        convertView.findViewById(R.id.v_item_red).setVisibility(item.getItemRedDot() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

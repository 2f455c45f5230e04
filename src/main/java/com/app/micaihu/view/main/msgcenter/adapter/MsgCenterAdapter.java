/*
 * Binds message-center entries to list rows that each show an icon, a name, a count badge and a
 * prompt line. getItemView inflates the row layout only for new views, caches the child views in a
 * holder stored as the row's tag, then fills them from the entry at that position. The badge is
 * hidden when the count is empty or "0" and is otherwise styled and shown.
 */
package com.app.micaihu.view.main.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.message.MsgCenter;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

public class MsgCenterAdapter extends BaseListAdapter<MsgCenter> {

    public MsgCenterAdapter(List<MsgCenter> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; on reuse the holder from the
        // tag saves repeating the view lookups.
        MsgCenterHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msgcenter, null);
            holder = new MsgCenterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgCenterHolder) convertView.getTag();
        }


        final MsgCenter object = list.get(position);

        // A null entry leaves the row unbound.
        if (object != null) {
            ImageLoader.getInstance().loadImage(holder.iconView, object.getIcon());
            holder.nameView.setText(object.getName());


            // 数量为0或为空时隐藏角标
            if (TextUtils.equals(object.getNum(), "0") || TextUtils.isEmpty(object.getNum())) {
                holder.numView.setVisibility(View.GONE);
            } else {
                // Every badge property is set again here because a recycled row may come from an
                // entry whose badge was hidden.
                holder.numView.setVisibility(View.VISIBLE);
                holder.numView.setBackgroundResource(R.drawable.detail_comment_count_bg);
                holder.numView.setPadding(LayoutUtils.dpToPx(context, 5.5f), LayoutUtils.dpToPx(context, 0.7f), LayoutUtils.dpToPx(context, 5.5f), LayoutUtils.dpToPx(context, 0.7f));
                holder.numView.setTextColor(context.getResources().getColor(R.color.common_font_color_6));
                holder.numView.setText(object.getNum());
            }

            // The prompt is made visible on each bind, even when the entry's prompt is empty.
            holder.promptView.setVisibility(View.VISIBLE);
            holder.promptView.setText(object.getPrompt());
        }

        return convertView;
    }

    /**
     * Holds the four child views, looked up once per inflated row.
     */
    class MsgCenterHolder {
        private CustomImageView iconView;
        private TextView nameView;
        private TextView numView;
        private TextView promptView;

        public MsgCenterHolder(View view) {
            iconView = view.findViewById(R.id.civ_icon);
            nameView = view.findViewById(R.id.tv_name);
            numView = view.findViewById(R.id.tv_num);
            promptView = view.findViewById(R.id.tv_prompt);
        }
    }

}

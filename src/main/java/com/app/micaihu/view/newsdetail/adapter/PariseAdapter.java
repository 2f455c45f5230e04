/*
 * Shows the users who liked an item as rows of avatar and nickname. Recycled rows are reused
 * through a holder kept in each row's tag.
 */
package com.app.micaihu.view.newsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

/**
 * 点赞列表Adapter
 */
public class PariseAdapter extends BaseListAdapter<PariseBean> {
    public PariseAdapter(List<PariseBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        PariseHolder pariseHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_parise_list, null);
            pariseHolder = new PariseHolder(view);
            view.setTag(pariseHolder);
        } else {
            pariseHolder = (PariseHolder) view.getTag();
        }


        // A null entry leaves the row's views as they were, so a recycled row keeps the avatar and
        // name it showed before.
        PariseBean entity = list.get(i);
        if (entity != null) {
            ImageLoader.getInstance().loadAvatar(pariseHolder.image,entity.getHeadPic());
            pariseHolder.nickName.setText(entity.getNickName());

        }


        return view;
    }

    /**
     * Holds the avatar and nickname views, found once per inflated row.
     */
    class PariseHolder {
        CustomImageView image;
        TextView nickName;

        PariseHolder(View view) {
            image = view.findViewById(R.id.civ_head);
            nickName = view.findViewById(R.id.tv_nickName);
        }
    }
}

package com.app.micaihu.view.search.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 搜索页游戏榜单(最热/最新/月榜)的横向列表：游戏图标 + 名称
 */
public class GameCenterAdapter extends BaseQuickAdapter<GameCenterEntity, BaseViewHolder> {

    public GameCenterAdapter() {
        super(R.layout.item_search_game);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameCenterEntity item) {
        CustomImageView iconView = holder.getView(R.id.civ_game_icon);
        String icon = item.getAppIcon();
        if (TextUtils.isEmpty(icon) && item.getThumbList() != null && item.getThumbList().size() > 0) {
            icon = item.getThumbList().get(0);
        }
        ImageLoader.getInstance().loadImage(iconView, icon);
        holder.setText(R.id.tv_game_name, item.getArticleTitle());
    }
}

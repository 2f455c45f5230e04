package com.app.micaihu.view.main.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.game.GameRaidersEntity;
import com.app.micaihu.bean.game.ViewGameBigVideo;
import com.app.micaihu.bean.game.ViewGameNoImg;
import com.app.micaihu.bean.game.ViewGameOneImg;
import com.app.micaihu.bean.game.ViewGameParent;
import com.app.micaihu.bean.game.ViewGameSmallVideo;
import com.app.micaihu.bean.game.ViewGameThreeImg;

import java.util.List;

/**
 * 游戏攻略列表：攻略文章(24)无图/小图/三图，攻略视频(25)小图/大图
 */
public class GameAboutAdapter extends BaseListAdapter<GameRaidersEntity> {

    private final static int TYPE_NO_IMAGE = 0;
    private final static int TYPE_SMALL_IMAGE = 1;
    private final static int TYPE_THREE_IMAGE = 2;
    private final static int TYPE_VIDEO_SMALL = 3;
    private final static int TYPE_VIDEO_BIG = 4;

    /** 攻略详情底部的相关攻略：视频只用小图 */
    private boolean isAbout;

    public GameAboutAdapter(List<GameRaidersEntity> list, Context context) {
        super(list, context);
    }

    public GameAboutAdapter(List<GameRaidersEntity> list, Context context, boolean isAbout) {
        super(list, context);
        this.isAbout = isAbout;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        GameRaidersEntity entity = getItem(position);
        int thumbs = entity == null || entity.getArticleThumb() == null ? 0 : entity.getArticleThumb().size();
        if (thumbs == 0) {
            return TYPE_NO_IMAGE;
        }
        if ("25".equals(entity.getArticleType())) {
            return isAbout || "0".equals(entity.getUiType()) ? TYPE_VIDEO_SMALL : TYPE_VIDEO_BIG;
        }
        return thumbs >= 3 && !"0".equals(entity.getUiType()) ? TYPE_THREE_IMAGE : TYPE_SMALL_IMAGE;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        GameRaidersEntity entity = getItem(position);
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_SMALL_IMAGE:
                    convertView = inflater.inflate(R.layout.item_game_raiders_small, null);
                    new ViewGameOneImg(convertView);
                    break;
                case TYPE_THREE_IMAGE:
                    convertView = inflater.inflate(R.layout.item_game_raiders_three, null);
                    new ViewGameThreeImg(convertView);
                    break;
                case TYPE_VIDEO_SMALL:
                    convertView = inflater.inflate(R.layout.item_game_raiders_small, null);
                    new ViewGameSmallVideo(convertView);
                    break;
                case TYPE_VIDEO_BIG:
                    convertView = inflater.inflate(R.layout.item_game_raiders_big_video, null);
                    new ViewGameBigVideo(convertView);
                    break;
                default:
                    convertView = inflater.inflate(R.layout.item_game_raiders_no_image, null);
                    new ViewGameNoImg(convertView);
                    break;
            }
        }
        ((ViewGameParent) convertView.getTag()).loadData(entity);
        return convertView;
    }
}

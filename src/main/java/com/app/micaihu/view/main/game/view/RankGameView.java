/*
 * Builds one ranked game entry from a GameCenterEntity: the constructor stores the entity and
 * zero-based rank, then setupView inflates the layout and fills it at once. The first three ranks
 * get a medal image, the icon gets rounded corners, and the view's tag is the article id.
 */
package com.app.micaihu.view.main.game.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;
import com.facebook.drawee.generic.RoundingParams;

/**
 * @Description: 游戏攻略排行 Item
 */

public class RankGameView extends LinearLayout {

    private Context context;
    /**
     * Zero-based: 0, 1 and 2 map to the first, second and third badge.
     */
    private int rank = 0;
    private GameCenterEntity entity;

    public RankGameView(Context context, GameCenterEntity entity, int rank) {
        super(context);
        this.context = context;
        this.entity = entity;
        this.rank = rank;

        setupView();
    }

    private void setupView() {
        inflate(context, R.layout.view_rankgame, this);

        CustomImageView civGamepic = findViewById(R.id.civ_gamepic);
        TextView tvGameName = findViewById(R.id.tv_game_name);
        ImageView ivRankNum = findViewById(R.id.iv_rank_num);


        // Ranks 3 and above set no badge, so the badge view keeps whatever visibility the layout
        // gives it.
        if (rank == 0) {
            ivRankNum.setImageResource(R.drawable.game_listic_one);
            ivRankNum.setVisibility(View.VISIBLE);
        } else if (rank == 1) {
            ivRankNum.setImageResource(R.drawable.game_listic_two);
            ivRankNum.setVisibility(View.VISIBLE);
        } else if (rank == 2) {
            ivRankNum.setImageResource(R.drawable.game_listic_three);
            ivRankNum.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().loadImage(civGamepic, entity.getAppIcon());
        RoundingParams roundingParams = new RoundingParams();
        // Fresco corner radius in pixels, applied to the loaded icon.
        roundingParams.setCornersRadius(28);
        civGamepic.getHierarchy().setRoundingParams(roundingParams);
        tvGameName.setText(entity.getArticleTitle());
        // The tag holds the article id so a click handler can recover it.
        setTag(entity.getArticleId());
    }
}

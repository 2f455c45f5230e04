/*
 * Builds one related-game tile for the detail pages: the constructor stores the game and its
 * index, then setupView inflates the layout and fills it at once. A null game hides the whole
 * tile. For a non-null game the tile takes the article id as its tag and the relatedview id, which
 * the detail views' onClick uses to open that game's detail screen.
 */
package com.app.micaihu.view.main.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameRelated;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;
import com.facebook.drawee.generic.RoundingParams;

/**
 * @Description:游戏详情底部相关攻略游戏 View
 */

public class RelatedGameView extends LinearLayout {

    private Context context;
    private GameRelated relatedGame;

    /**
     * Index in the row; only 0 shows the leading placeholder.
     */
    private int position;

    public RelatedGameView(Context context, GameRelated relatedGame, int position) {
        super(context);
        this.context = context;
        this.relatedGame = relatedGame;
        this.position = position;
        setupView();
    }

    /**
     * The layout constructors leave relatedGame null and position 0, so such a tile shows its
     * placeholder but hides itself.
     */
    public RelatedGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public RelatedGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }

    private void setupView() {
        inflate(context, R.layout.view_relatedgame, this);
        CustomImageView civGamepic = findViewById(R.id.civ_gamepic);
        TextView tvGameTitle = findViewById(R.id.tv_game_title);
        TextView tvGametype = findViewById(R.id.tv_gametype);
        TextView tvGameScroe = findViewById(R.id.tv_game_scroe);
        View viewPlacehold = findViewById(R.id.view_placehold);
        if (position == 0) {
            viewPlacehold.setVisibility(View.VISIBLE);
        } else {
            viewPlacehold.setVisibility(View.GONE);
        }

        // A null game hides the tile and leaves its id and tag unset, so it never reaches the
        // relatedview branch of onClick.
        if (relatedGame == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(civGamepic, relatedGame.getAppLogo());
            RoundingParams roundingParams = new RoundingParams();
            // Corner radius of 40 pixels, larger than the rank tile's 28.
            roundingParams.setCornersRadius(40);
            civGamepic.getHierarchy().setRoundingParams(roundingParams);

            tvGameScroe.setText(relatedGame.getGradeScore());
            tvGameTitle.setText(relatedGame.getArticleTitle());
            tvGametype.setText(relatedGame.getAppType());

            setTag(relatedGame.getArticleId());
            // This id is what routes a click to the relatedview case in the detail views' onClick.
            setId(R.id.relatedview);
        }

    }
}

/*
 * Turns a list of game-center entries into three row kinds: a hidden placeholder, a game card with
 * icon, score stars and comment count, and a ranking block built from a separate rank list.
 * getItemViewType chooses the kind from each entry's isRankList flag and from whether the rank
 * list has items. getItemView then inflates or reuses a view and binds it through a holder kept in
 * the view's tag. The adapter is also the click listener for the ranking block. Its header and
 * list open GameRankingActivity, and each ranked game opens GameDetailActivity with the article id
 * from the clicked view's tag.
 */
package com.app.micaihu.view.main.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.game.GameCenterEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.RatingBarView;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.view.main.game.GameDetailActivity;
import com.app.micaihu.view.main.game.GameRankingActivity;
import com.app.micaihu.view.main.game.view.RankGameView;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.image.ImageLoader;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;

import java.util.List;

public class GameCenterAdapter extends BaseListAdapter<GameCenterEntity> implements View.OnClickListener {

    /**
     * Kept apart from the main data list. getItemViewType reads it, so replacing it changes which
     * type a "0"-flagged entry gets.
     */
    private List<GameCenterEntity> rankList;

    public GameCenterAdapter(List<GameCenterEntity> dataList, Context context, List<GameCenterEntity> rankList) {
        super(dataList, context);
        this.rankList = rankList;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        GameCenterEntity entity = list.get(position);
        // A null entry still maps to type 0 in getItemViewType, so it gets the placeholder row.
        // The default entity is only built to stand in for it.
        if (entity == null) {
            entity = new GameCenterEntity();
            entity.setIsRankList("0");
        }
        int itemViewType = getItemViewType(position);
        // Exposure events are sent on every bind of a game card, including rebinds of recycled
        // rows, so scrolling back to a card logs it again.
        if (itemViewType == 1) {
            EventLogger.logEvent("game_exposed", TrackingKeys.instance.getGameCenter());
            StatService.onEvent(Utils.getApp().getApplicationContext(), "game_exposed", "游戏", 1);
        }
        // Fresh inflation creates the holder and stores it as the tag. The reuse branch casts that
        // tag, which holds only because recycled views come back with the same type.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_layout_gone, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_game_center, null);
                    convertView.setBackgroundResource(R.drawable.item_newslist_bg_selector);
                    GameItemHolder holder = new GameItemHolder(convertView);
                    holder.bind(entity);
                    convertView.setTag(holder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.layout_game_center_ranklist, null);
                    RankListHolder holder2 = new RankListHolder(convertView);
                    holder2.bindGames(rankList);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (itemViewType) {
                case 0:
                    // Placeholder rows are inflated anew even when a recycled view is passed in.
                    convertView = inflater.inflate(R.layout.item_layout_gone, null);
                    break;
                case 1:
                    GameItemHolder holder = (GameItemHolder) convertView.getTag();
                    convertView.setBackgroundResource(R.drawable.item_newslist_bg_selector);
                    holder.bind(entity);
                    break;
                case 2:
                    ((RankListHolder) convertView.getTag()).bindGames(rankList);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Only the reference changes. A ranking block that is already filled keeps its rows, since
     * bindGames adds children only while its layout is hidden.
     */
    public void setRankList(List<GameCenterEntity> rankList) {
        this.rankList = rankList;
    }

    /**
     * Caches the card's child views so rebinding a recycled row skips the findViewById lookups.
     */
    private class GameItemHolder {
        CustomImageView logoView;
        CustomImageView iconView;
        TextView sourceText;
        TextView commentText;
        TextView titleText;
        TextView descText;
        TextView scoreText;
        RatingBarView ratingBar;

        public GameItemHolder(View view) {
            logoView = view.findViewById(R.id.game_logo);
            sourceText = view.findViewById(R.id.game_source);
            iconView = view.findViewById(R.id.game_icon);
            commentText = view.findViewById(R.id.game_comment);
            titleText = view.findViewById(R.id.game_title);
            descText = view.findViewById(R.id.game_desc);
            scoreText = view.findViewById(R.id.game_score);
            ratingBar = view.findViewById(R.id.rb_score);
        }

        public void bind(GameCenterEntity entity) {
            ImageLoader.getInstance().loadImage(logoView, entity.getSourceIcon());
            // Only the first thumbnail is shown. With none, loadImage is not called for the icon.
            if (entity.getThumbList() != null && entity.getThumbList().size() > 0) {
                ImageLoader.getInstance().loadImage(iconView, entity.getThumbList().get(0));
            }
            titleText.setText(entity.getArticleTitle());
            sourceText.setText(entity.getSourceType());

            // Visibility is set both ways because a recycled row may have been hidden by an
            // earlier entry that had no slogan.
            if (TextUtils.isEmpty(entity.getSlogan())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(entity.getSlogan());
                if (descText.getVisibility() == View.GONE) {
                    descText.setVisibility(View.VISIBLE);
                }
            }

            // the score is halved to fit the star rating
            float f = NumberUtils.parseFloat(entity.getGradeScore(), 0.0f);
            // For example, "9.0" gives 4.5 stars, and an unparsable score falls back to 0 stars.
            // The text still shows the raw string.
            f /= 2;
            ratingBar.setStar(f);
            scoreText.setText(entity.getGradeScore());

            commentText.setText(entity.getCommentNum() + "评论");
        }
    }

    /**
     * Wires the "more" header and the list area to the adapter's onClick, which sends both to the
     * ranking screen.
     */
    private class RankListHolder {
        LinearLayout layout;

        public RankListHolder(View view) {
            super();
            layout = view.findViewById(R.id.ll_gamelayout);
            view.findViewById(R.id.rank_more).setOnClickListener(GameCenterAdapter.this);
            view.findViewById(R.id.rank_list).setOnClickListener(GameCenterAdapter.this);
        }

        public void bindGames(List<GameCenterEntity> gameList) {
            if (gameList != null && gameList.size() > 0) {
                // the ranking views are only filled in once, while the layout is still hidden
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                    // Rows are added in list order, and each row is given its index i.
                    final int len = gameList.size();
                    for (int i = 0; i < len; i++) {
                        GameCenterEntity entity = gameList.get(i);
                        RankGameView rankView = new RankGameView(context, entity, i);
                        // The article id tag is what onClick reads to open the detail page.
                        rankView.setTag(entity.getArticleId());
                        rankView.setOnClickListener(GameCenterAdapter.this);
                        layout.addView(rankView);
                    }
                }
            } else {
                // A null or empty list hides the block, but its existing children are not removed
                // here.
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rules: a null entry gives 0. An empty flag gives 1, a game card. A flag of "0" gives 2
        // when the rank list has items, otherwise 0. Any other flag, for example "1", gives 0.
        GameCenterEntity entity = list.get(position);
        if (entity == null) {
            return 0;
        } else if (TextUtils.isEmpty(entity.getIsRankList())) {
            return 1;
        } else if (TextUtils.equals(entity.getIsRankList(), "0")) {
            if (rankList != null && rankList.size() > 0) {
                return 2;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Guards against a missing view or context before starting an activity.
        if (v == null || context == null) {
            return;
        }
        // Both the header and the list area open the ranking screen and send the same statistics
        // event.
        if (v.getId() == R.id.rank_more || v.getId() == R.id.rank_list) {
            Intent intent = new Intent();
            intent.setClass(context, GameRankingActivity.class);
            context.startActivity(intent);
            StatService.onEvent(AppApplication.getInstance(), "061",
                    "点击更多跳转排行榜", 1);
        } else {
            // A view without a tag cannot name a game, so the click is dropped. The tag becomes
            // the parameter1 extra.
            if (v.getTag() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("parameter1", v.getTag().toString());
            intent.setClass(context, GameDetailActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must match the three values getItemViewType returns (0 to 2). The list then
        // recycles views separately per type, which keeps the tag casts in getItemView valid.
        return 3;
    }
}

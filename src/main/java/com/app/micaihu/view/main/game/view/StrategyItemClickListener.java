/*
 * Item click handler for the strategy list. It maps the clicked position onto the poster's raiders
 * list and opens a news or video strategy screen depending on the entry's article type.
 */
package com.app.micaihu.view.main.game.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.bean.game.GameRaidersEntity;
import com.app.micaihu.view.main.game.GameRaidersNewsActivity;
import com.app.micaihu.view.main.game.GameRaidersVideoActivity;

class StrategyItemClickListener implements AdapterView.OnItemClickListener {

    final StrategyListPoster poster;

    StrategyItemClickListener(StrategyListPoster poster) {
        this.poster = poster;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (poster.raiders == null || poster.gameDescView.activity == null) {
            return;
        }
        // Out-of-range positions are clamped instead of rejected. With 3 raiders, position 3 (for
        // example a footer row) becomes 2, and a negative position becomes 0.
        if (position >= poster.raiders.size()) {
            position = poster.raiders.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        GameRaidersEntity entity = (GameRaidersEntity) poster.raiders.get(position);
        if (entity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("parameter1", entity.getArticleId());
        intent.putExtra("parameter2", entity.getGameId());
        // Only the two article-type strings "24" and "25" lead to a screen. Any other type starts
        // nothing.
        if (TextUtils.equals(entity.getArticleType(), "24")) {
            intent.setClass(poster.gameDescView.activity, GameRaidersNewsActivity.class);
        } else if (TextUtils.equals(entity.getArticleType(), "25")) {
            intent.setClass(poster.gameDescView.activity, GameRaidersVideoActivity.class);
        } else {
            return;
        }

        poster.gameDescView.activity.startActivity(intent);
    }
}

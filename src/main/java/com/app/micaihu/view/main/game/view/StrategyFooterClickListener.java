/*
 * Click handler for the strategy list footer. It opens GameRaidersListActivity for the current
 * game's article id. It reads the activity and gameContent from the poster's GameDescView at click
 * time and does nothing if either is null.
 */
package com.app.micaihu.view.main.game.view;

import android.content.Intent;
import android.view.View;

import com.app.micaihu.view.main.game.GameRaidersListActivity;

class StrategyFooterClickListener implements View.OnClickListener {

    final StrategyListPoster poster;

    StrategyFooterClickListener(StrategyListPoster poster) {
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        if (poster.gameDescView.gameContent == null || poster.gameDescView.activity == null) {
            return;
        }
        Intent intent = new Intent(poster.gameDescView.activity, GameRaidersListActivity.class);
        intent.putExtra("parameter1", poster.gameDescView.gameContent.getArticleId());
        poster.gameDescView.activity.startActivity(intent);
    }
}

/*
 * Deferred setup for the strategy list, posted by GameDescView.setAboutStretegyData. When run, it
 * adds a "more" footer if the game content asks for one, then sets a GameAboutAdapter over the
 * raiders and an item click listener. Both listener classes keep a reference to this poster to
 * reach the raiders and the GameDescView fields.
 */
package com.app.micaihu.view.main.game.view;

import android.view.LayoutInflater;
import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.view.main.game.adapter.GameAboutAdapter;

import java.util.List;

class StrategyListPoster implements Runnable {

    final GameDescView gameDescView;

    final List raiders;

    StrategyListPoster(GameDescView gameDescView, List raiders) {
        this.gameDescView = gameDescView;
        this.raiders = raiders;
    }

    @Override
    public void run() {
        // Dereferences gameContent without a null check, so setGameContentData must have run
        // before this is executed. The footer is added before setAdapter.
        if (gameDescView.gameContent.getShowStrategyMore()) {
            View strategyFooter = LayoutInflater.from(gameDescView.context).inflate(R.layout.layout_textbtn_footer, null);
            strategyFooter.setOnClickListener(new StrategyFooterClickListener(this));
            gameDescView.strategyListView.addFooterView(strategyFooter);
        }
        GameAboutAdapter gameAboutAdapter = new GameAboutAdapter(raiders, gameDescView.activity);
        gameDescView.strategyListView.setAdapter(gameAboutAdapter);
        gameDescView.strategyListView.setOnItemClickListener(new StrategyItemClickListener(this));
    }
}

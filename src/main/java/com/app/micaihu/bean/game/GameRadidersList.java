/*
 * Wraps a single list of strategy entries, returned by reference and null until set.
 */
package com.app.micaihu.bean.game;

import java.util.List;

public class GameRadidersList {

    private List<GameRaidersEntity> strategyList;

    public List<GameRaidersEntity> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(List<GameRaidersEntity> strategyList) {
        this.strategyList = strategyList;
    }


}

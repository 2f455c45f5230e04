/*
 * Groups a game list and a rank list received together, with a rank list position and a list of
 * position strings; everything is returned as stored except the rank position.
 */
package com.app.micaihu.bean.game;

import java.util.List;

public class GameCenterList {

    private List<GameCenterEntity> gameList;
    private List<String>           randPosition;
    private List<GameCenterEntity> rankList;
    private int                    rankListPosition;

    public List<GameCenterEntity> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameCenterEntity> gameList) {
        this.gameList = gameList;
    }

    public List<String> getRandPosition() {
        return randPosition;
    }

    public void setRandPosition(List<String> randPosition) {
        this.randPosition = randPosition;
    }

    public List<GameCenterEntity> getRankList() {
        return rankList;
    }

    public void setRankList(List<GameCenterEntity> rankList) {
        this.rankList = rankList;
    }

    // stored position is 1-based, returned as a 0-based index
    public int getRankListPosition() {
        // Example: a stored 3 returns 2; a stored 0, which is what an unset int holds, returns -1.
        return rankListPosition-1;
    }

    public void setRankListPosition(int rankListPosition) {
        this.rankListPosition = rankListPosition;
    }


}

/*
 * Response body of one feed page. It groups the ad configurations, carousels, a game rank list
 * with its name and position, video column categories, and the news and video item lists that a
 * feed screen reads. It holds only fields with getters and setters, and no method combines or
 * checks them, so every list is returned as stored and is null until set.
 */
package com.app.micaihu.bean.news;

import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.game.GameCenterEntity;

import java.util.List;

public class NewsList {
    private List<NativeAd> adConfig;
    private List<NativeAd> randAdConfig;
    /**
     * A single ad, unlike the adConfig and randAdConfig lists.
     */
    private NativeAd circleAdConfig;
    /**
     * circleNum and rankListPosition are ints, so they read 0 until set, whereas the list and
     * String fields read null.
     */
    private int circleNum;
    private List<NewsEntity> carouselList;
    private List<NewsEntity> gameCarouselList;
    /**
     * Kept as raw text; nothing here turns it into a boolean, so callers decide which values count
     * as a top carousel.
     */
    private String isTopCarousel;

    /**
     * This getter sits above its field and returns adArcList, a list of feed entities rather than
     * NativeAd objects.
     */
    public List<NewsEntity> getAdArcList() {
        return adArcList;
    }

    private List<NewsEntity> adArcList;
    private List<GameCenterEntity> rankList;
    private String rankName;
    private List<VideoChannel> columnCateList;
    private int rankListPosition;
    private List<NewsEntity> newsList;
    /**
     * videoList holds VideoEntity items while newsList holds NewsEntity items; the two lists are
     * independent fields.
     */
    private List<VideoEntity> videoList;



    public NativeAd getCircleAdConfig() {
        return circleAdConfig;
    }

    public void setCircleAdConfig(NativeAd circleAdConfig) {
        this.circleAdConfig = circleAdConfig;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public int getRankListPosition() {
        return rankListPosition;
    }

    public void setRankListPosition(int rankListPosition) {
        this.rankListPosition = rankListPosition;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    public List<GameCenterEntity> getRankList() {
        return rankList;
    }

    public void setRankList(List<GameCenterEntity> rankList) {
        this.rankList = rankList;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setAdArcList(List<NewsEntity> adArcList) {
        this.adArcList = adArcList;
    }

    public String getIsTopCarousel() {
        return isTopCarousel;
    }

    public void setIsTopCarousel(String isTopCarousel) {
        this.isTopCarousel = isTopCarousel;
    }

    public List<NewsEntity> getGameCarouselList() {
        return gameCarouselList;
    }

    public void setGameCarouselList(List<NewsEntity> gameCarouselList) {
        this.gameCarouselList = gameCarouselList;
    }

    public List<NewsEntity> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<NewsEntity> carouselList) {
        this.carouselList = carouselList;
    }

    public List<NativeAd> getRandAdConfig() {
        return randAdConfig;
    }

    public void setRandAdConfig(List<NativeAd> randAdConfig) {
        this.randAdConfig = randAdConfig;
    }

    public List<NativeAd> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<NativeAd> adConfig) {
        this.adConfig = adConfig;
    }

    public List<VideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoEntity> videoList) {
        this.videoList = videoList;
    }

    public List<VideoChannel> getColumnCateList() {
        return columnCateList;
    }

    public void setColumnCateList(List<VideoChannel> columnCateList) {
        this.columnCateList = columnCateList;
    }
}

/*
 * Holds one related-game entry: logo, type, article id, title and score, all strings with plain
 * accessors. It is the element type of the relatedGame lists in GameContent and
 * GameRaidersContent.
 */
package com.app.micaihu.bean.game;

public class GameRelated {

    private String appLogo;
    private String appType;
    private String articleId;
    private String articleTitle;
    private String gradeScore;

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(String gradeScore) {
        this.gradeScore = gradeScore;
    }
}

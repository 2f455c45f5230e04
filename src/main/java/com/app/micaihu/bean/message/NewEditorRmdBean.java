/*
 * Carries one recommended article: description, id, thumbnail, title, type, an editor head picture
 * and two time strings, time and exactTime. Every field is a String with a plain getter and
 * setter, and no getter substitutes a default, so unset fields read as null.
 */
package com.app.micaihu.bean.message;

/**
 *      <p>
 *      班长新版推荐实体类
 * </p>
 */

public class NewEditorRmdBean {

    /**
     * articleDesc has no counterpart in EditorRecommendEntity, which otherwise carries the same
     * id, thumb, title and type fields.
     */
    private String articleDesc;
    private String articleId;
    private String articleThumb;
    private String articleTitle;
    private String articleType;
    private String editorHeadPic;
    /**
     * Kept beside time as a separate string; neither is parsed or checked against the other here.
     */
    private String exactTime;
    private String time;


    public String getArticleDesc() {
        return articleDesc;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleThumb() {
        return articleThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getEditorHeadPic() {
        return editorHeadPic;
    }

    public String getExactTime() {
        return exactTime;
    }

    public String getTime() {
        return time;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleThumb(String articleThumb) {
        this.articleThumb = articleThumb;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setEditorHeadPic(String editorHeadPic) {
        this.editorHeadPic = editorHeadPic;
    }

    public void setExactTime(String exactTime) {
        this.exactTime = exactTime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Adds to the shared comment ids the display fields a comment view reads (author, avatar, rank,
 * honour picture, child count, time, content, fan flag, title), a child-list pair and a
 * news-or-topic flag.
 */
package com.app.micaihu.bean.speak;

import com.app.micaihu.bean.comment.ChildComment;

import java.util.List;

/**
 * 中文类名: ICommentEntity
 */
public interface ICommentEntity extends ICommentBase {

    String getINickName();

    String getIHeadPic();

    String getIFile();

    String getIRankName();

    String getIRankIcon();

    String getIArmyGroupInfo();

    String getIHonourPic();

    String getIChildNum();

    String getIPublishTime();

    String getIContent();

    boolean getIIsFans();

    String getICommentTitle();

    void setIChildList(List<ChildComment> childList);

    List<ChildComment> getIChildList();

    boolean getNewsOrTopic();//TRUE是资讯，FALSE是话题



}

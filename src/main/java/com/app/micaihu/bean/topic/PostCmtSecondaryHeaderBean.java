/*
 * Adapts one head comment to ICommentEntity and ILaud so it can be passed wherever those
 * interfaces are expected. Most interface getters forward either to its own fields or to getters
 * inherited from BaseComment: getId, getContent, getNickName, getUid, getType and getTopicId. The
 * rest return fixed values. Through the interfaces, only the like count can be written;
 * setIChildList and setIToUid change nothing.
 */
package com.app.micaihu.bean.topic;

import android.text.TextUtils;

import com.app.micaihu.bean.comment.BaseComment;
import com.app.micaihu.bean.comment.ChildComment;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

/**
 * 中文类名: PostCmtSecondaryHeaderBean
 * 概要说明: cmtInfo
 */
public class PostCmtSecondaryHeaderBean extends BaseComment implements ICommentEntity, ILaud {
    /**
     * praiseNum : 0
     * thumb :
     * isFans : 0
     * title :
     * parentCmtId : 0
     * praiseList : []
     * repluNum : 0
     * armyGroupInfo : 30缤纷
     * articleType : 0
     * publishTime : 00:41
     * rankName : 我未进化
     */

    private String praiseNum;
    private String thumb;
    private String isFans;
    private String title;
    private String parentCmtId;
    /**
     * Named repluNum to match the key in the field note above; getIChildNum returns it as the
     * child count.
     */
    private String repluNum;
    private String armyGroupInfo;
    private String articleType;
    private String headPic;
    private String publishTime;
    private String rankName;
    private String honourPic;
    private String rankIcon;
    private List<PariseBean> praiseList;

    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getHonourPic() {
        return honourPic;
    }

    @Override
    public String getIArmyGroupInfo() {
        return getArmyGroupInfo();
    }

    @Override
    public String getIChildNum() {
        return repluNum;
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    @Override
    public String getICommentTitle() {
        return title;
    }

    @Override
    public String getIContent() {
        return getContent();
    }

    @Override
    public String getIHeadPic() {
        return headPic;
    }

    @Override
    public String getIHonourPic() {
        return getHonourPic();
    }

    /**
     * No child list is kept: this returns null and setIChildList discards its argument, so
     * interface callers must handle a null list here.
     */
    @Override
    public List<ChildComment> getIChildList() {
        return null;
    }


    @Override
    public String getIFile() {
        return "";
    }

    @Override
    public boolean getIIsFans() {
        return TextUtils.equals("1", isFans);
    }

    @Override
    public String getILaudNum() {
        return praiseNum;
    }

    /**
     * Fixed like codes, type "1" and operate type "0", for every instance regardless of any field;
     * PostDetailEntity returns the same pair.
     */
    @Override
    public String getILaudType() {
        return "1";
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }

    @Override
    public String getINickName() {
        return getNickName();
    }

    @Override
    public String getIParentCmtId() {
        return parentCmtId;
    }

    @Override
    public String getIPublishTime() {
        return publishTime;
    }

    @Override
    public String getIRankIcon() {
        return rankIcon;
    }

    @Override
    public String getIRankName() {
        return rankName;
    }

    /**
     * The interaction target is the comment's own author uid from BaseComment; setIToUid ignores
     * its argument, so the target cannot be changed through the interface.
     */
    @Override
    public String getIToUid() {
        return getUid();
    }

    @Override
    public String getIType() {
        return getType();
    }

    /**
     * Always false, the topic side per ICommentEntity's note, and getNewsId returns the topic id.
     */
    @Override
    public boolean getNewsOrTopic() {
        return false;
    }

    @Override
    public String getNewsId() {
        return getTopicId();
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setArmyGroupInfo(String armyGroupInfo) {
        this.armyGroupInfo = armyGroupInfo;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setHonourPic(String honourPic) {
        this.honourPic = honourPic;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setIChildList(List<ChildComment> childList) {

    }

    @Override
    public void setIToUid(String toUid) {

    }

    /**
     * The only interface setter that stores anything: the new count replaces praiseNum, so
     * getILaudNum returns it afterwards.
     */
    @Override
    public void setILaudNum(String praiseNumse) {
        this.praiseNum = praiseNumse;
    }
}

/*
 * Bean for a topic post that extends BaseComment and exposes its data through the ICommentEntity,
 * ILaud and IAttUser interfaces. This lets shared comment, like and follow code handle it. Flags
 * arrive as strings, and "1" is read as true. Most interface methods delegate to its own or
 * inherited getters and setters. Others return fixed values: false for getNewsOrTopic, "0" for the
 * type, operate type and parent id, and "1" for the laud type. The child list, child count and
 * file return null, and the child list setter ignores its argument.
 */
package com.app.micaihu.bean.topic;

import android.text.TextUtils;

import com.app.micaihu.bean.comment.BaseComment;
import com.app.micaihu.bean.comment.ChildComment;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;

import java.io.Serializable;
import java.util.List;

public class PostItemBean extends BaseComment implements ICommentEntity, ILaud, IAttUser, Serializable {
    private String armyGroupInfo;
    private String gid;
    private String headPic;
    private String honourPic;
    /**
     * Kept as the raw string; getIsFans converts it to a boolean.
     */
    private String isFans;//"1" 为 true
    private String publishTime;
    private String ctype;
    /**
     * Also serves as the IAttType value, so follow updates overwrite it.
     */
    private String status;
    private List<String> imgList;
    private String title;

    /**
     * Exposed as the ILaud like count, so setILaudNum writes here.
     */
    private String praiseNum;
    private String replyNum;
    private String rankIcon;
    private String rankName;
    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public String getCtype() {
        return ctype;
    }

    public String getGid() {
        return gid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHonourPic() {
        return honourPic;
    }


    public List<String> getImgList() {
        return imgList;
    }

    /**
     * TextUtils.equals is null-safe: "1" gives true, while "0", any other string or null give
     * false.
     */
    public boolean getIsFans() {
        return TextUtils.equals("1", isFans);
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public String getRankName() {
        return rankName;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }


    public void setArmyGroupInfo(String armyGroupInfo) {
        this.armyGroupInfo = armyGroupInfo;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHonourPic(String honourPic) {
        this.honourPic = honourPic;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Follow state is read from and written to status; there is no separate field.
     */
    @Override
    public String getIAttType() {
        return getStatus();
    }

    @Override
    public void setIAttType(String iAttType) {
        setStatus(iAttType);
    }

    /**
     * The comment id is the inherited BaseComment id.
     */
    @Override
    public String getICommentId() {
        return getId();
    }

    @Override
    public String getIToUid() {
        return getUid();
    }

    /**
     * Writing the target uid overwrites the inherited author uid.
     */
    @Override
    public void setIToUid(String iToUid) {
        setUid(iToUid);
    }

    /**
     * The news id slot carries the topic id.
     */
    @Override
    public String getNewsId() {
        return getTopicId();
    }

    @Override
    public boolean getNewsOrTopic() {
        return false;
    }

    @Override
    public String getIType() {
        return "0";
    }

    @Override
    public boolean getIIsFans() {
        return getIsFans();
    }

    /**
     * Returns null rather than an empty list, so callers must check for null; the setter below
     * discards its argument.
     */
    @Override
    public List<ChildComment> getIChildList() {
        return null;
    }

    @Override
    public void setIChildList(List<ChildComment> iChildList) {

    }

    /**
     * No child count is kept, so this is null as well.
     */
    @Override
    public String getIChildNum() {
        return null;
    }

    @Override
    public String getINickName() {
        return getNickName();
    }

    @Override
    public String getIFile() {
        return null;
    }

    @Override
    public String getIPublishTime() {
        return getPublishTime();
    }

    @Override
    public String getIContent() {
        return getContent();
    }

    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    /**
     * Like updates go into praiseNum, so getPraiseNum reflects them.
     */
    @Override
    public void setILaudNum(String iLaudNum) {
        setPraiseNum(iLaudNum);
    }

    @Override
    public String getILaudType() {
        return "1";
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }

    @Override
    public String getIRankName() {
        return getRankName();
    }

    @Override
    public String getIRankIcon() {
        return getRankIcon();
    }

    @Override
    public String getIArmyGroupInfo() {
        return getArmyGroupInfo();
    }

    @Override
    public String getIHeadPic() {
        return getHeadPic();
    }

    @Override
    public String getIHonourPic() {
        return getHonourPic();
    }

    /**
     * Every post reports "0" as its parent comment id.
     */
    @Override
    public String getIParentCmtId() {
        return "0";
    }

    @Override
    public String getICommentTitle() {
        return getTitle();
    }
}

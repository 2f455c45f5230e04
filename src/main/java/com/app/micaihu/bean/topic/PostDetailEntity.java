/*
 * Holds one topic post with its likes, images and two comment lists, and adapts it to
 * ICommentEntity, ILaud and IAttUser so it can be handled like a comment. getAllCommentList and
 * getAllQuestionList merge the hot and normal lists into one list with title rows, editing the
 * stored lists in place. Interface getters forward to fields or to getters inherited from
 * BaseComment, or they return fixed values. The follow state maps onto status and the like count
 * onto praiseNum; both can be written through the interfaces. setIToUid and setIChildList store
 * nothing.
 */
package com.app.micaihu.bean.topic;

import android.text.TextUtils;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.comment.BaseComment;
import com.app.micaihu.bean.comment.ChildComment;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

/**
 * 中文类名: PostDetailEntity
 */
public class PostDetailEntity extends BaseComment implements ICommentEntity, ILaud ,IAttUser {
    //通用属性
    private String headPic;

    /**
     * rankName : 麟尊
     * articleSummary :
     * status : 0
     * replyNum : 0
     * content : 测试帖子4
     * praiseNum : 0
     * articleTitle :
     * gid :
     * isFans : 0
     * id : 5da71f82f078f022e70fb119
     * title :
     * publishTime :
     * armyGroupInfo :
     * articleThumb :
     * praiseList : []
     */

    private String rankName;
    private String rankIcon;

    /**
     * Follow state for IAttUser; getIAttType and setIAttType read and write this field.
     */
    private String status;
    private String replyNum;
    private String praiseNum;
    private String publishTime;
    private String articleTitle;
    private String gid;
    private String armyGroupInfo;
    private String articleSummary;
    private String articleThumb;
    private String isFans;
    private String title;

    private List<PariseBean> praiseList;
    /**
     * Hot and normal comment lists; the two merge methods insert title rows into these same list
     * objects.
     */
    private List<NormalComment> hotCmtList;
    private List<NormalComment> normalList;

    private List<String> imgList;

    private String honourPic;


    /**
     * Puts a title-only NormalComment, with text from string resources via the application
     * instance, at index 0 of each non-empty list. It then appends normalList to hotCmtList and
     * returns hotCmtList. Example: 2 hot and 3 normal give 7 entries: the hot title, 2 hot, the
     * new title, then 3 normal. An empty hot list with 3 normal gives the new title plus 3
     * entries. A null hotCmtList returns the titled normalList. The stored lists themselves
     * change, so both must accept add, and getHotCmtList then shows the merged entries.
     */
    public List<NormalComment> getAllCommentList() {
        if (hotCmtList != null && hotCmtList.size() > 0) {
            NormalComment l = new NormalComment();
            l.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_hot));
            hotCmtList.add(0, l);
        }
        if (normalList != null && normalList.size() > 0) {
            NormalComment l = new NormalComment();
            l.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
            normalList.add(0, l);
        }
        if (hotCmtList == null) {
            return normalList;
        }
        if (hotCmtList != null && normalList != null) {
            hotCmtList.addAll(normalList);
        }
        return hotCmtList;
    }
    /**
     * Same merge as getAllCommentList, but with fixed literal titles instead of string resources.
     * It always returns hotCmtList, so a null hotCmtList gives null even when normalList has
     * entries.
     */
    public List<NormalComment> getAllQuestionList() {
        if (hotCmtList != null && hotCmtList.size() > 0) {
            NormalComment l = new NormalComment();
            l.setCommentTitle("精彩问答");
            hotCmtList.add(0, l);
        }
        if (normalList != null && normalList.size() > 0) {
            NormalComment l = new NormalComment();
            l.setCommentTitle("最新问答");
            normalList.add(0, l);
        }
        if (hotCmtList != null && normalList != null) {
            hotCmtList.addAll(normalList);
        }
        return hotCmtList;
    }

    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public String getArticleThumb() {
        return articleThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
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

    public List<NormalComment> getHotCmtList() {
        return hotCmtList;
    }

    @Override
    public String getIArmyGroupInfo() {
        return getArmyGroupInfo();
    }

    @Override
    public String getIAttType() {
        return getStatus();
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    @Override
    public String getIContent() {
        return getContent();
    }


    @Override
    public String getIHonourPic() {
        return getHonourPic();
    }

    /**
     * Child list, child count, comment title, file and head picture all come back as null through
     * the interface, so interface callers must handle null for each.
     */
    @Override
    public List<ChildComment> getIChildList() {
        return null;
    }

    @Override
    public String getIChildNum() {
        return null;
    }

    @Override
    public String getICommentTitle() {
        return null;
    }

    @Override
    public String getIFile() {
        return null;
    }

    @Override
    public String getIHeadPic() {
        return null;
    }

    /**
     * Constant "0", the same value PostBean.getParentCmtId reports for an empty parent id; no
     * field is read.
     */
    @Override
    public String getIParentCmtId() {
        return "0";
    }

    /**
     * True only when isFans is exactly "1"; TextUtils.equals gives the same result whichever
     * argument comes first.
     */
    @Override
    public boolean getIIsFans() {
        return TextUtils.equals(getIsFans(), "1");
    }

    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    /**
     * Same fixed like codes as PostCmtSecondaryHeaderBean, "1" and "0", read from no field.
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
    public String getIPublishTime() {
        return getPublishTime();
    }

    @Override
    public String getIRankIcon() {
        return getRankIcon();
    }

    @Override
    public String getIRankName() {
        return getRankName();
    }

    /**
     * The interaction target is the post author's uid from BaseComment; setIToUid ignores its
     * argument, so the target cannot be redirected.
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
     * False marks the topic side per ICommentEntity, and getNewsId returns the inherited topic id.
     */
    @Override
    public boolean getNewsOrTopic() {
        return false;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIsFans() {
        return isFans;
    }

    @Override
    public String getNewsId() {
        return getTopicId();
    }

    public List<NormalComment> getNormalList() {
        return normalList;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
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

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public void setArticleThumb(String articleThumb) {
        this.articleThumb = articleThumb;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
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

    public void setHotCmtList(List<NormalComment> hotCmtList) {
        this.hotCmtList = hotCmtList;
    }

    @Override
    public void setIAttType(String status) {
        setStatus(status);
    }

    /**
     * Goes through setPraiseNum, so getILaudNum and getPraiseNum return the new count right away.
     */
    @Override
    public void setILaudNum(String praiseNum) {
        setPraiseNum(praiseNum);
    }

    @Override
    public void setIToUid(String toUid) {

    }

    @Override
    public void setIChildList(List<ChildComment> childList) {

    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setNormalList(List<NormalComment> normalList) {
        this.normalList = normalList;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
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

}

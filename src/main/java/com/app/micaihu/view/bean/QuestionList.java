package com.app.micaihu.view.bean;

import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ILaud;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表：cmtList 为问题，每个问题的 cmtList 为它的回答（列表中只用第一条）；军团的帖子列表也是这个结构
 */
public class QuestionList {

    private List<Cmt> cmtList;

    public List<Cmt> getCmtList() {
        return cmtList;
    }

    public void setCmtList(List<Cmt> cmtList) {
        this.cmtList = cmtList;
    }

    /**
     * 问题或回答
     */
    public static class Cmt implements ILaud, IAttUser {
        private String id;
        /** 问题标题 */
        private String title;
        /** 回答数 */
        private String replyNum;
        /** 回答 */
        private List<Cmt> cmtList;
        /** 荣誉勋章图 */
        private String honourPic;
        private String uid;
        private String nickName;
        private String headPic;
        /** 军衔图标 */
        private String rankIcon;
        /** 军衔 */
        private String rankName;
        /** 所在军团 */
        private String armyGroupInfo;
        private String publishTime;
        /** 回答内容，可带表情 */
        private String content;
        /** 点赞数 */
        private String praiseNum;
        /** 帖子图片 */
        private ArrayList<String> imgList;
        /** 对作者的关注状态 */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public List<Cmt> getCmtList() {
            return cmtList;
        }

        public void setCmtList(List<Cmt> cmtList) {
            this.cmtList = cmtList;
        }

        public String getHonourPic() {
            return honourPic;
        }

        public void setHonourPic(String honourPic) {
            this.honourPic = honourPic;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getRankIcon() {
            return rankIcon;
        }

        public void setRankIcon(String rankIcon) {
            this.rankIcon = rankIcon;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public String getArmyGroupInfo() {
            return armyGroupInfo;
        }

        public void setArmyGroupInfo(String armyGroupInfo) {
            this.armyGroupInfo = armyGroupInfo;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public ArrayList<String> getImgList() {
            return imgList;
        }

        public void setImgList(ArrayList<String> imgList) {
            this.imgList = imgList;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String getILaudNum() {
            return getPraiseNum();
        }

        @Override
        public void setILaudNum(String laudNum) {
            setPraiseNum(laudNum);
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
        public String getNewsId() {
            return "0";
        }

        @Override
        public String getIType() {
            return "0";
        }

        @Override
        public String getICommentId() {
            return getId();
        }

        @Override
        public String getIParentCmtId() {
            return "0";
        }

        @Override
        public String getIToUid() {
            return getUid();
        }

        @Override
        public void setIToUid(String uid) {
            setUid(uid);
        }

        @Override
        public String getIAttType() {
            return getStatus();
        }

        @Override
        public void setIAttType(String status) {
            setStatus(status);
        }
    }
}

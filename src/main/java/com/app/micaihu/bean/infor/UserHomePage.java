/*
 * Data for a user's home page. Profile text, counts, rank and status flags sit beside news,
 * comment, nav and followed-user lists, plus share data from ShareBean. Through IDefriend it
 * exposes a separate toUid field as the target id and isBlack as the blacklist state. Flag getters
 * turn their "1"-style strings into booleans. Counts, text fields and lists are returned unchanged
 * and may be null.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

import com.app.micaihu.bean.comment.MyComment;
import com.app.micaihu.bean.interactive.IDefriend;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ShareBean;

import java.util.List;

/**
 * 描述：用户主页参数
 */
public class UserHomePage extends ShareBean implements IDefriend{

    /**
     * Kept and returned as a raw string; no getter turns it into a boolean.
     */
    private String isAttention;// 是否关注 1是 0否

    /**
     * 1 黑名单 0 未拉黑
     */
    private String isBlack;

    private String nickName;// 昵称

    private String headPic;// 头像url

    private String signature;// 签名

    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    private String follows;// 关注人数

    private String fans;// 粉丝数量

    private String rankIcon;// 用户等级图标

    private String rankName;//等级名称

    //是否被封

    private String isForbid;


    //我的军团信息
    private String armyGroup;

    //是否是作者
    private String isAuthor;

    //参军时间

    private String militaryTime;

    //服役期

    private String militaryServices;

    //战区名称

    private String warZone;

    //军衔
    private List<String> honourIconList;


    //新闻列表
    private List<NewsEntity> newsList;

    //评论列表
    private List<MyComment> cmtList;


    //nav 列表
    private List<UserHomePageNavBean>  navList;

    //vip
    private String vip;

    /**
     * Target id for the IDefriend calls. No other field in this class sets it.
     */
    private String toUid;

    private String gid;

    //关注列表
    private List<UserHomePageAttBean> attentionList;



    /**
     * Returned unchanged, so it may be null when the response omits it.
     */
    public String getArmyGroup() {
        return armyGroup;
    }

    /**
     * May be null when the response omits the list, so check before iterating.
     */
    public List<UserHomePageAttBean> getAttentionList() {
        return attentionList;
    }

    public List<MyComment> getCmtList() {
        return cmtList;
    }

    public String getFans() {
        return fans;
    }

    public String getFollows() {
        return follows;
    }

    public String getGid() {
        return gid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public List<String> getHonourIconList() {
        return honourIconList;
    }



    @Override
    public String getIDefriendType() {
        // Gives "2" while blacklisted and "1" otherwise. For example, isBlack "1" gives "2", and
        // null gives "1".
        return getIsBlack()?"2":"1";
    }

    @Override
    public boolean getIInBlacklist() {
        return getIsBlack();
    }

    @Override
    public String getIToUid() {
        // Reads toUid, the only field the IDefriend calls use for the user id.
        return toUid;
    }

    public String getIsAttention() {
        return isAttention;
    }

    /**
     * @return 是否是作者
     */
    public boolean getIsAuthor() {
        // Null or empty is false, and any other value except "0" is true. For example, "2" is
        // true, which is looser than a check for equality with "1".
        return TextUtils.isEmpty(isAuthor)?false:!TextUtils.equals("0",isAuthor);
    }

    /**
     * @return 是否拉黑
     */
    public boolean getIsBlack() {
        // Only the exact string "1" counts, so null and "0" both mean not blacklisted.
        return TextUtils.equals("1",isBlack);
    }

    public boolean getIsForbid() {
        // Only the exact string "1" means banned.
        return TextUtils.equals(isForbid, "1");
    }

    public String getMilitaryServices() {
        return militaryServices;
    }

    public String getMilitaryTime() {
        return militaryTime;
    }

    /**
     * Returned unchanged; a missing nav list comes back as null, not empty.
     */
    public List<UserHomePageNavBean> getNavList() {
        return navList;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public String getRankName() {
        return rankName;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * @return 是否是vip
     */
    public boolean getVip() {
        // Only the exact string "1" counts as VIP.
        return TextUtils.equals("1",vip);
    }

    public String getWarZone() {
        return warZone;
    }

    public void setArmyGroup(String armyGroup) {
        this.armyGroup = armyGroup;
    }

    public void setAttentionList(List<UserHomePageAttBean> attentionList) {
        this.attentionList = attentionList;
    }

    public void setCmtList(List<MyComment> cmtList) {
        this.cmtList = cmtList;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHonourIconList(List<String> honourIconList) {
        this.honourIconList = honourIconList;
    }


    @Override
    public void setIToUid(String value) {
        // Fills toUid, the field getIToUid returns.
        this.toUid = value;
    }

    @Override
    public void setInBlacklist(String value) {
        // Stores the value unchanged, so only "1" later reads as blacklisted.
        setIsBlack(value);
    }


    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsForbid(String isForbid) {
        this.isForbid = isForbid;
    }

    public void setMilitaryServices(String militaryServices) {
        this.militaryServices = militaryServices;
    }

    public void setMilitaryTime(String militaryTime) {
        this.militaryTime = militaryTime;
    }

    public void setNavList(List<UserHomePageNavBean> navList) {
        this.navList = navList;
    }

    public void setNewsList(List<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setWarZone(String warZone) {
        this.warZone = warZone;
    }
}

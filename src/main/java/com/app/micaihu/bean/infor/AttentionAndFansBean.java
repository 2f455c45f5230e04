/*
 * One user entry in a follow or fan list, with profile text, rank and honour fields. It implements
 * IAttUser by mapping the interface's target id and follow type onto the same uid and status
 * fields. Setting either name therefore changes what both getters return. getUid, getStatus,
 * getNickName and getHeadPic turn null or empty into "", while the IAttUser getters and the
 * remaining getters return the raw value.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

import com.app.micaihu.bean.speak.IAttUser;

/**
 * 关注粉丝列表
 */
public class AttentionAndFansBean implements IAttUser {

    private String uid;

    private String status;
    private String nickName;

    private String rankName;
    private String headPic;//头像url

    private String armyGroupInfo;
    private String signature;// 签名
    private String rankIcon;// 用户等级图标
    private String isAuthor;// 是否是作者
    private String isArmyStatus;//是否是可投诉成员
    private String honourPic;

    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public String getHeadPic() {
        // Null or empty becomes "", so callers get a string either way.
        if(TextUtils.isEmpty(headPic)){
            return "";
        }
        return headPic;
    }

    public String getHonourPic() {
        return honourPic;
    }

    /**
     * @return 是否是可投诉成员
     */
    public String getIsArmyStatus() {
        return isArmyStatus;
    }

    public boolean getIsAuthor() {
        // Only the exact string "1" counts as author. Null, "0" or any other value gives false.
        return TextUtils.equals(isAuthor,"1");
    }

    public String getNickName() {
        if(TextUtils.isEmpty(nickName)){
            return "";
        }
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

    public String getStatus() {
        // Null or empty status becomes "", while getIAttType returns the same field unchanged.
        if(TextUtils.isEmpty(status)){
            return "";
        }
        return status;
    }

    public String getUid() {
        // Null or empty uid becomes "", while getIToUid returns the same field unchanged and may
        // be null.
        if(TextUtils.isEmpty(uid)){
            return "";
        }
        return uid;
    }

    public void setArmyGroupInfo(String armyGroupInfo) {
        this.armyGroupInfo = armyGroupInfo;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHonourPic(String honourPic) {
        this.honourPic = honourPic;
    }

    public void setIsArmyStatus(String isArmyStatus) {
        this.isArmyStatus = isArmyStatus;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getIToUid() {
        // Returns the raw uid field, without the "" substitution done in getUid.
        return uid;
    }

    @Override
    public void setIToUid(String uid) {
        // Writes the same field as setUid.
        this.uid = uid;
    }

    @Override
    public String getIAttType() {
        // Returns the raw status field, so it can be null where getStatus would give "".
        return status;
    }

    @Override
    public void setIAttType(String status) {
        // Writes the same field as setStatus.
        this.status = status;
    }
}

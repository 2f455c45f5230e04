/*
 * One entry in the blacklist view, exposed to shared code through IDefriend. Because isBlack
 * starts as "1", an entry counts as blacklisted until a response or setInBlacklist says otherwise.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

import com.app.micaihu.bean.interactive.IDefriend;

/**
 * 黑名单
 */
public class BlacklistBean implements IDefriend{
    private String headPic;
    private String uid;
    private String nickName;
    /**
     * Defaults to "1", so the entry reads as blacklisted when no value arrives.
     */
    private String isBlack = "1";
    private String signature;
    private String vip;

    public String getHeadPic() {
        return headPic;
    }

    @Override
    public String getIDefriendType() {
        // Gives "2" while blacklisted and "1" otherwise. For example, isBlack "1" gives "2", and
        // "0" or null gives "1".
        return getIsBlack()?"2":"1";
    }

    @Override
    public boolean getIInBlacklist() {
        return getIsBlack();
    }



    @Override
    public String getIToUid() {
        return getUid();
    }

    /**
     * @return 在黑名单
     */
    public boolean getIsBlack() {
        // Only the exact string "1" is true, so null, "0" or "2" all read as not blacklisted.
        return TextUtils.equals("1",isBlack);
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getUid() {
        return uid;
    }

    public boolean getVip() {

        // Only the exact string "1" counts as VIP, and null gives false.
        return TextUtils.equals("1",vip);
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    @Override
    public void setIToUid(String uid) {
        this.uid = uid;
    }

    /**
     * The interface path for changing the flag. The value is stored unchanged, so only "1" reads
     * back as blacklisted.
     */
    @Override
    public void setInBlacklist(String value) {
        setIsBlack(value);
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

/*
 * Account data for the signed-in user. It extends GetTaskBean, so the same response can also carry
 * the task-claimed flag and rewards and show their toast. Nested BoundStatus holds the
 * per-platform binding values. Some getters replace a missing value: uid becomes "0", mobile
 * becomes "" when it is null or "0", and nickName and jiamiphone become "" when null. The other
 * getters return fields unchanged.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

public class UserInfor extends GetTaskBean {
    private String mobile;//手机号

    private String jiamiphone;//加密手机号码
    private String nickName;//昵称

    private String headPic;//头像url

    private String signature;// 签名

    private String uid;//uid

    private String isFirstLogin;//是否是第一次登录（1是 0 不是）

    //是否有密码 1 是 0 无

   private String password;
   /**
    * Stored and returned unchanged, with no default for null.
    */
   private String token;
   private String openId;

   private String loginType;//登录类型  普通登录 0 微信为 1 qq 为 2 新浪 为 3

   //任务

    private UserTask task;

    //绑定状态
    private BoundStatus boundStatus;

    /**
     * 贡献
     */
    private String contribution;


    //军衔
    private String militaryType;

    //军衔时间
    private String militaryTime;
    private String tansImg;
    private String military_h5;

    /**
     * Holds the QQ, WeChat and Weibo binding values as raw strings. The getters do no null
     * handling, so each may be null.
     */
    public static class BoundStatus {

        //绑定qq
        private String qq;

        //绑定微信

        private String wechat;

        //绑定微博
        private String weibo;

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWeibo() {
            return weibo;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }
    }



    /**
     * May be null when the response leaves out the binding block.
     */
    public BoundStatus getBoundStatus() {
        return boundStatus;
    }

    public String getContribution() {
        return contribution;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public String getJiamiphone() {
        // Null becomes "", but an empty string is returned as is.
        return jiamiphone==null?"":jiamiphone;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMilitaryTime() {
        return militaryTime;
    }

    public String getMilitaryType() {
        return militaryType;
    }

    public String getMilitary_h5() {
        return military_h5;
    }

    public String getMobile() {

        // Null and "0" both become "". For example, "0" gives "", and "13800000000" is returned
        // unchanged.
        return mobile==null||"0".equals(mobile)?"":mobile;
    }

    public String getNickName() {


        // Only null is replaced, so an empty nickname stays empty.
        return nickName==null?"":nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getSignature() {
        return signature;
    }

    public String getTansImg() {
        return tansImg;
    }

    /**
     * May be null when the response carries no task block.
     */
    public UserTask getTask() {
        return task;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        // Null or empty becomes "0", so callers always get a non-empty string even before sign-in
        // data is set.
        return TextUtils.isEmpty(uid)?"0":uid;
    }

    public void setBoundStatus(BoundStatus boundStatus) {
        this.boundStatus = boundStatus;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setJiamiphone(String jiamiphone) {
        this.jiamiphone = jiamiphone;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMilitaryTime(String militaryTime) {
        this.militaryTime = militaryTime;
    }

    public void setMilitaryType(String militaryType) {
        this.militaryType = militaryType;
    }

    public void setMilitary_h5(String military_h5) {
        this.military_h5 = military_h5;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTansImg(String tansImg) {
        this.tansImg = tansImg;
    }

    public void setTask(UserTask task) {
        this.task = task;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

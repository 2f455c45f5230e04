package com.app.micaihu.analytics

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.game.GameCenterEntity
import com.app.micaihu.bean.infor.AttentionStautsBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.view.bean.Arms
import com.app.micaihu.view.bean.ArmyCurrentMember
import com.app.micaihu.view.bean.ArmyGrade
import com.app.micaihu.view.bean.ArmyHonour
import com.app.micaihu.view.bean.ArmyList
import com.app.micaihu.view.bean.ArmyMember
import com.app.micaihu.view.bean.ArmyMessage
import com.app.micaihu.view.bean.TopNewsGroup
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 接口（Retrofit），参数为表单，公共参数和签名由拦截器添加
 */
@JvmSuppressWildcards
interface ApiService {

    /** 视频列表，page 页数，type 频道 */
    @FormUrlEncoded
    @POST("getVideoList")
    fun getVideoList(@FieldMap params: Map<String, Any>): Observable<BaseBean<VideoList>>

    /** 头条（关注）新闻，page 页数 */
    @FormUrlEncoded
    @POST("getTopNews")
    fun getTopNews(@FieldMap params: Map<String, Any>): Observable<BaseBean<List<TopNewsGroup>>>

    /** 问答列表，page 页数 */
    @FormUrlEncoded
    @POST("getQuestionList")
    fun getQuestionList(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.QuestionList>>

    /** 游戏中心 */
    @FormUrlEncoded
    @POST("getGameCenter")
    fun getGameCenter(@FieldMap params: Map<String, Any>): Observable<BaseBean<List<GameCenterEntity>>>

    /** 武器库 */
    @FormUrlEncoded
    @POST("getArms")
    fun getArms(@FieldMap params: Map<String, Any>): Observable<BaseBean<Arms>>

    /** 军团列表，page 页数，uid */
    @FormUrlEncoded
    @POST("getArmyList")
    fun getArmyList(@FieldMap params: Map<String, Any>): Observable<BaseBean<ArmyList>>

    /** 用户的军团荣誉（勋章），uid */
    @FormUrlEncoded
    @POST("getArmyHonour")
    fun getArmyHonour(@FieldMap params: Map<String, Any>): Observable<BaseBean<ArmyHonour>>

    /** 军团详情，gid，toUid（所看主页的用户），uid */
    @FormUrlEncoded
    @POST("getArmyDetail")
    fun getArmyDetail(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.ArmyDetail>>

    /** 申请加入军团，gid，msg（申请理由），uid */
    @FormUrlEncoded
    @POST("joinArmy")
    fun joinArmy(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 退出军团，gid，uid */
    @FormUrlEncoded
    @POST("signOutArmy")
    fun signOutArmy(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 军团升级，gid，uid */
    @FormUrlEncoded
    @POST("upgradeArmy")
    fun upgradeArmy(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.ArmyUpgrade>>

    /** 邀请用户加入军团，gid，to_uid，uid */
    @FormUrlEncoded
    @POST("inviteArmyMember")
    fun inviteArmyMember(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 向军团发消息，gid，msg，uid */
    @FormUrlEncoded
    @POST("sendGroupMessage")
    fun sendGroupMessage(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 可邀请加入军团的用户，type（1 关注，2 粉丝），gid，page，uid */
    @FormUrlEncoded
    @POST("getArmyInviteList")
    fun getArmyInviteList(@FieldMap params: Map<String, Any>): Observable<BaseBean<List<com.app.micaihu.bean.infor.AttentionAndFansBean>>>

    /** 军团成员，gid，uid */
    @FormUrlEncoded
    @POST("getArmyMembers")
    fun getArmyMembers(@FieldMap params: Map<String, Any>): Observable<BaseBean<ArmyMember>>

    /** 军团中的用户信息，gid，uid */
    @FormUrlEncoded
    @POST("getMemberInfo")
    fun getMemberInfo(@FieldMap params: Map<String, Any>): Observable<BaseBean<ArmyMember>>

    /** 某一官职的现任成员，gid，level，uid */
    @FormUrlEncoded
    @POST("getCurrentMember")
    fun getCurrentMember(@FieldMap params: Map<String, Any>): Observable<BaseBean<ArmyCurrentMember>>

    /** 军团等级列表，uid */
    @FormUrlEncoded
    @POST("getArmyGrades")
    fun getArmyGrades(@FieldMap params: Map<String, Any>): Observable<BaseBean<List<ArmyGrade>>>

    /** 任命成员官职，gid，level，to_uid，uid */
    @FormUrlEncoded
    @POST("updateMemberLevel")
    fun updateMemberLevel(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 移出军团，gid，to_uid，uid */
    @FormUrlEncoded
    @POST("updateGroupUser")
    fun updateGroupUser(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 关注、取消关注，type，toUid，uid */
    @FormUrlEncoded
    @POST("changeAttention")
    fun changeAttention(@FieldMap params: Map<String, Any>): Observable<BaseBean<AttentionStautsBean>>

    /** 分享（邀请）内容，uid */
    @FormUrlEncoded
    @POST("getShareInfo")
    fun getShareInfo(@FieldMap params: Map<String, Any>): Observable<BaseBean<ShareBean>>

    /** 军团消息，page，uid */
    @FormUrlEncoded
    @POST("getArmyMessages")
    fun getArmyMessages(@FieldMap params: Map<String, Any>): Observable<BaseBean<List<ArmyMessage>>>

    /** 处理军团消息（同意、拒绝），gid，to_uid，type，uid */
    @FormUrlEncoded
    @POST("sendArmyMessage")
    fun sendArmyMessage(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 所在军团的帖子，page，uid */
    @FormUrlEncoded
    @POST("getArmyPosts")
    fun getArmyPosts(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.QuestionList?>>

    /** 创建军团页的数据（可选的头像），uid */
    @FormUrlEncoded
    @POST("getArmyCreateInfo")
    fun getArmyCreateInfo(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.ArmyCreateInfo?>>

    /** 申请创建军团，icon，title，tag，war_zone，description，uid */
    @FormUrlEncoded
    @POST("createArmy")
    fun createArmy(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any?>>

    /** 账号密码登录，mobile，password */
    @FormUrlEncoded
    @POST("loginByPassword")
    fun loginByPassword(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>

    /** 发送验证码，mobile，type（1 登录，2 绑定手机号，3 找回密码） */
    @FormUrlEncoded
    @POST("sendVerifyCode")
    fun sendVerifyCode(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 验证码登录，mobile，captcha */
    @FormUrlEncoded
    @POST("loginByCaptcha")
    fun loginByCaptcha(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>

    /** 用验证码给当前账号绑定手机号，uid，mobile，captcha；手机号已属于别的账号时返回冲突的两个账号 */
    @FormUrlEncoded
    @POST("bindPhoneByCaptcha")
    fun bindPhoneByCaptcha(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.AccountConflict>>

    /** 第三方登录，openId，nickName，headPic，fromType（1 微信，2 QQ，4 微博） */
    @FormUrlEncoded
    @POST("loginByThirdParty")
    fun loginByThirdParty(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>

    /** 找回密码，mobile，captcha，password */
    @FormUrlEncoded
    @POST("resetPassword")
    fun resetPassword(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 用闪验令牌给当前账号绑定本机号码，uid，token；号码已属于别的账号时返回冲突的两个账号 */
    @FormUrlEncoded
    @POST("verifyToken")
    fun verifyToken(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.AccountConflict>>

    /** 发送短信验证码，mobile */
    @FormUrlEncoded
    @POST("sendSmsCode")
    fun sendSmsCode(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 手机号注册，mobile，captcha，password，type */
    @FormUrlEncoded
    @POST("register")
    fun register(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>

    /** 合并冲突的账号，uid，masterUid（保留），slaveUid */
    @FormUrlEncoded
    @POST("resolveAccountConflict")
    fun resolveAccountConflict(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.view.bean.AccountConflict>>

    /** 用户信息，uid */
    @FormUrlEncoded
    @POST("fetchUserInfo")
    fun fetchUserInfo(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>

    /** 上报第三方授权信息，openId，nickName，headPic，fromType */
    @FormUrlEncoded
    @POST("reportThirdPartyLogin")
    fun reportThirdPartyLogin(@FieldMap params: Map<String, Any>): Observable<BaseBean<Any>>

    /** 闪验一键登录，token */
    @FormUrlEncoded
    @POST("loginByToken")
    fun loginByToken(@FieldMap params: Map<String, Any>): Observable<BaseBean<com.app.micaihu.bean.infor.UserInfor>>
}

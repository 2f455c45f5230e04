/*
 * Holds a user's task and rank progress as strings and turns some of them into booleans or display
 * defaults. Progress counters such as shares, comments, invites, reads and game downloads are
 * strings of the form done/goal, and the get...State methods compare the two halves through
 * isFlag. Each of those state methods also writes its answer into the one shared flag field, so
 * flag holds whichever was called last. Other boolean getters test a field against a fixed string,
 * and several string getters replace null or empty with "0".
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

import com.app.utils.common.NumberUtils;

import java.util.List;

public class UserTask {
	private String shareNum;//分享	1/5
	private String level;

	/**
	 * Starts as the empty string, so getMilitaryExploit returns "" rather than null until a setter
	 * or the long constructor replaces it; the constructor may still store null.
	 */
	private String militaryExploit="";//佣兵值
	private String militarPay;//付出佣兵值
	private String mobileBind;//已绑定
	private String dayPay;//今日付出佣兵值
	private String dayPayMax;//付出上限值
	private String dayExploit;//今日获取佣兵值
	private String dayExploitMax;//获取上限值

	private String isLevelUp;
	private String rankName;//等级名称
	private String nextRankName;//下一等级名称
	private String rankIcon;//等级Icon
	private String nextRankIcon;//下一等级Icon

	private String militaryExploitDiff;
	private String firstLogin;//首次登陆
	private String inviteNum;//邀请数 	1/1
	private String wxAttion;
	private String signIn;//签到  0/1
	private String commentNum;//评论	0/5
	private    String militaryDiff;
	/**
	 * Holds the result of the most recent get...State call; starts false.
	 */
	private boolean flag=false;

	private String exchangeUrl;
	private String goldUrl;
	private String rewardUrl;
	private String scoreUrl;

	private String rewardWx;
	private String rewardMobile;
	private String rewardSignSeven;
	private String rewardSignThirty;
	private String rewardInviteTen;

	private String follows;//关注数
	private String fans;
	private String readNum;//1/1

	private String isEvaluated;
	private String gameDownloadNum;

	private String signDays;
	private List<SignLasting> signList;
	private String isInvited;
	private String signNotice;

	private String prevRankIcon;//上一等级图标
	private String prevRankName;//上一等级名称

	/**
	 * Leaves every field at its declared default, so most getters return null or their "0"
	 * fallback until setters run.
	 */
	public UserTask(){

	}
	/**
	 * Returns true only when num holds a done/goal pair whose first half parses to at least the
	 * second, e.g. "5/5" or "6/5" gives true and "3/5" gives false. A null or empty num gives
	 * false. The halves go through NumberUtils.parseInt with 0 and goalNum as second arguments.
	 * The incoming isFlag value is replaced on the first line, so only num and goalNum decide the
	 * result.
	 */
	private boolean isFlag(String num, boolean isFlag, int goalNum) {
		isFlag=true;
		if(num!=null && !TextUtils.isEmpty(num)){
			String[] shares=num.split("/");
			if(NumberUtils.parseInt(shares[0], 0)<NumberUtils.parseInt(shares[1], goalNum)){
				isFlag=false;
			}
		}else{
			isFlag=false;
		}
		return isFlag;
	}

	public String getCommentNum() {
		return commentNum;
	}
	/**
	 * Comment progress uses a goal of 5, e.g. "5/5" gives true; the answer is also stored in flag.
	 */
	public boolean getCommentState() {
		return flag=isFlag(getCommentNum(), flag,5);
	}

	public String getDayExploit() {
		return dayExploit;
	}
	/**
	 * Falls back to "0" only for null; an empty string is returned as is, unlike getFans and the
	 * reward getters, which also catch empty.
	 */
	public String getDayExploitMax() {
		return dayExploitMax==null?"0":dayExploitMax;
	}
	public String getDayPay() {
		return dayPay;
	}
	/**
	 * Same null-only fallback as getDayExploitMax.
	 */
	public String getDayPayMax() {
		return dayPayMax==null?"0":dayPayMax;
	}
	public String getExchangeUrl() {
		return exchangeUrl;
	}
	/**
	 * Null or empty both become "0", since TextUtils.isEmpty covers both.
	 */
	public String getFans() {
		return TextUtils.isEmpty(fans) ? "0" : fans;
	}
	/**
	 * True for any value except exactly "0/1", so a null firstLogin also reads as true.
	 */
	public boolean getFirstLogin() {
		return TextUtils.equals("0/1", firstLogin)?false:true;
	}
	public String getFollows() {
		return TextUtils.isEmpty(follows) ? "0" : follows;
	}
	public String getGameDownloadNum() {
		return gameDownloadNum;
	}
	/**
	 * Game downloads use a goal of 1; the answer is also stored in flag.
	 */
	public boolean getGameDownloadState() {
		return flag=isFlag(getGameDownloadNum(), flag,1);
	}
	public String getGoldUrl() {
		return goldUrl;
	}
	public String getInviteNum() {
		return inviteNum;
	}
	/**
	 * Invites use a goal of 1; the answer is also stored in flag.
	 */
	public boolean getInviteState() {
		return flag=isFlag(getInviteNum(), flag,1);
	}
	/**
	 * False for null, empty or "0"; any other value, such as "1", is true.
	 */
	public boolean getIsEvaluated() {
		return (TextUtils.isEmpty(isEvaluated) || TextUtils.equals("0", isEvaluated))?false:true;
	}
	/**
	 * Only the exact string "1" gives true; null, empty or anything else gives false.
	 */
	public boolean getIsInvited() {
		return TextUtils.equals("1", isInvited)?true:false;
	}
	/**
	 * False only for exactly "0"; null and any other text give true.
	 */
	public boolean getIsLevelUp() {
		return TextUtils.equals("0", isLevelUp)?false:true;
	}

	public String getLevel() {
		return level;
	}

	public String getMilitarPay() {
		return militarPay;
	}
	public String getMilitaryDiff() {
		return militaryDiff;
	}

	public String getMilitaryExploit() {
		return militaryExploit;
	}
	public String getMilitaryExploitDiff() {
		return militaryExploitDiff;
	}
	/**
	 * Same rule as getIsLevelUp: only "0" reads as false, so an unset mobileBind counts as true.
	 */
	public boolean getMobileBind() {
		return TextUtils.equals("0", mobileBind)?false:true;
	}

	public String getNextRankIcon() {
		return nextRankIcon;
	}
	public String getNextRankName() {
		return nextRankName;
	}
    public String getPrevRankIcon(){
		return prevRankIcon;
	}
	public String getPrevRankName(){
		return prevRankName;
	}

	public String getRankIcon() {
		return rankIcon;
	}
	public String getRankName() {
		return rankName;
	}
	public String getReadNum() {
		return readNum;
	}
	/**
	 * Read progress uses a goal of 1, e.g. "1/1" gives true and "0/1" false; the answer also lands
	 * in flag.
	 */
	public boolean getRedState() {
		return flag=isFlag(getReadNum(), flag,1);
	}
	/**
	 * Each reward getter returns "0" when its value is null or empty, so callers always get a
	 * non-null string.
	 */
	public String getRewardInviteTen(){
		return TextUtils.isEmpty(rewardInviteTen) ? "0" : rewardInviteTen;
	}
	public String getRewardMobile(){
		return TextUtils.isEmpty(rewardMobile) ? "0" : rewardMobile;
	}
	public String getRewardSignSeven(){
		return TextUtils.isEmpty(rewardSignSeven) ? "0" : rewardSignSeven;
	}
	public String getRewardSignThirty(){
		return TextUtils.isEmpty(rewardSignThirty) ? "0" : rewardSignThirty;
	}
	public String getRewardUrl(){
		return rewardUrl;
	}
	public String getRewardWx(){
		return TextUtils.isEmpty(rewardWx) ? "0" : rewardWx;
	}
	public String getScoreUrl(){
		return scoreUrl;
	}
	public String getShareNum() {
		return shareNum;
	}
	/**
	 * Share progress uses a goal of 5, e.g. "1/5" gives false; it overwrites flag like the other
	 * state getters.
	 */
	public boolean getShareState(){
		return flag=isFlag(getShareNum(), flag,5);
	}
	/**
	 * Null or empty days become "0".
	 */
	public String getSignDays(){
		return TextUtils.isEmpty(signDays) ? "0" : signDays;
	}
	/**
	 * Same rule as getFirstLogin: only "0/1" gives false, so null reads as true.
	 */
	public boolean getSignIn() {
		return TextUtils.equals("0/1", signIn)?false:true;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<SignLasting> getSignList(){
		return signList;
	}
	public String getSignNotice(){
		return signNotice;
	}
	/**
	 * False only for exactly "0", so null counts as true.
	 */
	public boolean getWxAttion() {
		return TextUtils.equals("0", wxAttion)?false:true;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setDayExploit(String dayExploit) {
		this.dayExploit = dayExploit;
	}
	public void setDayExploitMax(String dayExploitMax) {
		this.dayExploitMax = dayExploitMax;
	}
	public void setDayPay(String dayPay){
		this.dayPay=dayPay;
	}
	public void setDayPayMax(String dayPayMax) {
		this.dayPayMax = dayPayMax;
	}
	public void setExchangeUrl(String exchangeUrl) {
		this.exchangeUrl = exchangeUrl;
	}

	public void setFans(String fans){
		this.fans=fans;
	}
	public void setFirstLogin(String firstLogin){
		this.firstLogin=firstLogin;
	}
	public void setFollows(String follows){
		this.follows=follows;
	}
	public void setGameDownloadNum(String gameDownloadNum) {
		this.gameDownloadNum = gameDownloadNum;
	}

	public void setGoldUrl(String goldUrl){
		this.goldUrl=goldUrl;
	}
	public void setInviteNum(String inviteNum) {
		this.inviteNum = inviteNum;
	}
	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}
	public void setIsInvited(String isInvited){
		this.isInvited=isInvited;
	}
	public void setIsLevelUp(String isLevelUp){
		this.isLevelUp=isLevelUp;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMilitarPay(String militarPay){
		this.militarPay=militarPay;
	}

	public void setMilitaryDiff(String militaryDiff) {
		this.militaryDiff = militaryDiff;
	}

	public void setMilitaryExploit(String militaryExploit) {
		this.militaryExploit = militaryExploit;
	}

	public void setMilitaryExploitDiff(String militaryExploitDiff) {
		this.militaryExploitDiff = militaryExploitDiff;
	}
	public void setMobileBind(String mobileBind){
		this.mobileBind=mobileBind;
	}
	public void setNextRankIcon(String nextRankIcon) {
		this.nextRankIcon = nextRankIcon;
	}
	public void setNextRankName(String nextRankName) {
		this.nextRankName = nextRankName;
	}
    public void setPrevRankIcon(String prevRankIcon){
		this.prevRankIcon=prevRankIcon;
	}
	public void setPrevRankName(String prevRankName){
		this.prevRankName=prevRankName;
	}

	public void setRankIcon(String rankIcon) {
		this.rankIcon = rankIcon;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public void setReadNum(String readNum){
		this.readNum=readNum;
	}
	public void setRewardInviteTen(String rewardInviteTen) {
		this.rewardInviteTen = rewardInviteTen;
	}
	public void setRewardMobile(String rewardMobile) {
		this.rewardMobile = rewardMobile;
	}
	public void setRewardSignSeven(String rewardSignSeven) {
		this.rewardSignSeven = rewardSignSeven;
	}
	public void setRewardSignThirty(String rewardSignThirty) {
		this.rewardSignThirty = rewardSignThirty;
	}
	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}
	public void setRewardWx(String rewardWx) {
		this.rewardWx = rewardWx;
	}
	public void setScoreUrl(String scoreUrl) {
		this.scoreUrl = scoreUrl;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public void setSignDays(String signDays){
		this.signDays=signDays;
	}
	public void setSignIn(String signIn){
		this.signIn=signIn;
	}
	public void setSignList(List<SignLasting> signList){
		this.signList=signList;
	}
	public void setSignNotice(String signNotice){
		this.signNotice=signNotice;
	}
	public void setWxAttion(String wxAttion){
		this.wxAttion=wxAttion;
	}
	/**
	 * Fills the 24 fields passed in and leaves the rest, such as dayPayMax, dayExploitMax, the
	 * URLs, follows, fans, readNum and signList, at their defaults. Arguments are all Strings in a
	 * fixed order with dayPay before dayExploit, so swapping two of them compiles but stores them
	 * in the wrong fields. militaryExploit takes the argument as given, so passing null loses its
	 * "" default.
	 */
	public UserTask(String shareNum, String level,
							String militaryExploit,
							String militarPay, String mobileBind,
							String dayPay, String dayExploit,
							String isLevelUp,String rankName, String nextRankName,
							String rankIcon, String nextRankIcon,String militaryExploitDiff,
							String firstLogin, String inviteNum, String wxAttion,
							String signIn, String commentNum, String militaryDiff,
							String rewardWx, String rewardMobile, String rewardSignSeven,
							String rewardSignThirty, String rewardInviteTen) {
		super();
		this.shareNum = shareNum;
		this.level = level;
		this.militaryExploit = militaryExploit;
		this.militarPay = militarPay;
		this.mobileBind = mobileBind;
		this.dayPay=dayPay;
		this.dayExploit=dayExploit;
		this.isLevelUp=isLevelUp;
		this.rankName=rankName;
		this.nextRankName=nextRankName;
		this.rankIcon=rankIcon;
		this.nextRankIcon=nextRankIcon;
		this.militaryExploitDiff=militaryExploitDiff;
		this.firstLogin = firstLogin;
		this.inviteNum = inviteNum;
		this.wxAttion = wxAttion;
		this.signIn = signIn;
		this.commentNum = commentNum;
		this.militaryDiff = militaryDiff;
		this.rewardWx = rewardWx;
		this.rewardMobile = rewardMobile;
		this.rewardSignSeven = rewardSignSeven;
		this.rewardSignThirty = rewardSignThirty;
		this.rewardInviteTen = rewardInviteTen;
	}


}

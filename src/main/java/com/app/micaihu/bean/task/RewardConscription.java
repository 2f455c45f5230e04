/*
 * Holds one reward tier as strings: a condition text, gold and score amounts and a status.
 * getInvateNum turns the condition text into a whole number.
 */
package com.app.micaihu.bean.task;

import android.text.TextUtils;

import com.app.utils.common.NumberUtils;

/**
 * 中文类名: RewardConscription
 */
public class RewardConscription {

    /**
     * condition : 20人
     * rewardGold : 1000
     * rewardScore : 1000
     * rewardStatus : 3
     */

    private String condition;
    private String rewardGold;
    private String rewardScore;
    private String rewardStatus;

    public String getCondition() {
        return condition;
    }

    /**
     * Drops the last character of condition, which is the unit after the number, and parses the
     * rest with a fallback argument of 0, so "20人" reaches NumberUtils.parseInt as "20". A null or
     * empty condition returns 0 before substring runs.
     */
    public int getInvateNum() {
        if (!TextUtils.isEmpty(condition)){
            // 去掉末尾的单位字符后解析人数
            return NumberUtils.parseInt(condition.substring(0,condition.length()-1),0);
        }
        return 0;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public String getRewardScore() {
        return rewardScore;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setRewardGold(String rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setRewardScore(String rewardScore) {
        this.rewardScore = rewardScore;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}

/*
 * Sign-in task response. It inherits the claimed flag, reward amounts and reward toast from
 * GetTaskBean. It adds the streak length, an extra-reward title and content, and a reward value,
 * all stored as raw strings and returned unchanged, so each may be null.
 */
package com.app.micaihu.bean.infor;

public class TaskSignBean extends GetTaskBean {
    //连续签到天数
    private String continueSignDay;

    /**额外奖励标题*/
    private String extraRewardTitle;
    /**额外奖励内容*/
    private String extraRewardContent;
    //奖金
    private String reward;

    /**
     * Returned as a string, so callers must parse it to get a number.
     */
    public String getContinueSignDay() {
        return continueSignDay;
    }

    public String getExtraRewardContent() {
        return extraRewardContent;
    }

    public String getExtraRewardTitle() {
        return extraRewardTitle;
    }

    public String getReward() {
        return reward;
    }

    public void setContinueSignDay(String continueSignDay) {
        this.continueSignDay = continueSignDay;
    }

    public void setExtraRewardContent(String extraRewardContent) {
        this.extraRewardContent = extraRewardContent;
    }

    public void setExtraRewardTitle(String extraRewardTitle) {
        this.extraRewardTitle = extraRewardTitle;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}

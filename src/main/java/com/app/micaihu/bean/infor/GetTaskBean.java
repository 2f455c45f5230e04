/*
 * Result of a task request: a claimed flag plus optional coin, merit and legion-coin amounts kept
 * as strings. getIsGetTask(String) reads the flag and, when it is "1", also shows a reward toast
 * built by toastTaskMsg. The toast is built from the reward fields, so they must be filled before
 * that call. The no-argument overload only reads the flag.
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.utils.common.ToastUtil;
import com.blankj.utilcode.util.Utils;

/**
 * 描述：是否领取任务 返回参数
 */
public class GetTaskBean {
    /**是否领取任务 1 是 0 否*/
    private String isGetTask;
    /* 金币********************************************/
    //请求任务时有可能返回此参数
    private String militarPay;

    /* 军功********************************************/

    //请求任务时有可能返回此参数
    private String militaryExploit;


    /* 军团币********************************************/

    private String armyGold;

    /* 获得军衔********************************************/


    private boolean isArmy;

    public boolean isArmy() {
        return isArmy;
    }

    public void setArmy(boolean army) {
        isArmy = army;
    }

    public String getArmyGold() {
        return armyGold;
    }

    public void setArmyGold(String armyGold) {
        this.armyGold = armyGold;
    }



    public boolean getIsGetTask(String milita) {

        // Only the exact string "1" counts as claimed.
        boolean isTask = TextUtils.equals("1",isGetTask);
        if(isTask){

            // The toast is a side effect of this getter, so calling it twice shows two toasts.
            toastTaskMsg(milita);
        }
        return isTask;

    }
    public boolean getIsGetTask() {

        return TextUtils.equals("1",isGetTask);

    }
    public void setIsGetTask(String isGetTask) {
        this.isGetTask = isGetTask;
    }

    public String getMilitarPay() {
        return militarPay;
    }

    public void setMilitarPay(String militarPay) {
        this.militarPay = militarPay;
    }

    public String getMilitaryExploit() {
        return militaryExploit;
    }

    public void setMilitaryExploit(String militaryExploit) {
        this.militaryExploit = militaryExploit;
    }

    /**
     * The milita argument is not read, and the text comes only from the reward fields.
     */
    public void toastTaskMsg(String milita){

        String cmY = "";
        String cmE = "";
        // Skips an empty amount and one equal to "0". For example, militarPay "5" with
        // militaryExploit "0" gives "金币+5".
        if(!TextUtils.isEmpty(militarPay)&&!TextUtils.equals(militarPay,"0"))
        {
            cmY = "金币+"+militarPay;
        }
        if(!TextUtils.isEmpty(militaryExploit)&&!TextUtils.equals(militaryExploit,"0"))
        {
            // The leading space separates the merit part from the coin part, so without coins the
            // text starts with a space.
            cmE += " 军功+"+militaryExploit;
        }
        String milita_toast_content =cmY+cmE;

        // Inflates with the application context and no parent, since the view is only handed to
        // the toast helper.
        View view_ran 	 = LayoutInflater.from(Utils.getApp()).inflate(R.layout.task_success_layout,
                null, false);
        TextView tvMilita 	= view_ran.findViewById(R.id.text_militar_exploit);
        TextView tvRank 	= view_ran.findViewById(R.id.tvArmyGold);
        tvMilita.setText(milita_toast_content);

        // When armyGold is empty or "0", tvRank keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(armyGold) && !TextUtils.equals(armyGold,"0"))
        {
            tvRank.setText("军团币+" + (armyGold));
        }

        ToastUtil.show(view_ran);

    }



}

package com.app.micaihu.view.user.usertask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.bean.task.RewardConscription;

/**
 * 任务中心征兵奖励的一项：邀请人数条件、奖励的金币和积分、领取状态
 * <p>
 * rewardStatus：1 可领取，2 已领取，其他 未达成
 */
public class RewardConscriptionView extends LinearLayout {
    public static final String STATE_RECEIVABLE = "1";
    public static final String STATE_RECEIVED = "2";

    private final RewardConscription rewardConscription;
    private ImageView conscriptionIcon;
    private TextView conditionText;
    private TextView goldText;
    private TextView scoreText;
    private TextView stateText;

    public RewardConscriptionView(Context context, @NonNull RewardConscription rewardConscription) {
        super(context);
        this.rewardConscription = rewardConscription;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_reward_conscription, this, true);
        conscriptionIcon = findViewById(R.id.conscriptionIcon);
        conditionText = findViewById(R.id.tv_conscription_condition);
        goldText = findViewById(R.id.tv_conscription_gold);
        scoreText = findViewById(R.id.tv_conscription_score);
        stateText = findViewById(R.id.tv_conscription_state);
        bindData();
    }

    private void bindData() {
        conditionText.setText(rewardConscription.getCondition());
        goldText.setText(getResources().getString(R.string.conscription_gold, valueOf(rewardConscription.getRewardGold())));
        scoreText.setText(getResources().getString(R.string.conscription_score, valueOf(rewardConscription.getRewardScore())));
        setReceiveState(rewardConscription.getRewardStatus());
    }

    private String valueOf(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 点击图标查看征兵奖励
     */
    public void setRewardClickListener(View.OnClickListener listener) {
        conscriptionIcon.setOnClickListener(listener);
    }

    /**
     * 更新领取状态
     *
     * @param rewardStatus 1 可领取，2 已领取，其他 未达成
     */
    public void setReceiveState(String rewardStatus) {
        rewardConscription.setRewardStatus(rewardStatus);
        if (TextUtils.equals(STATE_RECEIVED, rewardStatus)) {
            stateText.setText(R.string.conscription_received);
            stateText.setSelected(true);
            stateText.setEnabled(false);
            conscriptionIcon.setSelected(true);
        } else if (TextUtils.equals(STATE_RECEIVABLE, rewardStatus)) {
            stateText.setText(R.string.conscription_receivable);
            stateText.setSelected(false);
            stateText.setEnabled(true);
            conscriptionIcon.setSelected(false);
        } else {
            stateText.setText(R.string.conscription_unreached);
            stateText.setSelected(false);
            stateText.setEnabled(false);
            conscriptionIcon.setSelected(false);
        }
    }
}

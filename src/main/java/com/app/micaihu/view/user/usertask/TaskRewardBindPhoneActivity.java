package com.app.micaihu.view.user.usertask;

import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.app.micaihu.R;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.infor.UserTask;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.login.activity.BindPhoneActivity;
import com.app.utils.common.ToastUtil;

/**
 * 绑定手机任务：说明绑定手机号可得的奖励，未绑定时去绑定，绑定后回到任务中心领取
 */
public class TaskRewardBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView rewardText;
    private TextView bindStateText;
    private TextView bindButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_bindphone;
    }

    @Override
    protected void initView() {
        rewardText = findViewById(R.id.tv_bindphone_reward);
        bindStateText = findViewById(R.id.tv_bindphone_state);
        bindButton = findViewById(R.id.tv_bindphone_bind);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_bindphone_back).setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBindState();
    }

    private void refreshBindState() {
        UserInfor user = UserManager.getInstance().getUserInfo();
        UserTask task = user != null ? user.getTask() : null;
        String reward = task != null ? task.getRewardMobile() : "0";
        rewardText.setText(getString(R.string.task_bindphone_reward, reward));
        if (!UserManager.getInstance().isLogin()) {
            bindStateText.setText(R.string.task_bindphone_nologin);
            bindButton.setText(R.string.task_bindphone_login);
            bindButton.setEnabled(true);
        } else if (task != null && task.getMobileBind()) {
            bindStateText.setText(R.string.task_bindphone_bound);
            bindButton.setText(R.string.task_bindphone_done);
            bindButton.setEnabled(false);
        } else {
            bindStateText.setText(R.string.task_bindphone_unbound);
            bindButton.setText(R.string.task_bindphone_go);
            bindButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bindphone_back:
                finish();
                break;
            case R.id.tv_bindphone_bind:
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().toLogin(this);
                } else if (UserManager.getInstance().getUserInfo().getTask() != null
                        && UserManager.getInstance().getUserInfo().getTask().getMobileBind()) {
                    ToastUtil.showToast(getString(R.string.task_bindphone_bound));
                } else {
                    openActivity(BindPhoneActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UserManager.REQUEST_LOGIN && resultCode == RESULT_OK) {
            UserManager.getInstance().handleLoginResult(this);
        }
    }
}

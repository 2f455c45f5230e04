package com.app.micaihu.view.user.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.GlideImageLoader;

/**
 * 编辑资料：头像、昵称、个性签名，昵称和签名在 EditorUserInfoActivity 中修改
 * （parameter1 标题，parameter2 "1" 昵称 / "2" 签名）
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImage;
    private TextView nicknameText;
    private TextView signatureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(getString(R.string.homepage_edit));
        addContentLayout(R.layout.activity_userinfor);
        headImage = findViewById(R.id.iv_userinfor_head);
        nicknameText = findViewById(R.id.tv_userinfor_nickname);
        signatureText = findViewById(R.id.tv_userinfor_signature);
        findViewById(R.id.ll_userinfor_nickname).setOnClickListener(this);
        findViewById(R.id.ll_userinfor_signature).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfor userInfor = UserManager.getInstance().getUserInfo();
        if (!UserManager.getInstance().isLogin() || userInfor == null) {
            finish();
            return;
        }
        GlideImageLoader.loadWithError(userInfor.getHeadPic(), headImage, R.drawable.task_head_nologging_nor);
        nicknameText.setText(userInfor.getNickName());
        signatureText.setText(TextUtils.isEmpty(userInfor.getSignature())
                ? getString(R.string.user_signature_edit) : userInfor.getSignature());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, EditorUserInfoActivity.class);
        if (v.getId() == R.id.ll_userinfor_nickname) {
            intent.putExtra("parameter1", getString(R.string.userinfor_nickname));
            intent.putExtra("parameter2", "1");
        } else if (v.getId() == R.id.ll_userinfor_signature) {
            intent.putExtra("parameter1", getString(R.string.userinfor_signature));
            intent.putExtra("parameter2", "2");
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}

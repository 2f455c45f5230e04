package com.app.micaihu.view.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 意见反馈：填写反馈内容和联系方式后提交
 * <p>
 * title_name 标题
 */
public class AliFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentView;
    private EditText contactView;
    private TextView submitView;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_feedback);
        String title = getIntent().getStringExtra("title_name");
        setHeadTitle(TextUtils.isEmpty(title) ? getString(R.string.feedback_title) : title);

        contentView = findViewById(R.id.et_feedback_content);
        contactView = findViewById(R.id.et_feedback_contact);
        submitView = setHeadFunctionText(getString(R.string.feedback_submit));
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_head_function_text) {
            submit();
        }
    }

    private void submit() {
        if (submitting) {
            return;
        }
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.feedback_content_empty));
            return;
        }
        EncodedParamMap params = new EncodedParamMap();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }
        params.putEncoded("content", content);
        params.putEncoded("contact", contactView.getText().toString().trim());

        Type type = new TypeToken<DataBean<Object>>() {
        }.getType();
        submitting = true;
        requestDataWithParams("https://api.service.example/my/feedback", type, params, new RequestCallback<DataBean<Object>>() {

            @Override
            public void onError(VolleyError error) {
                submitting = false;
                ToastUtil.showToast(getString(R.string.neterror));
            }

            @Override
            public void onSuccess(DataBean<Object> bean) {
                submitting = false;
                if (bean.noError()) {
                    ToastUtil.showToast(getString(R.string.feedback_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(bean.getFailureMsg());
                }
            }
        });
    }
}

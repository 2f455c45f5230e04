/*
 * Lets the logged-in user edit either the nickname or the signature on one screen, picking the
 * mode from the second intent extra ("1" means nickname, anything else means signature). onCreate
 * reads the extras first, so the header title and mode are known before initViews shows one input
 * group, hides the other and pre-fills it from UserManager's cached profile. The header done
 * button goes through clickListener to onNicknameDone or submitSignature, and each of them posts
 * the value with the uid and common parameters. When the server reports no error, the cached
 * profile is updated and saved and the screen closes.
 */
package com.app.micaihu.view.user.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.net.SafeClickListener;
import com.app.micaihu.custom.view.MaxByteLengthEditText;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.DialogManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.android.volley.VolleyError;

public class EditorUserInfoActivity extends BaseActivity {

    private LinearLayout nicknameLayout;
    private MaxByteLengthEditText nicknameEdit;
    private ImageView cancelIcon;
    private RelativeLayout signatureLayout;
    private MaxByteLengthEditText signatureEdit;
    private TextView countText;
    private String title;
    /**
     * Starts as nickname mode, but readIntentExtras overwrites it with the intent's value, so a
     * missing "parameter2" extra leaves it null and selects signature mode.
     */
    private String editType = "1";
    /**
     * MaxByteLengthEditText counts these limits in bytes, not characters; the signature counter
     * halves the byte count, so the 40-byte signature limit corresponds to the 20 shown at start.
     */
    private static final int MAX_NICKNAME_LENGTH = 16;
    private static final int MAX_SIGNATURE_LENGTH = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setHeadTitle and initViews, which read title and editType.
        readIntentExtras();
        setHeadTitle(title);
        addContentLayout(R.layout.activity_editor_userinfo);
        initViews();
    }

    private void readIntentExtras() {

            Intent intent=getIntent();
        if (intent!=null){
            title = intent.getStringExtra("parameter1");
            editType = intent.getStringExtra("parameter2");

        }


    }

    private void initViews() {
        // The header done text and the clear icon share clickListener; onSafeClick tells them
        // apart by view id.
        setHeadFunctionText(AppApplication.getInstance().getString(R.string.common_done)).setOnClickListener(clickListener);
        nicknameLayout=findViewById(R.id.ll_nickname);
        nicknameEdit=findViewById(R.id.et_content_nickname);
        cancelIcon=findViewById(R.id.iv_cancel);
        signatureLayout=findViewById(R.id.rl_signature);
        signatureEdit=findViewById(R.id.et_content_signature);
        countText=findViewById(R.id.tv_count);
        nicknameEdit.setMaxByteLength(MAX_NICKNAME_LENGTH);
        nicknameEdit.addTextChangedListener(textWatcher);
        signatureEdit.setMaxByteLength(MAX_SIGNATURE_LENGTH);
        // Starting value of the remaining counter, equal to MAX_SIGNATURE_LENGTH 40 divided by the
        // 2 bytes per unit used in onTextChanged.
        countText.setText("20");
        signatureEdit.addTextChangedListener(textWatcher);
        cancelIcon.setOnClickListener(clickListener);
        // Only one input group is visible at a time, and the text watcher checks signatureEdit
        // visibility to decide whether to update the counter.
        if(isNicknameMode()) {
            nicknameLayout.setVisibility(View.VISIBLE);
            signatureLayout.setVisibility(View.GONE);
            if(UserManager.getInstance().isLogin()) {
                nicknameEdit.setText(UserManager.getInstance().getUserInfo().getNickName());
                // The cursor is moved to the end of the trimmed text only when the pre-filled
                // value fits the byte limit; otherwise setSelection is skipped.
                if(nicknameEdit.getCurrentByteLen()<=MAX_NICKNAME_LENGTH)
                nicknameEdit.setSelection(nicknameEdit.getText().toString().trim().length());
            }
        }else {
            nicknameLayout.setVisibility(View.GONE);
            signatureLayout.setVisibility(View.VISIBLE);
            if(UserManager.getInstance().isLogin()) {
                signatureEdit.setText(UserManager.getInstance().getUserInfo().getSignature());
                if(signatureEdit.getCurrentByteLen()<=MAX_SIGNATURE_LENGTH)
                signatureEdit.setSelection(signatureEdit.getText().toString().trim().length());
            }
        }
        signatureEdit.setOnEditorActionListener(editorActionListener);
        nicknameEdit.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Any editType other than exactly "1", including null, counts as signature mode.
     */
    private boolean isNicknameMode() {

        return  TextUtils.equals("1", editType) ?true:false;
    }
    /**
     * An empty name shows the no-empty toast, and a non-empty name that NumberUtils.isValidName
     * rejects shows the error toast; only a non-empty valid name reaches submitNickname.
     */
    private void onNicknameDone() {
        String nickname = nicknameEdit.getText().toString().trim();
        boolean check = NumberUtils.isValidName(nickname);
        if (!TextUtils.isEmpty(nickname) && check) {
            submitNickname(nickname);
        } else {
            if (TextUtils.isEmpty(nickname))
                ToastUtil.showToast(getResources().getString(R.string.user_nickname_noempty));
            else if (!check) {
                ToastUtil.showToast(getResources().getString(R.string.user_nickname_error));
            }
        }
    }

    /**
     * Consumes the Enter key event so it does nothing in either field; editor actions that arrive
     * without a key event are returned as unhandled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        }
    };

    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is attached to both fields, so this visibility check keeps nickname
            // typing from changing the counter.
            if(signatureEdit.getVisibility()==View.VISIBLE){
                // Example: 10 bytes gives char_num 5 and the label shows 15; integer division
                // drops an odd byte, so 11 bytes also shows 15.
                int char_num = signatureEdit.getCurrentByteLen()/2;
                countText.setText((20-char_num)+"");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.page_head_function_text) {
                // Both submit paths read the uid from the cached user info, so a tap while logged
                // out does nothing.
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                if(isNicknameMode())
                onNicknameDone();
                else
                    submitSignature();
            } else if (id == R.id.iv_cancel) {
                // The clear icon empties only the nickname field.
                if(nicknameEdit!=null)
                nicknameEdit.setText("");
            }
        }
    };

    private void submitSignature() {
        final String signature=signatureEdit.getText().toString().trim();
        if(TextUtils.isEmpty(signature)&&signature.length()>30){

            ToastUtil.showToast(getResources().getString(R.string.user_signature_tolong));
            return;
        }
        EncodedParamMap paparm = new EncodedParamMap();
        paparm.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        paparm.putEncoded("signature", signature);
        HttpClient.addCommonParams(paparm);
        // The anonymous TypeToken subclass captures DataBean as a reflective Type, which the
        // request uses to parse the response.
        Type type = new TypeToken<DataBean>() {
        }.getType();
        // onStart shows the loading dialog before the request, and both onError and onSuccess
        // dismiss it.
        requestDataWithParamsAlt("https://api.service.example/user/editSign", type, paparm, new RequestCallback<DataBean>() {
            @Override
            public void onError(VolleyError exception) {
                ToastUtil.showToast(AppApplication.getInstance().getResources().getString(R.string.neterror));
                DialogManager.getInstance().dismissLoading();

            }

            @Override
            public void onStart() {
                super.onStart();
                DialogManager.getInstance().showLoading(EditorUserInfoActivity.this, "正在提交");
            }

            @Override
            public void onSuccess(DataBean result) {
                DialogManager.getInstance().dismissLoading();
                // The cached profile changes only after the server accepts the value; it receives
                // the same trimmed signature that was sent, saveUserInfo persists it, and
                // onBackPressed leaves the screen.
                if (result.noError()) {
                    ToastUtil.showToast("修改成功");
                    UserInfor infor=UserManager.getInstance().getUserInfo();
                    infor.setSignature(signature);


                    UserManager.getInstance().saveUserInfo(infor);
                    onBackPressed();

                } else {
                    // On a server-side error the message from the response is shown and the screen
                    // stays open for another try.
                    ToastUtil.showToast(result.getMsg());

                }
            }
        });

    }
    /**
     * nickname is final so the callback can store exactly the value that was sent.
     */
    private void submitNickname(final String nickname) {
        EncodedParamMap paparm = new EncodedParamMap();
        paparm.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        paparm.putEncoded("nickname", nickname);
        HttpClient.addCommonParams(paparm);
        Type type = new TypeToken<DataBean>() {
        }.getType();
        requestDataWithParamsAlt("https://api.service.example/user/editNickname", type, paparm, new RequestCallback<DataBean>() {
            @Override
            public void onError(VolleyError exception) {
                ToastUtil.showToast(AppApplication.getInstance().getResources().getString(R.string.neterror));
                DialogManager.getInstance().dismissLoading();

            }

            @Override
            public void onStart() {
                super.onStart();
                DialogManager.getInstance().showLoading(EditorUserInfoActivity.this, "正在提交");
            }

            @Override
            public void onSuccess(DataBean result) {
                DialogManager.getInstance().dismissLoading();
                // Same order as the signature path: update the cached nickname, persist it, then
                // close the screen.
                if (result.noError()) {
                    ToastUtil.showToast("修改成功");
                    UserInfor infor=UserManager.getInstance().getUserInfo();
                    infor.setNickName(nickname);


                    UserManager.getInstance().saveUserInfo(infor);
                    onBackPressed();

                } else {
                    ToastUtil.showToast(result.getMsg());

                }
            }
        });

    }

}

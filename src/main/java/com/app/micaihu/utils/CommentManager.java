package com.app.micaihu.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.custom.view.dataview.MyExpressView;
import com.app.micaihu.custom.view.dialog.DismissableDialog;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.utils.common.KeyboardUtil;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.util.view.expression.view.BiaoQinEditView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章评论：弹出输入框，发表评论或回复评论
 */
public class CommentManager {

    private static final String TAG = "CommentManager";
    private static final String PUBLISH_URL = "http://api.example/comment/publishComment";

    private static CommentManager instance;

    private Activity activity;
    private DismissableDialog dialog;
    private BiaoQinEditView editText;
    private MyExpressView expressView;
    private TextView sendButton;

    /** 评论草稿：文章id或被回复的评论id -> 内容 */
    private final Map<String, String> drafts = new HashMap<>();
    private String draftKey;
    private String articleId;
    private String source;
    private NewsComment replyComment;
    private CommentCallback callback;

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    /**
     * 弹出评论输入框
     *
     * @param activity     所在页面
     * @param source       请求 tag，页面退出时取消
     * @param articleId    文章id
     * @param replyComment 被回复的评论，发表评论时为 null
     * @param callback     发表的回调
     */
    public void showCommentDialog(Activity activity, String source, String articleId, NewsComment replyComment,
                                  CommentCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (this.activity != activity || dialog == null) {
            this.activity = activity;
            createDialog();
        }
        this.source = TextUtils.isEmpty(source) ? TAG : source;
        this.articleId = articleId;
        this.replyComment = replyComment;
        this.callback = callback;
        if (replyComment != null) {
            draftKey = replyComment.getId();
            editText.setHint(activity.getString(R.string.speak_dialog_replayhint, replyComment.getNickName()));
        } else {
            draftKey = articleId;
            editText.setHint(activity.getString(R.string.speak_dialog_hint));
        }
        String draft = drafts.get(draftKey);
        if (TextUtils.isEmpty(draft)) {
            editText.setText("");
        } else {
            editText.setPicText(draft);
        }
        editText.setSelection(editText.getText().length());
        try {
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(LayoutUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyboardUtil.showKeyboard(editText);
    }

    /**
     * 取消未完成的评论请求
     */
    public void cancelRequests() {
        HttpClient.cancelByTag(source);
        HttpClient.cancelByTag(TAG);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
        activity = null;
        callback = null;
    }

    private void createDialog() {
        dialog = new DismissableDialog(activity, R.style.CustomDialogStyle);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_comment_edit, null);
        editText = view.findViewById(R.id.et_comment_msg);
        sendButton = view.findViewById(R.id.tv_comment_send);
        expressView = view.findViewById(R.id.comment_biaoqing);
        expressView.setConfig(editText, view.findViewById(R.id.rl_comment_bottom), 5, R.drawable.expression_yuandian, activity);
        expressView.setVisibility(View.GONE);
        view.findViewById(R.id.iv_expression).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressView.toggle();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!TextUtils.isEmpty(s));
                drafts.put(draftKey, s.toString());
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.setContentView(view);
    }

    private void send() {
        if (activity == null) {
            return;
        }
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity.getString(R.string.speak_erro_empty));
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(articleId)) {
            ToastUtil.showToast(activity.getString(R.string.speak_erro_fail));
            return;
        }
        EncodedParamMap params = new EncodedParamMap();
        params.putEncoded("articleId", articleId);
        params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        params.putEncoded("content", content);
        if (replyComment != null) {
            params.putEncoded("commentId", replyComment.getId());
            params.putEncoded("toUid", replyComment.getUid());
            // 回复一级评论为1，回复楼中楼为2
            params.putEncoded("type", TextUtils.equals(replyComment.getIType(), "1")
                    || TextUtils.equals(replyComment.getIType(), "2") ? "2" : "1");
        } else {
            params.putEncoded("commentId", "");
            params.putEncoded("toUid", "");
            params.putEncoded("type", "0");
        }
        HttpClient.addCommonParams(params);
        final String sentKey = draftKey;
        final CommentCallback commentCallback = callback;
        HttpClient.request(PUBLISH_URL, new TypeToken<DataBean<NewsComment>>() {
        }.getType(), source, params, new RequestCallback<DataBean<NewsComment>>() {
            @Override
            public void onStart() {
                DialogManager.getInstance().showLoading(activity, AppApplication.getInstance().getString(R.string.speak_submiting));
                if (commentCallback != null) {
                    commentCallback.commentStart();
                }
            }

            @Override
            public void onSuccess(DataBean<NewsComment> result) {
                DialogManager.getInstance().dismissLoading();
                if (result == null || !result.noError() || result.getData() == null) {
                    ToastUtil.showToast(result != null && !TextUtils.isEmpty(result.getMsg())
                            ? result.getMsg() : AppApplication.getInstance().getString(R.string.speak_error));
                    return;
                }
                drafts.remove(sentKey);
                ToastUtil.showIconToast(R.drawable.handle_success, AppApplication.getInstance().getString(R.string.speak_sucess));
                if (editText != null) {
                    editText.setText("");
                    KeyboardUtil.hideKeyboard(activity, editText);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (commentCallback != null) {
                    commentCallback.commentSuccess(result.getData());
                }
            }

            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.neterror));
                if (commentCallback != null) {
                    commentCallback.commentFail(error);
                }
            }
        });
    }
}

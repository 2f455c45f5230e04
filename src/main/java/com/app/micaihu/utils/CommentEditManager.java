/*
 * Shows a bottom-anchored dialog for writing a comment or reply, posts the text to one of two
 * endpoints, and also drives a delete-confirmation dialog, all through one shared instance.
 * showReplyDialog or showSecondaryReplyDialog builds the dialog lazily for each activity, restores
 * the draft for the current key, and records the target, callback and reply entity. Typing updates
 * content through afterTextChanged, and the send button runs sendComment, which validates, builds
 * parameters and issues the request; handleSendResult then clears the draft and closes the dialog.
 * Drafts and the last-send bookkeeping are static, so every caller shares them. Deletion goes from
 * showDeleteConfirm to onPositive or the positive button, then to deleteComment.
 */
package com.app.micaihu.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.custom.view.dataview.MyExpressView;
import com.app.micaihu.custom.view.dialog.DismissableDialog;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.view.comment.CommentCallback;
import com.app.utils.common.KeyboardUtil;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.ToastUtil;
import com.app.utils.util.view.expression.view.BiaoQinEditView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论/回复使用的Dialog
 */
public class CommentEditManager implements TextWatcher, View.OnClickListener, DialogManager.ActivityStateListener,
        DismissableDialog.DismissListener {

    /**
     * Host of the dialog; when showReplyDialog receives a different activity, the dialog is
     * rebuilt for it.
     */
    private Activity activity;
    /**
     * Null until createDialog runs; dismissDialog sets it back to null so the next showReplyDialog
     * builds a new one, while closeDialog only hides it for reuse.
     */
    private DismissableDialog commentDialog;

    private CommentCallback commentCallback;//回调

    private BiaoQinEditView editText;
    private MyExpressView expressView;
    private TextView sendButton;

    /**
     * Maps a draft key (the replied comment's id, or the caller's key for top-level comments) to
     * unsent text; an entry is removed after a successful send.
     */
    private static Map<String, String> drafts; // 评论草稿
    /**
     * Stamped in the request's onStart rather than on success, so the 60-second window in
     * isCooldownOver counts from submission.
     */
    private static long lastSendTime;
    /**
     * Set only after a successful send; together with lastSentContent it drives the duplicate
     * check in sendComment.
     */
    private static String lastSentId;
    /**
     * Taken from the server's returned comment, not from the editor, so the duplicate check
     * compares against what the server echoed.
     */
    private static String lastSentContent;//上次发送的内容

    /**
     * Always the draftKey argument of showReplyDialog, even for replies; it is sent as articleId
     * or topicId.
     */
    private String targetId; //提交评论的ID
    /**
     * Mirror of the editor text, refreshed in afterTextChanged; stays null until the user first
     * types.
     */
    private String content;
    private String draftKey;//草稿key
    /**
     * When false, saveDraft stores nothing; handleSendResult clears it before closing so the close
     * and dismiss that follow do not write the sent text back as a draft.
     */
    private boolean draftChanged = true;//草稿改变
    /**
     * Null means a top-level comment, which is sent with type "0" and empty commentId and toUid.
     */
    private ICommentEntity replyEntity;//回复评论/回复实体数据

    private boolean isArticle;//是否是新闻评论回复
    /**
     * Set by showSecondaryReplyDialog and cleared in onDismiss(); it only affects the type sent
     * for topic replies on the secondary comment detail screen.
     */
    private boolean isSecondaryReply;//是否是进行新回复
    private String source;//评论来源

    private static CommentEditManager instance;

    /**
     * Replaces the static draft map with an empty one; because the instance is created once, this
     * happens once per process.
     */
    private CommentEditManager() {
        drafts = new HashMap<>();
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static CommentEditManager getInstance() {
        if (instance == null) {
            instance = new CommentEditManager();
        }
        return instance;
    }

    /**
     * 初始化评论Dialog
     */
    private void createDialog() {
        // Without an activity there is no inflater, so commentDialog keeps its previous value and
        // showReplyDialog returns when that value is null.
        if (activity == null)
            return;
        commentDialog = new DismissableDialog(activity, R.style.CustomDialogStyle);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_comment_edit, null);
        editText = view.findViewById(R.id.et_comment_msg);
        sendButton = view.findViewById(R.id.tv_comment_send);
        view.findViewById(R.id.iv_expression).setOnClickListener(this);
        editText.addTextChangedListener(this);
        sendButton.setOnClickListener(this);

        View panelAnchor = view.findViewById(R.id.rl_comment_bottom);
        expressView = view.findViewById(R.id.comment_biaoqing);
        // Binds the expression panel to the editor and the bottom bar; the panel starts hidden
        // until the expression icon toggles it.
        expressView.setConfig(editText, panelAnchor, 5, R.drawable.expression_yuandian, activity);
        expressView.setVisibility(View.GONE);

        // Lifting a finger on the editor hides an open expression panel; returning false lets the
        // EditText still take focus and place the cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && expressView.getVisibility() == View.VISIBLE) {
                    expressView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        commentDialog.setCanceledOnTouchOutside(true);
        // Any dismissal, including a touch outside, back or dismiss(), saves the draft and hides
        // the panel.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveDraft();
                if (expressView != null && expressView.getVisibility() == View.VISIBLE) {
                    expressView.setVisibility(View.GONE);
                }
            }
        });
        // With no window the content view is never attached; showReplyDialog later checks the
        // window again before showing.
        if (commentDialog.getWindow() == null)
            return;
        commentDialog.getWindow().setGravity(Gravity.BOTTOM);
        commentDialog.getWindow().setContentView(view);
        // DismissableDialog's own callback, routed to onDismiss() here, which resets
        // isSecondaryReply.
        commentDialog.setDismissListener(this);
    }

    /**
     * Checks run in a fixed order: empty text, login (which opens the login screen), missing
     * target, then the duplicate rule; only if all of them pass is a request sent.
     */
    private void sendComment() {
        if (activity == null)
            return;
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(AppApplication.getInstance().getString(R.string.speak_erro_empty));
            return;
        }
        //检查登录
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.showToast(AppApplication.getInstance().getString(R.string.speak_erro_fail));
            return;
        }
        // Blocks only an exact repeat: same target, same text and less than 60 seconds since the
        // last send started. For example, the same text to the same id 30 s later is rejected, at
        // 60 s it is allowed, and different text is allowed at once.
        if (TextUtils.equals(lastSentId, targetId)
                && TextUtils.equals(content, lastSentContent)
                && !isCooldownOver()) {
            ToastUtil.showToast(AppApplication.getInstance().getString(R.string.speak_erro_same));
            return;
        }

        UserInfor user = UserManager.getInstance().getUserInfo();

        EncodedParamMap param = new EncodedParamMap();
        // Articles send articleId; topics send topicId plus empty files and title fields.
        if (isArticle){
            param.putEncoded("articleId", targetId);
        }else{
            param.putEncoded("topicId", targetId);//话题新闻
            param.putEncoded("files","");
            param.putEncoded("title","");
        }
        param.putEncoded("uid", user.getUid());
        param.putEncoded("content", content);

        // Article replies send type "2" when the replied entity's type is "1" or "2", otherwise
        // "1"; topic replies are decided below.
        if (replyEntity != null) {
            param.putEncoded("commentId", replyEntity.getICommentId());
            param.putEncoded("toUid", replyEntity.getIToUid());
            if (isArticle) {
                if (TextUtils.equals(replyEntity.getIType(), "1") || TextUtils.equals(replyEntity.getIType(), "2")) {
                    param.putEncoded("type", "2");
                } else {
                    param.putEncoded("type", "1");
                }
            } else {
                if (TextUtils.equals(replyEntity.getIType(), "2")) {
                    param.putEncoded("type", "2");
                } else if (TextUtils.equals(replyEntity.getIType(), "1")) {
                    // On the secondary comment detail screen a type-"1" entity sends "1" when
                    // isSecondaryReply is set and "2" otherwise; on any other top screen it sends
                    // "1".
                    if (TextUtils.equals(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getLocalClassName(), "view.comment.SecondaryCommentDetailActivity")) {
                        if (isSecondaryReply) {
                            param.putEncoded("type", "1");
                        } else {
                            param.putEncoded("type", "2");
                        }
                    } else {
                        param.putEncoded("type", "1");
                    }
                } else {
                    param.putEncoded("type", "1");
                }
            }
        } else {
            param.putEncoded("commentId", "");
            param.putEncoded("toUid", "");
            param.putEncoded("type", "0");
        }
        HttpClient.addCommonParams(param);
        RequestCallback<DataBean<NormalComment>> sendCallback = new RequestCallback<DataBean<NormalComment>>() {
            @Override
            public void onStart() {
                // Runs before the result: it marks the draft as changed, shows the loading dialog,
                // stamps the cooldown start and tells the caller the request has begun through
                // onFinish.
                draftChanged = true;
                DialogManager.getInstance().showLoading(activity, AppApplication.getInstance().getString(R.string.speak_submiting));
                lastSendTime = System.currentTimeMillis();
                if (commentCallback != null) {
                    commentCallback.onFinish();
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showToast(AppApplication.getInstance().getString(R.string.neterror));
                if (commentCallback != null) {
                    commentCallback.onError(error);
                }
            }

            @Override
            public void onSuccess(DataBean<NormalComment> bean) {
                DialogManager.getInstance().dismissLoading();
                // A server-side error only shows the message; the draft and the open dialog are
                // left untouched.
                if (bean.noError()) {
                    handleSendResult(bean.getData(), commentCallback);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        };

        // The endpoint follows isArticle, and source is passed through to the request.
        if (isArticle){
            HttpClient.request("http://api.example/comment/publishComment", new TypeToken<DataBean<NormalComment>>() {
            }.getType(), source, param, sendCallback);
        }else{
            HttpClient.request("http://api.example/topic/leaveWords", new TypeToken<DataBean<NormalComment>>() {
            }.getType(), source, param, sendCallback);
        }


    }

    /**
     * 距上次发送是否已超过60秒
     */
    private boolean isCooldownOver() {
        // Integer division truncates, so 59,999 ms gives 59 (false) and 60,000 ms gives 60 (true);
        // lastSendTime starts at 0, so the first send is never held back.
        return (System.currentTimeMillis() - lastSendTime) / 1000 >= 60;
    }

    /**
     * Null data shows a failure toast and keeps both the draft and the dialog.
     */
    private void handleSendResult(NormalComment result, CommentCallback commentCallback) {
        if (result == null) {
            ToastUtil.showIconToast(R.drawable.handle_fail, AppApplication.getInstance().getString(R.string.speak_error));
            return;
        }
        // Cleared before closing so that the saveDraft calls made by closeDialog and by the
        // dismiss listener skip writing.
        draftChanged = false;
        if (drafts != null) {
            drafts.remove(draftKey);
        }
        lastSentId = targetId;
        lastSentContent = result.getContent();

        ToastUtil.showIconToast(R.drawable.handle_success, AppApplication.getInstance().getString(R.string.speak_sucess));
        // closeDialog hides the keyboard and the dialog; dismissDialog then drops the dialog so
        // the next showReplyDialog rebuilds it.
        closeDialog();
        dismissDialog();

        if (commentCallback != null) {
            commentCallback.onCommentAdded(result);
        }
        // 发送成功，检查是否完成任务
        if (result.getIsGetTask(AppApplication.getInstance().getString(R.string.speak_sucess_taost))) {
            UserManager.getInstance().refreshUserInfo(activity, false);
        }
    }

    /**
     * 保存草稿，在关闭Dialog时调用
     */
    private void saveDraft() {
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        if (draftChanged) {
            // The key or the content may be null; HashMap accepts both, and a null content later
            // restores as empty text.
            drafts.put(draftKey, content);
        }
    }

    /**
     * 切换表情界面
     */
    private void toggleExpressionPanel() {
        if (expressView == null) {
            return;
        }
        expressView.toggle();
    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismiss();
        deleteComment(replyEntity.getNewsId(), replyEntity.getICommentId(), replyEntity.getIType(), commentCallback, "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the whole editor text rather than s; an empty string disables the send button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        draftChanged = true;
        content = editText.getText().toString();
        if ("".equals(content)) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Does nothing, and calls no callback, when the user is not logged in. A response code of "0"
     * is reported as onCommentAdded(null), and any other code as onError(null); the parameters
     * shadow the fields of the same names.
     */
    public void deleteComment(String newsId, String commentId, String type, CommentCallback commentCallback, String source) {
        if (UserManager.getInstance().isLogin()) {
            EncodedParamMap param = new EncodedParamMap();
            param.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
            param.putEncoded("articleId", newsId);
            param.putEncoded("commentId", commentId);
            param.putEncoded("type", type);
            HttpClient.addCommonParams(param);
            RequestCallback<DataBean> sendCallback = new RequestCallback<DataBean>() {
                @Override
                public void onError(com.android.volley.VolleyError error) {
                    if (commentCallback != null) {
                        commentCallback.onError(error);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (commentCallback != null) {
                        commentCallback.onFinish();
                    }
                }

                @Override
                public void onSuccess(DataBean bean) {
                    if (TextUtils.equals(bean.getCode(), "0")) {
                        if (commentCallback != null) {
                            commentCallback.onCommentAdded(null);
                        }
                    } else {
                        if (commentCallback != null) {
                            commentCallback.onError(null);
                        }
                    }

                }
            };
            HttpClient.request("http://api.example/my/delComment", new TypeToken<DataBean>() {
            }.getType(), source, param, sendCallback);
        }
    }

    /**
     * dismiss() fires the OnDismissListener, which saves the draft; if it throws, the exception is
     * swallowed and the field keeps the old dialog.
     */
    public void dismissDialog() {
        if (commentDialog == null) {
            return;
        }
        try {
            commentDialog.dismiss();
            commentDialog = null;
        } catch (Exception e) {
        }
    }

    /**
     * hide() does not fire the dismiss listener, so the draft is saved explicitly here.
     */
    public void closeDialog() {
        KeyboardUtil.hideKeyboard(activity, editText);
        if (commentDialog != null) {
            try {
                commentDialog.hide();
            } catch (Exception e) {
            }
        }
        saveDraft();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_comment_send:
                Analytics.onEvent("teamdetail_inputsucces", "军团详情_输入框发布");
                sendComment();
                break;
            case R.id.iv_expression:
                Analytics.onEvent("teamdetail_face", "军团详情_评论框表情");
                toggleExpressionPanel();
                break;
            // Same deletion path as onPositive, using the stored replyEntity.
            case R.id.btn_positive:
                DialogManager.getInstance().dismiss();
                deleteComment(replyEntity.getNewsId(), replyEntity.getICommentId(), replyEntity.getIType(), commentCallback, "");
                break;
            case R.id.btn_negative:
                DialogManager.getInstance().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        isSecondaryReply = false;
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismiss();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The dialog is built or reused before the draft is restored. The draft key is the reply
     * entity's comment id when there is one, and otherwise the draftKey argument, while targetId
     * is always that argument. The target, callback, entity and source are assigned only after the
     * show attempt, so an early return leaves the previous values in place.
     */
    public void showReplyDialog(Activity activity, String source, String draftKey, final ICommentEntity replyEntity, CommentCallback commentCallback, boolean isArticle, boolean isSecondaryReplay) {
        this.isArticle = isArticle;
        // Rebuilds the dialog for a new activity; for the same activity it rebuilds only after
        // dismissDialog has cleared it.
        if (CommentEditManager.this.activity != activity) {
            CommentEditManager.this.activity = activity;
            createDialog();
        } else {
            if (commentDialog == null) {
                createDialog();
            }
        }
        if (commentDialog == null)
            return;
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        if (replyEntity != null) {
            CommentEditManager.this.draftKey = replyEntity.getICommentId();
            if (isSecondaryReplay) {
                editText.setHint(AppApplication.getInstance().getString(R.string.speak_dialog_replay_hint, replyEntity.getINickName()));
            } else {
                editText.setHint(AppApplication.getInstance().getString(R.string.speak_dialog_replayhint, replyEntity.getINickName()));
            }
        } else {
            CommentEditManager.this.draftKey = draftKey;
            editText.setHint(AppApplication.getInstance().getString(R.string.speak_dialog_hint));
        }

        // An empty or missing draft goes through setText and clears the editor; a non-empty draft
        // goes through BiaoQinEditView's setPicText.
        String draftString = drafts.get(CommentEditManager.this.draftKey);
        if (TextUtils.isEmpty(draftString)) {
            editText.setText(draftString);
        } else {
            editText.setPicText(draftString);
        }
        // Puts the cursor at the end of the restored text.
        editText.setSelection(editText.getText().length());

        Activity commentActivity = CommentEditManager.this.activity;
        // A finishing activity or a window-less dialog skips showing and also skips storing the
        // new target and callback below.
        if (commentActivity == null
                || commentActivity.isFinishing()
                || commentDialog.getWindow() == null) {
            return;
        }
        try {
            // setLayout is applied after show so the dialog spans the full screen width with
            // height wrapped to its content.
            commentDialog.show();
            commentDialog.getWindow().setLayout(LayoutUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //弹出键盘
        KeyboardUtil.showKeyboard(editText);
        CommentEditManager.this.replyEntity = replyEntity;
        CommentEditManager.this.commentCallback = commentCallback;
        CommentEditManager.this.targetId = draftKey;
        CommentEditManager.this.source = source;
    }

    /**
     * A change of activity first dismisses the comment dialog. The entity and callback are stored
     * for onPositive and onClick, and the title, description and button texts are passed to
     * DialogManager under the keys title, desc, btnPosi and btnNega, with this instance as
     * listener.
     */
    public void showDeleteConfirm(Activity activity, ICommentEntity commentEntity, CommentCallback commentCallback, boolean isPost) {
        if (CommentEditManager.this.activity != activity) {
            dismissDialog();
            CommentEditManager.this.activity = activity;
        }
        this.replyEntity = commentEntity;
        CommentEditManager.this.commentCallback = commentCallback;
        HashMap<String, String> map = new HashMap<>();
        if (isPost) {
            map.put("title", activity.getResources().getString(R.string.post_del_title));
            map.put("desc", activity.getResources().getString(R.string.post_del_msg));
        } else {
            map.put("title", activity.getResources().getString(R.string.comment_del_title));
            map.put("desc", activity.getResources().getString(R.string.comment_del_msg));
        }

        map.put("btnPosi", activity.getResources().getString(R.string.common_confirm));
        map.put("btnNega", activity.getResources().getString(R.string.common_cancel));
        DialogManager.getInstance().setListener(CommentEditManager.this);
        DialogManager.getInstance().show(activity, map);
    }

    /**
     * Stores the secondary flag for sendComment but always passes false onward, so the dialog
     * shows the ordinary reply hint; onDismiss() clears the flag.
     */
    public void showSecondaryReplyDialog(Activity activity, String source, String draftKey, final ICommentEntity replyEntity, CommentCallback commentCallback, boolean isArticle, boolean isSecondaryReplay) {
        CommentEditManager.this.isSecondaryReply = isSecondaryReplay;
        showReplyDialog(activity, source, draftKey, replyEntity, commentCallback, isArticle, false);
    }
}
